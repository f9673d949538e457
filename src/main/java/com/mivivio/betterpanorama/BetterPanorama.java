package com.mivivio.betterpanorama;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BetterPanorama {
	/**
	 * The one logger every part of the mod writes to.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger("betterpanorama");

	private BetterPanorama() {
	}
}
