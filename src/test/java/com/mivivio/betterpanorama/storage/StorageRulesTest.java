/*
 * Checks the storage and settings rules: preset names, the defaults when there is no settings
 * file, how the panorama list is filtered and ordered, and when an archive counts as holding all
 * six faces.
 */
package com.mivivio.betterpanorama.storage;

import static org.junit.jupiter.api.Assertions.*;

import com.mivivio.betterpanorama.Game;
import com.mivivio.betterpanorama.config.PanoramaConfig;
import com.mivivio.betterpanorama.config.ResolutionPreset;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageRulesTest {
	@TempDir
	Path dir;

	@Test
	void resolutionNamesMatchInAnyCaseAndElseFallBackTo2k() {
		assertEquals(ResolutionPreset.K4, ResolutionPreset.fromName("k4"));
		assertEquals(ResolutionPreset.K2, ResolutionPreset.fromName("8K"));
		assertEquals(ResolutionPreset.K2, ResolutionPreset.fromName(null));
	}

	@Test
	void aMissingOrEmptySettingsFileGivesTheDefaults() throws Exception {
		new Game(dir, null);
		assertEquals(ResolutionPreset.K2, PanoramaConfig.get().resolutionPreset());
		assertEquals("", PanoramaConfig.get().activePanorama);
		new Game(dir, "");
		assertEquals(ResolutionPreset.K2, PanoramaConfig.get().resolutionPreset());
	}

	@Test
	void theListIsEmptyWithoutAFolderSkipsOtherFilesAndPutsTheNewestFirst() throws Exception {
		Game game = new Game(dir, null);
		assertTrue(PanoramaStorage.listPanoramas(game.client).isEmpty());

		Game.zip(dir, "2026-03-01_10-00-00.zip", Game.FACES);
		Game.zip(dir, "2026-03-02_10-00-00.zip", Game.FACES);
		Path named = Game.zip(dir, "Sunset.zip", Game.FACES);
		Files.setLastModifiedTime(named, FileTime.fromMillis(0));
		Files.writeString(dir.resolve("mods/panorama/notes.txt"), "x");
		List<String> names = PanoramaStorage.listPanoramas(game.client).stream().map(PanoramaEntry::fileName).toList();
		assertEquals(List.of("2026-03-02_10-00-00.zip", "2026-03-01_10-00-00.zip", "Sunset.zip"), names);
	}

	@Test
	void anArchiveMissingAFaceOrNotAZipHasNoFaces() throws Exception {
		Path missing = Game.zip(dir, "a.zip", Arrays.copyOf(Game.FACES, 5));
		assertFalse(PanoramaStorage.hasPanoramaFaces(PanoramaEntry.fromZip(missing)));
		Path notZip = Files.writeString(dir.resolve("b.zip"), "not a zip");
		assertFalse(PanoramaStorage.hasPanoramaFaces(PanoramaEntry.fromZip(notZip)));
		assertTrue(PanoramaStorage.hasPanoramaFaces(PanoramaEntry.fromZip(Game.zip(dir, "c.zip", Game.FACES))));
	}
}
