/*
 * Checks the capture rules the shared capture state enforces. F4 is refused outside a world or
 * while a capture is busy, and a face that cannot be written fails the capture and cleans up.
 * Finished or failed captures go back to idle, face indices are range-checked, the progress bar
 * follows the phase, and squaring an image already at size only crops it. The state is static, so
 * it is reset after every test.
 */
package com.mivivio.betterpanorama.capture;

import static org.junit.jupiter.api.Assertions.*;

import com.mivivio.betterpanorama.Game;
import com.mivivio.betterpanorama.PanoramaCaptureOverlay;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureRulesTest {
	@TempDir
	Path dir;

	/**
	 * Without this, a phase left by one test would make F4 in the next one look busy.
	 */
	@AfterEach
	void idle() {
		PanoramaCaptureState.reset();
	}

	@Test
	void f4IsRefusedOutsideAWorldAndWhileBusy() throws Exception {
		Game game = new Game(dir, null);
		// Clearing field_1755 makes F4 fall into the not-in-game refusal.
		game.client.field_1755 = null;
		assertTrue(game.run("key F4", "tick").contains("[chat] You must be in game to take a panorama."));

		game.run("join");
		// Putting the state into preparing by hand is enough to count as busy. The refused F4 must
		// not start a freeze.
		PanoramaCaptureState.startPreparing();
		assertTrue(game.run("key F4", "tick").contains("[chat] A panorama capture is already busy."));
		assertFalse(PanoramaCaptureFreeze.isActive());
	}

	@Test
	void aFaceThatCannotBeWrittenFailsTheCaptureAndCleansUp() throws Exception {
		Game game = new Game(dir, "{\"resolution\":\"K1\"}");
		game.run("join", "key F4", "tick");
		Path temp = dir.resolve("betterpanorama/capture-temp");
		Files.createDirectories(temp.resolve("panorama_0.png/blocked"));
		String printed = "";
		for (int tick = 0; tick < 200 && !printed.contains("[chat]"); tick++) {
			printed = game.run("tick");
		}
		assertTrue(printed.contains("[chat] The panorama capture failed."), printed);
		assertEquals(PanoramaCaptureState.Phase.FAILED, PanoramaCaptureState.phase());
		// The freeze is released one tick after FAILED. By then neither the temporary folder nor
		// an output folder may remain.
		game.run("tick");
		assertFalse(PanoramaCaptureFreeze.isActive());
		assertFalse(Files.exists(temp));
		assertFalse(Files.exists(dir.resolve("mods/panorama")));
	}

	@Test
	void doneAndFailedReturnToIdleOnTheNextTick() throws Exception {
		Game game = new Game(dir, null);
		PanoramaCaptureState.finish();
		game.run("tick");
		assertEquals(PanoramaCaptureState.Phase.IDLE, PanoramaCaptureState.phase());
		PanoramaCaptureState.fail("x");
		game.run("tick");
		assertEquals(PanoramaCaptureState.Phase.IDLE, PanoramaCaptureState.phase());
	}

	@Test
	void aFaceIndexOutOfRangeIsRefused() {
		// Valid indices run from 0 to 5, with 5 being DOWN.
		assertEquals(PanoramaFace.DOWN, PanoramaFace.fromIndex(5));
		assertThrows(IllegalArgumentException.class, () -> PanoramaFace.fromIndex(6));
	}

	@Test
	void theOverlayDrawsNothingIdleHalfAtThreeOfSixAndFullWhilePackaging() throws Exception {
		new Game(dir, null);
		assertTrue(overlay().isEmpty());
		PanoramaCaptureState.startCapture();
		PanoramaCaptureState.setFaceProgress(3);
		assertTrue(overlay().contains("fill 210,200 320,210 #FF55AA55"), overlay().toString());
		PanoramaCaptureState.startPackaging();
		assertTrue(overlay().contains("fill 210,200 430,210 #FF55AA55"), overlay().toString());
	}

	@Test
	void anImageAlreadyAtSizeIsOnlyCropped() throws Exception {
		BufferedImage wide = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
		wide.setRGB(1499, 1079, 0xFFFF0000);
		BufferedImage square = Game.read(PanoramaScreenshotProcessor.normalizeToSquare(Game.image(wide), 1080), dir);
		assertEquals(1080, square.getWidth());
		assertEquals(0xFFFF0000, square.getRGB(1079, 1079));
	}

	private static List<String> overlay() {
		class_332 graphics = new class_332();
		PanoramaCaptureOverlay.render(graphics);
		return graphics.drawn;
	}
}
