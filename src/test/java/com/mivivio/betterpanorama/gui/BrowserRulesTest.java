/*
 * Checks the browser's search, its paging limits, deleting the active panorama and previewing a
 * broken archive, by driving a Game through clicks and typed text and reading the screen it draws.
 * Tiles are counted by their preview images.
 */
package com.mivivio.betterpanorama.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.mivivio.betterpanorama.Game;
import com.mivivio.betterpanorama.config.PanoramaConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrowserRulesTest {
	static final String NAME = "2026-03-01_10-00-00";
	static final String SEARCH = "Search by name or date";

	@TempDir
	Path dir;

	/**
	 * Each tile draws one dynamic preview image, so the number of pieces minus one gives the tile
	 * count.
	 */
	private static int tiles(String screen) {
		return screen.split("image minecraft:dynamic/preview/").length - 1;
	}

	@Test
	void searchMatchesTheNameOrTheDateInAnyCase() throws Exception {
		Game game = new Game(dir, null);
		Game.zip(dir, NAME + ".zip", Game.FACES);
		Game.zip(dir, "Sunset Hill.zip", Game.FACES);
		game.browser();
		game.click(SEARCH);
		String screen = game.run("type SUN", "screen");
		assertEquals(1, tiles(screen), screen);
		assertFalse(screen.contains("2026-03-01 10:00:00"));

		// Escape closes the browser, and opening it again starts with an empty search.
		game.run("key ESCAPE");
		game.browser();
		game.click(SEARCH);
		screen = game.run("type 03-01 10:00", "screen");
		assertEquals(1, tiles(screen), screen);
		assertTrue(screen.contains("\"2026-03-01 10:00:00\""));
	}

	@Test
	void pagingHoldsAtBothEnds() throws Exception {
		Game game = new Game(dir, null);
		for (String day : List.of("01", "02", "03", "04")) {
			Game.zip(dir, "2026-03-" + day + "_10-00-00.zip", Game.FACES);
		}
		game.browser();
		game.click("<");
		assertTrue(game.run("screen").contains("\"Page 1 of 2\""));
		game.click(">");
		game.click(">");
		String screen = game.run("screen");
		assertTrue(screen.contains("\"Page 2 of 2\""), screen);
		assertEquals(1, tiles(screen));
	}

	@Test
	void deletingTheActivePanoramaResetsItFirst() throws Exception {
		Game game = new Game(dir, null);
		Path zip = Game.zip(dir, NAME + ".zip", Game.FACES);
		PanoramaConfig.get().setActivePanorama(NAME + ".zip");
		game.browser();
		Path pack = dir.resolve("resourcepacks/BetterPanorama_Active");
		assertTrue(Files.exists(pack));
		game.run("click 150 100");
		game.click("Delete");
		String printed = game.click("Yes");
		assertTrue(printed.contains("[chat] Title screen panorama reset to default"), printed);
		assertFalse(Files.exists(pack));
		assertFalse(Files.exists(zip));
		assertEquals("", PanoramaConfig.get().activePanorama);
	}

	@Test
	void previewOfAnArchiveMissingAFaceRollsBack() throws Exception {
		Game game = new Game(dir, null);
		Game.zip(dir, NAME + ".zip", Arrays.copyOf(Game.FACES, 5));
		game.browser();
		game.run("click 150 100");
		String printed = game.click("Preview");
		assertTrue(printed.contains("[chat] Could not apply panorama " + NAME), printed);
		assertEquals("", PanoramaConfig.get().activePanorama);
		assertFalse(Files.exists(dir.resolve("resourcepacks/BetterPanorama_Active")));
	}
}
