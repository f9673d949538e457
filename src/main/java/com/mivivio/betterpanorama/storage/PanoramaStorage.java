/*
 * Stores captured panoramas as zip archives under mods/panorama inside the directory from
 * client.field_1697. It builds a timestamped path for a new archive, lists archives newest first,
 * deletes or opens them, and opens the folder itself. hasPanoramaFaces checks that an archive
 * holds panorama_0.png to panorama_5.png at its root. Most failures are logged and turn into an
 * empty list or false. openZipEntry throws instead and hands the caller a stream that owns its zip
 * file.
 */
package com.mivivio.betterpanorama.storage;

import com.mivivio.betterpanorama.BetterPanorama;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.class_156;
import net.minecraft.class_310;

public final class PanoramaStorage {
	/**
	 * The name has one-second resolution, so two archives created in the same second resolve to
	 * the same path.
	 */
	static final DateTimeFormatter ZIP_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

	private PanoramaStorage() {
	}

	public static Path panoramaRoot(class_310 client) {
		return client.field_1697.toPath().resolve("mods").resolve("panorama");
	}

	public static Path createZipPath(class_310 client) {
		return panoramaRoot(client).resolve(ZIP_FORMAT.format(LocalDateTime.now()) + ".zip");
	}

	public static List<PanoramaEntry> listPanoramas(class_310 client) {
		Path root = panoramaRoot(client);
		List<PanoramaEntry> entries = new ArrayList<>();
		// A missing folder gives an empty list rather than an error.
		if (!Files.isDirectory(root)) {
			return entries;
		}

		try (Stream<Path> files = Files.list(root)) {
			files.filter(path -> path.getFileName().toString().endsWith(".zip"))
					.map(PanoramaEntry::fromZip)
					.sorted(Comparator.comparing(PanoramaEntry::capturedAt).reversed())
					.forEach(entries::add);
		} catch (IOException exception) {
			BetterPanorama.LOGGER.error("Failed to list panoramas", exception);
		}

		return entries;
	}

	public static boolean deletePanorama(PanoramaEntry entry) {
		try {
			// True is also returned when the file was already gone, since deleteIfExists only
			// throws on a real I/O failure.
			Files.deleteIfExists(entry.zipPath());
			return true;
		} catch (IOException exception) {
			BetterPanorama.LOGGER.error("Failed to delete {}", entry.zipPath(), exception);
			return false;
		}
	}

	public static void openPanoramaFolder(class_310 client) {
		Path root = panoramaRoot(client);
		try {
			Files.createDirectories(root);
			class_156.method_668().method_60932(root);
		} catch (IOException exception) {
			BetterPanorama.LOGGER.error("Failed to open panorama folder", exception);
		}
	}

	public static InputStream openZipEntry(PanoramaEntry entry, String entryName) throws IOException {
		// The zip stays open after this method returns. The returned wrapper owns it, so callers
		// must close the stream to release the file. On a missing entry the zip is closed here
		// before throwing.
		ZipFile zipFile = new ZipFile(entry.zipPath().toFile());
		ZipEntry zipEntry = zipFile.getEntry(entryName);
		if (zipEntry == null) {
			zipFile.close();
			throw new IOException("Missing entry " + entryName + " in " + entry.fileName());
		}
		return new ZipInputStreamWrapper(zipFile, zipFile.getInputStream(zipEntry));
	}

	public static boolean hasPanoramaFaces(PanoramaEntry entry) {
		try (ZipFile zipFile = new ZipFile(entry.zipPath().toFile())) {
			for (int index = 0; index < 6; index++) {
				// Each of the six face names must be present. A file that cannot be opened as a
				// zip also yields false.
				if (zipFile.getEntry("panorama_" + index + ".png") == null) {
					return false;
				}
			}
			return true;
		} catch (IOException exception) {
			return false;
		}
	}

	// Closes the owning zip file together with the entry stream
	private static final class ZipInputStreamWrapper extends InputStream {
		private final ZipFile zipFile;
		private final InputStream delegate;

		private ZipInputStreamWrapper(ZipFile zipFile, InputStream delegate) {
			this.zipFile = zipFile;
			this.delegate = delegate;
		}

		@Override
		public int read() throws IOException {
			return delegate.read();
		}

		/**
		 * Bulk reads are forwarded directly; the default InputStream version would fall back to
		 * calling read() once per byte.
		 */
		@Override
		public int read(byte[] buffer, int offset, int length) throws IOException {
			return delegate.read(buffer, offset, length);
		}

		@Override
		public void close() throws IOException {
			delegate.close();
			zipFile.close();
		}
	}
}
