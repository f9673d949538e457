package com.mivivio.betterpanorama.storage;

import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * One saved panorama zip. displayName is the file name without .zip; capturedAt, the sort key, is
 * read back from a name in PanoramaStorage's pattern, else taken from the file's modification time.
 */
public record PanoramaEntry(Path zipPath, String fileName, String displayName, LocalDateTime capturedAt) {
	private static final DateTimeFormatter FRIENDLY_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	public static PanoramaEntry fromZip(Path zipPath) {
		String fileName = zipPath.getFileName().toString();
		String displayName = fileName.substring(0, fileName.length() - ".zip".length());
		LocalDateTime capturedAt;
		try {
			capturedAt = LocalDateTime.parse(displayName, PanoramaStorage.ZIP_FORMAT);
		} catch (DateTimeParseException exception) {
			capturedAt = LocalDateTime.ofInstant(Instant.ofEpochMilli(zipPath.toFile().lastModified()), ZoneId.systemDefault());
		}
		return new PanoramaEntry(zipPath, fileName, displayName, capturedAt);
	}

	public String friendlyDate() {
		return FRIENDLY_FORMAT.format(capturedAt);
	}
}
