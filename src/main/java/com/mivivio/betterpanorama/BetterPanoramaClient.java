/*
 * Wires the mod's client side into lifecycle and GUI events. Keybinds register at once, and the
 * config reloads when the client starts and on every level load. A start-up hook restores the
 * active panorama, and each HUD render draws the capture progress overlay.
 */
package com.mivivio.betterpanorama;

import com.mivivio.betterpanorama.config.PanoramaConfig;
import com.mivivio.betterpanorama.keybind.KeybindRegistry;
import com.mivivio.betterpanorama.title.PanoramaTitleManager;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientLifecycleEvent;

import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class BetterPanoramaClient {

    private static boolean initialized;

    private BetterPanoramaClient() {
    }

    public static void init() {
        // This guard makes repeated init calls harmless; without it every listener would be
        // registered again and fire twice.
        if (initialized) return;
        initialized = true;

        KeybindRegistry.register();
        ClientLifecycleEvent.CLIENT_STARTED.register(client -> {
            PanoramaConfig.reload();
            PanoramaTitleManager.restoreActivePanorama(client);
        });
        ClientLifecycleEvent.CLIENT_LEVEL_LOAD.register(world -> PanoramaConfig.reload());

        ClientGuiEvent.RENDER_HUD.register(BetterPanoramaClient::renderCaptureOverlay);
        BetterPanorama.LOGGER.info("Better Panorama client initialized");
    }

    private static void renderCaptureOverlay(class_332 graphics, class_9779 deltaTracker) {
        PanoramaCaptureOverlay.render(graphics);
    }
}
