/*
 * Fabric client entrypoint that passes client startup straight to BetterPanoramaClient.init().
 */
package com.mivivio.betterpanorama.fabric;

import com.mivivio.betterpanorama.BetterPanoramaClient;

import net.fabricmc.api.ClientModInitializer;

public final class BetterPanoramaFabric implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		BetterPanoramaClient.init();
	}
}
