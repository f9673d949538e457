/*
 * Copies the six face images of a stored panorama zip into a resource pack folder under
 * assets/minecraft/textures/gui/title/background, adds a pack icon and writes pack.mcmeta. export
 * always creates a new folder under resourcepacks and returns its name. installActivePack instead
 * empties and refills the folder given by PanoramaResourcePackService. Both paths build the pack
 * through writePack.
 */
package com.mivivio.betterpanorama.export;

import com.mivivio.betterpanorama.BetterPanorama;
import com.mivivio.betterpanorama.storage.PanoramaEntry;
import com.mivivio.betterpanorama.title.PanoramaResourcePackService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.class_310;

/**
 * Writes a captured panorama out as a resource pack, either as a timestamped export
 * or as the mod's active pack.
 */
public final class ResourcePackExporter {
	private static final DateTimeFormatter FOLDER_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

	private ResourcePackExporter() {
	}

	public static String export(class_310 client, PanoramaEntry entry, int packFormat) throws IOException {
		// The timestamp only resolves to the second, so two exports within the same second share a
		// folder, and the second export overwrites the first one's files.
		String folderName = "BetterPanorama_" + FOLDER_FORMAT.format(LocalDateTime.now());
		Path exportRoot = client.field_1697.toPath().resolve("resourcepacks").resolve(folderName);
		writePack(exportRoot, entry, packFormat);
		BetterPanorama.LOGGER.info("Exported resource pack {}", folderName);
		return folderName;
	}

	public static void installActivePack(class_310 client, PanoramaEntry entry, int packFormat) throws IOException {
		Path packRoot = PanoramaResourcePackService.activePackRoot(client);
		if (Files.exists(packRoot)) {
			try (Stream<Path> paths = Files.walk(packRoot)) {
				// Reverse order visits children before their parent directories, so each directory
				// is already empty when it is deleted. A failure surfaces as RuntimeException, not
				// IOException, because the lambda cannot throw checked exceptions.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> {
					try {
						Files.deleteIfExists(path);
					} catch (IOException exception) {
						throw new RuntimeException(exception);
					}
				});
			}
		}
		writePack(packRoot, entry, packFormat);
	}

	private static void writePack(Path packRoot, PanoramaEntry entry, int packFormat) throws IOException {
		Path backgroundRoot = packRoot.resolve("assets")
				.resolve("minecraft")
				.resolve("textures")
				.resolve("gui")
				.resolve("title")
				.resolve("background");
		Files.createDirectories(backgroundRoot);

		// The meta file is written before the zip is read, so a missing face leaves a partial pack
		// containing the meta and any faces already copied.
		Files.writeString(packRoot.resolve("pack.mcmeta"), buildPackMeta(entry.displayName(), packFormat));

		try (ZipFile zipFile = new ZipFile(entry.zipPath().toFile())) {
			// The zip must hold panorama_0.png through panorama_5.png; the first missing one
			// aborts with an IOException naming it.
			for (int index = 0; index < 6; index++) {
				String faceName = "panorama_" + index + ".png";
				ZipEntry zipEntry = zipFile.getEntry(faceName);
				if (zipEntry == null) {
					throw new IOException("Missing " + faceName + " in " + entry.fileName());
				}
				try (InputStream input = zipFile.getInputStream(zipEntry)) {
					Files.copy(input, backgroundRoot.resolve(faceName), StandardCopyOption.REPLACE_EXISTING);
				}
			}
			// icon.png becomes pack.png when present; otherwise the first face is used.
			ZipEntry iconEntry = zipFile.getEntry("icon.png");
			if (iconEntry != null) {
				try (InputStream input = zipFile.getInputStream(iconEntry)) {
					Files.copy(input, packRoot.resolve("pack.png"), StandardCopyOption.REPLACE_EXISTING);
				}
			} else {
				ZipEntry preview = zipFile.getEntry("panorama_0.png");
				if (preview != null) {
					try (InputStream input = zipFile.getInputStream(preview)) {
						Files.copy(input, packRoot.resolve("pack.png"), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
	}

	private static String buildPackMeta(String description, int packFormat) {
		// Backslashes are escaped before quotes so the added backslashes are not doubled again;
		// for example, a"b becomes a\"b inside the JSON string.
		String safeDescription = description.replace("\\", "\\\\").replace("\"", "\\\"");
		return """
				{
				  "pack": {
				    "pack_format": %d,
				    "description": "Better Panorama: %s"
				  }
				}
				""".formatted(packFormat, safeDescription);
	}
}
