/*
 * Three texture sizes (1024, 2048 and 4096) with translation keys for their labels. fromName
 * matches case-insensitively and returns K2 for any unknown or null name, so a stored config
 * string always yields a preset.
 */
package com.mivivio.betterpanorama.config;

import net.minecraft.class_2561;

public enum ResolutionPreset {
	K1(1024, "betterpanorama.resolution.1k"),
	K2(2048, "betterpanorama.resolution.2k"),
	K4(4096, "betterpanorama.resolution.4k");

	private final int size;
	private final String translationKey;

	ResolutionPreset(int size, String translationKey) {
		this.size = size;
		this.translationKey = translationKey;
	}

	public int size() {
		return size;
	}

	public class_2561 label() {
		return class_2561.method_43471(translationKey);
	}

	public static ResolutionPreset fromName(String name) {
		for (ResolutionPreset preset : values()) {
			if (preset.name().equalsIgnoreCase(name)) {
				return preset;
			}
		}
		return K2;
	}
}
