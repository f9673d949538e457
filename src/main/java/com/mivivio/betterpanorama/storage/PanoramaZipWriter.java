package com.mivivio.betterpanorama.storage;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class PanoramaZipWriter {
	private PanoramaZipWriter() {
	}

	/**
	 * Writes every file of the folder at the zip's root, in name order, where hasPanoramaFaces and
	 * the pack writer look for panorama_0.png to panorama_5.png.
	 */
	public static void createZip(Path folder, Path zip) throws IOException {
		List<Path> files;
		try (Stream<Path> listing = Files.list(folder)) {
			files = listing.filter(Files::isRegularFile).sorted().toList();
		}
		try (OutputStream output = Files.newOutputStream(zip); ZipOutputStream zipOutput = new ZipOutputStream(output)) {
			for (Path file : files) {
				zipOutput.putNextEntry(new ZipEntry(file.getFileName().toString()));
				Files.copy(file, zipOutput);
				zipOutput.closeEntry();
			}
		}
	}
}
