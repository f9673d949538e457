/*
 * Keeps two persisted settings, the resolution preset name and the active panorama zip name, in
 * one lazily created shared instance backed by a pretty-printed JSON file at
 * config/betterpanorama.json under the client's directory. get() loads on first use and caches the
 * result, and reload() replaces it. Each setter stores its value and then rewrites the whole
 * object through save(). Loading returns defaults when no path can be built, the file is absent,
 * or reading or parsing fails.
 */
package com.mivivio.betterpanorama.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.mivivio.betterpanorama.BetterPanorama;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

public final class PanoramaConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static PanoramaConfig instance;

	/**
	 * Stored as a plain string so that any value in the JSON still loads; resolutionPreset() maps
	 * an unrecognised name to K2.
	 */
	public String resolution = ResolutionPreset.K2.name();
	/**
	 * An empty string means no active panorama; setActivePanorama maps null to "".
	 */
	public String activePanorama = "";

	/**
	 * If this first runs before the client or its directory exists, the default instance is cached
	 * until reload() is called.
	 */
	public static PanoramaConfig get() {
		if (instance == null) {
			instance = load();
		}
		return instance;
	}

	public ResolutionPreset resolutionPreset() {
		return ResolutionPreset.fromName(resolution);
	}

	public void setResolutionPreset(ResolutionPreset preset) {
		this.resolution = preset.name();
		save();
	}

	public void setActivePanorama(String zipFileName) {
		this.activePanorama = zipFileName == null ? "" : zipFileName;
		save();
	}

	public static void reload() {
		instance = load();
	}

	private static Path configPath() {
		class_310 client = class_310.method_1551();
		// Null here makes load() return defaults and save() do nothing.
		if (client == null || client.field_1697 == null) return null;
		return client.field_1697.toPath().resolve("config").resolve("betterpanorama.json");
	}

	private static PanoramaConfig load() {
		Path path = configPath();
		if (path == null || !Files.isRegularFile(path)) {
			return new PanoramaConfig();
		}
		try (Reader reader = Files.newBufferedReader(path)) {
			PanoramaConfig loaded = GSON.fromJson(reader, PanoramaConfig.class);
			// Gson yields null for an empty file, which would otherwise leave get() returning
			// null.
			return loaded == null ? new PanoramaConfig() : loaded;
		} catch (IOException | JsonParseException exception) {
			BetterPanorama.LOGGER.error("Failed to load config", exception);
			return new PanoramaConfig();
		}
	}

	public void save() {
		Path path = configPath();
		if (path == null) return;
		try {
			// Creates the config folder if needed; write failures are only logged, so setters
			// never throw.
			Files.createDirectories(path.getParent());
			try (Writer writer = Files.newBufferedWriter(path)) {
				GSON.toJson(this, writer);
			}
		} catch (IOException exception) {
			BetterPanorama.LOGGER.error("Failed to save config", exception);
		}
	}
}
