/*
 * End-to-end checks that start a Game over a fresh temporary folder and drive it through typed
 * commands, key presses, ticks and clicks, the way a player would. Each test then checks the files
 * left on disk, the chat and open-folder lines the game printed, the drawn screen and the
 * settings. PanoramaConfig.get() is read and changed directly, so settings written by one step are
 * seen by the next.
 */
package com.mivivio.betterpanorama;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mivivio.betterpanorama.capture.PanoramaCaptureFreeze;
import com.mivivio.betterpanorama.capture.PanoramaScreenshotProcessor;
import com.mivivio.betterpanorama.config.PanoramaConfig;
import com.mivivio.betterpanorama.config.ResolutionPreset;
import com.mivivio.betterpanorama.export.ResourcePackExporter;
import com.mivivio.betterpanorama.fabric.BetterPanoramaFabric;
import com.mivivio.betterpanorama.gui.PanoramaBrowserScreen;
import com.mivivio.betterpanorama.storage.PanoramaEntry;
import com.mivivio.betterpanorama.title.PanoramaResourcePackService;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientLifecycleEvent;
import dev.architectury.event.events.client.ClientTickEvent;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipFile;
import javax.imageio.ImageIO;

import net.minecraft.class_410;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobsTest {
	/**
	 * A name in the yyyy-MM-dd_HH-mm-ss form, so PanoramaEntry.fromZip parses its capture time
	 * instead of using the file's modification time.
	 */
	static final String NAME = "2026-03-01_10-00-00";
	/**
	 * Settings selecting the K1 preset; the capture test below shows that this gives faces 1024
	 * pixels wide.
	 */
	static final String ONE_K = "{\"resolution\":\"K1\"}";

	@TempDir
	Path dir;

	/**
	 * Listener counts for four client events, in a fixed order. Just after start each count is
	 * expected to be one.
	 */
	private static List<Integer> listenerCounts() {
		return List.of(ClientLifecycleEvent.CLIENT_STARTED.listeners().size(), ClientLifecycleEvent.CLIENT_LEVEL_LOAD.listeners().size(),
				ClientTickEvent.CLIENT_POST.listeners().size(), ClientGuiEvent.RENDER_HUD.listeners().size());
	}

	@Test
	void theEntryPointRegistersTheKeysAndListenersOnce() throws Exception {
		Game game = new Game(dir, null);
		assertEquals(List.of(1, 1, 1, 1), listenerCounts());
		new BetterPanoramaFabric().onInitializeClient();
		assertEquals(List.of(1, 1, 1, 1), listenerCounts());
		game.browser();
		assertInstanceOf(PanoramaBrowserScreen.class, game.client.field_1755);
	}

	@Test
	void settingsAreReadAtStartAndOnLevelLoadAndSavedOnChange() throws Exception {
		Game game = new Game(dir, "{\"resolution\":\"k4\"}");
		assertEquals(ResolutionPreset.K4, PanoramaConfig.get().resolutionPreset());
		Path file = dir.resolve("config/betterpanorama.json");
		Files.writeString(file, ONE_K);
		game.run("join");
		assertEquals(ResolutionPreset.K1, PanoramaConfig.get().resolutionPreset());
		PanoramaConfig.get().setActivePanorama("a.zip");
		assertEquals("a.zip", new Gson().fromJson(Files.readString(file), PanoramaConfig.class).activePanorama);
		// Truncated JSON does not fail the load; after leaving and joining again, the preset falls
		// back to K2.
		Files.writeString(file, "{\"resolution\":");
		game.run("leave", "join");
		assertEquals(ResolutionPreset.K2, PanoramaConfig.get().resolutionPreset());
	}

	@Test
	void f4InAWorldSavesTheSixFacesAtTheChosenSizeAndSaysSo() throws Exception {
		Game game = new Game(dir, ONE_K);
		game.run("join", "key F4", "tick 10");
		assertTrue(PanoramaCaptureFreeze.isActive());

		String printed = game.run("tick 400");
		assertFalse(PanoramaCaptureFreeze.isActive());
		List<Path> zips;
		try (Stream<Path> files = Files.list(dir.resolve("mods/panorama"))) {
			zips = files.toList();
		}
		assertEquals(1, zips.size());
		String name = zips.get(0).getFileName().toString();
		assertTrue(name.matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.zip"), name);
		assertTrue(printed.contains("[chat] Panorama saved as " + name), printed);
		try (ZipFile zip = new ZipFile(zips.get(0).toFile())) {
			for (String face : Game.FACES) {
				assertEquals(1024, ImageIO.read(zip.getInputStream(zip.getEntry(face))).getWidth());
			}
		}
		assertFalse(Files.exists(dir.resolve("betterpanorama/capture-temp")));
	}

	@Test
	void theHudShowsABarAndAStatusWhileACaptureIsBusy() throws Exception {
		Game game = new Game(dir, ONE_K);
		String frame = game.run("join", "key F4", "tick 2", "screen");
		assertTrue(frame.contains("text 210,186 \"Capturing south face\""), frame);
		assertTrue(frame.contains("fill 210,200 430,210 #FF303030"), frame);
		game.run("tick 400");
		assertFalse(game.run("screen").contains("fill"));
	}

	@Test
	void theBrowserListsNewestFirstThreeAPageAndMarksTheActiveOne() throws Exception {
		Game game = new Game(dir, null);
		for (String day : List.of("01", "03", "02", "04")) {
			Game.zip(dir, "2026-03-" + day + "_10-00-00.zip", Game.FACES);
		}
		PanoramaConfig.get().setActivePanorama("2026-03-03_10-00-00.zip");
		String screen = game.browser();
		// Each tile draws one dynamic preview image, so the number of pieces minus one is the
		// number of tiles.
		assertEquals(3, screen.split("image minecraft:dynamic/preview/").length - 1, screen);
		// The first tile is 110 by 110 at 129,86 and uses the whole texture. It covers the point
		// 150,100 that other tests click to select it.
		assertTrue(screen.contains(" 129,86 110x110 uv 0.00,0.00-1.00,1.00"), screen);
		int newest = screen.indexOf("\"2026-03-04 10:00:00\"");
		assertTrue(newest > 0 && newest < screen.indexOf("\"2026-03-03 10:00:00\"")
				&& screen.indexOf("\"2026-03-03 10:00:00\"") < screen.indexOf("\"2026-03-02 10:00:00\""), screen);
		assertTrue(screen.contains("text 261,216 \"Active\""), screen);
		assertTrue(screen.contains("\"Page 1 of 2\"") && !screen.contains("2026-03-01 10:00:00"), screen);
		game.click(">");
		screen = game.run("screen");
		assertTrue(screen.contains("\"Page 2 of 2\"") && screen.contains("\"2026-03-01 10:00:00\""), screen);
	}

	@Test
	void previewWritesAndSelectsThePackThenShowsTheTitleScreen() throws Exception {
		Game game = new Game(dir, null);
		Game.zip(dir, NAME + ".zip", Game.FACES);
		game.browser();
		game.run("click 150 100");
		game.click("Preview");
		String printed = game.run("tick");
		assertTrue(Files.isRegularFile(game.pack().resolve("pack.mcmeta")));
		for (String face : Game.FACES) {
			assertTrue(Files.isRegularFile(game.pack().resolve("assets/minecraft/textures/gui/title/background").resolve(face)));
		}
		assertTrue(game.packSelected());
		assertTrue(Files.readString(dir.resolve("options.txt")).contains(PanoramaResourcePackService.PACK_ID));
		assertInstanceOf(class_442.class, game.client.field_1755);
		assertTrue(printed.contains("[chat] Title screen panorama set to " + NAME), printed);
	}

	@Test
	void resetRemovesAndDeselectsThePackAndClearsTheSetting() throws Exception {
		Game.zip(dir, NAME + ".zip", Game.FACES);
		Game game = new Game(dir, "{\"activePanorama\":\"" + NAME + ".zip\"}");
		game.browser();
		assertTrue(Files.exists(game.pack()));
		String printed = game.click("Reset");
		assertFalse(Files.exists(game.pack()));
		assertFalse(game.packSelected());
		assertEquals("", PanoramaConfig.get().activePanorama);
		assertTrue(printed.contains("[chat] Title screen panorama reset to default"), printed);
	}

	@Test
	void deleteAsksAndRemovesTheSelectedPanoramaOnlyOnYes() throws Exception {
		Game game = new Game(dir, null);
		Path zip = Game.zip(dir, NAME + ".zip", Game.FACES);
		game.browser();
		for (String answer : List.of("No", "Yes")) {
			game.run("click 150 100");
			game.click("Delete");
			assertInstanceOf(class_410.class, game.client.field_1755);
			game.click(answer);
			assertInstanceOf(PanoramaBrowserScreen.class, game.client.field_1755);
			assertEquals(answer.equals("No"), Files.exists(zip));
		}
		assertFalse(Files.exists(zip));
		// Once the last archive is deleted, the browser shows its empty-list text.
		assertTrue(game.run("screen").contains("\"No panoramas yet. Press F4 in a world to take one.\""));
	}

	@Test
	void openFolderCreatesThePanoramaFolderAndAsksTheSystemToOpenIt() throws Exception {
		Game game = new Game(dir, null);
		game.browser();
		String printed = game.click("Open Folder");
		assertTrue(Files.isDirectory(dir.resolve("mods/panorama")));
		assertTrue(printed.contains("[open] " + dir.resolve("mods/panorama")), printed);
	}

	@Test
	void refreshShowsAPanoramaAddedSinceTheBrowserOpened() throws Exception {
		Game game = new Game(dir, null);
		game.browser();
		Game.zip(dir, NAME + ".zip", Game.FACES);
		game.click("Refresh");
		assertTrue(game.run("screen").contains("\"2026-03-01 10:00:00\""));
	}

	@Test
	void theResolutionButtonCyclesAndSavesThePreset() throws Exception {
		Game game = new Game(dir, null);
		game.browser();
		game.click("Resolution: 2K (2048)");
		assertTrue(game.run("screen").contains("\"Resolution: 4K (4096)\""));
		assertTrue(Files.readString(dir.resolve("config/betterpanorama.json")).contains("\"K4\""));
	}

	@Test
	void theActivePackIsRebuiltAtStartAndAStaleNameCleared() throws Exception {
		Path zip = Game.zip(dir, NAME + ".zip", Game.FACES);
		Game game = new Game(dir, "{\"activePanorama\":\"" + NAME + ".zip\"}");
		assertTrue(Files.isRegularFile(game.pack().resolve("pack.mcmeta")));
		assertTrue(game.packSelected());

		Files.delete(zip);
		game = new Game(dir, null);
		assertEquals("", PanoramaConfig.get().activePanorama);
		assertFalse(Files.exists(game.pack()));
	}

	@Test
	void eachTickReselectsTheActivePackUnlessThePlayerTurnedItOff() throws Exception {
		Game.zip(dir, NAME + ".zip", Game.FACES);
		Game game = new Game(dir, "{\"activePanorama\":\"" + NAME + ".zip\"}");
		game.client.method_1520().method_49428(PanoramaResourcePackService.PACK_ID);
		game.run("tick");
		assertTrue(game.packSelected());

		// As the pack screen does when the player turns the pack off there.
		game.client.method_1520().method_49428(PanoramaResourcePackService.PACK_ID);
		game.client.field_1690.method_49598(game.client.method_1520());
		game.run("tick");
		assertFalse(game.packSelected());
		assertFalse(Files.exists(game.pack()));
		assertEquals("", PanoramaConfig.get().activePanorama);
	}

	@Test
	void exportWritesATimestampedResourcePack() throws Exception {
		Game game = new Game(dir, null);
		Path zip = Game.zip(dir, NAME + ".zip", Game.FACES);
		String folder = ResourcePackExporter.export(game.client, PanoramaEntry.fromZip(zip), 34);
		assertTrue(folder.matches("BetterPanorama_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d"), folder);
		Path pack = dir.resolve("resourcepacks").resolve(folder);
		assertEquals(34, JsonParser.parseString(Files.readString(pack.resolve("pack.mcmeta")))
				.getAsJsonObject().getAsJsonObject("pack").get("pack_format").getAsInt());
		for (String face : Game.FACES) {
			assertTrue(Files.isRegularFile(pack.resolve("assets/minecraft/textures/gui/title/background").resolve(face)));
		}
	}

	@Test
	void normalizeToSquareCropsTheCentreAndScales() throws Exception {
		BufferedImage wide = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
		wide.setRGB(420, 0, 0xFFFF0000);
		wide.setRGB(419, 0, 0xFF0000FF);
		BufferedImage square = Game.read(PanoramaScreenshotProcessor.normalizeToSquare(Game.image(wide), 540), dir);
		assertEquals(540, square.getWidth());
		assertEquals(540, square.getHeight());
		assertEquals(0xFFFF0000, square.getRGB(0, 0));
	}
}
