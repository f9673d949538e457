/*
 * Checks how the pack is built: the description is escaped, pack.png is chosen from an icon or
 * from face zero, a missing face is named in the error, and install clears the old pack first. It
 * also covers the pack_format system property and the per-tick upkeep, which removes a leftover
 * pack, rebuilds a deleted one, drops older timestamped packs and clears a vanished archive.
 */
package com.mivivio.betterpanorama.title;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivivio.betterpanorama.Game;
import com.mivivio.betterpanorama.config.PanoramaConfig;
import com.mivivio.betterpanorama.export.ResourcePackExporter;
import com.mivivio.betterpanorama.storage.PanoramaEntry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.Arrays;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PackRulesTest {
	static final String NAME = "2026-03-01_10-00-00.zip";
	/**
	 * A folder name in the older timestamped export form, which the tick is expected to delete and
	 * deselect.
	 */
	static final String LEGACY = "BetterPanorama_2026-01-01_00-00-00";

	@TempDir
	Path dir;

	/**
	 * Returns the pack object of pack.mcmeta, which holds description and pack_format.
	 */
	private JsonObject packMeta(Path pack) throws IOException {
		return JsonParser.parseString(Files.readString(pack.resolve("pack.mcmeta"))).getAsJsonObject().getAsJsonObject("pack");
	}

	@Test
	void theDescriptionKeepsQuotesAndBackslashes() throws Exception {
		Game game = new Game(dir, null);
		Path zip = Game.zip(dir, NAME, Game.FACES);
		PanoramaEntry entry = new PanoramaEntry(zip, NAME, "a\"b\\c", LocalDateTime.now());
		Path pack = dir.resolve("resourcepacks").resolve(ResourcePackExporter.export(game.client, entry, 34));
		assertEquals("Better Panorama: a\"b\\c", packMeta(pack).get("description").getAsString());
	}

	@Test
	void packPngComesFromTheIconElseFromFaceZero() throws Exception {
		Game game = new Game(dir, null);
		String[] withIcon = Arrays.copyOf(Game.FACES, 7);
		withIcon[6] = "icon.png";
		PanoramaResourcePackService.install(game.client, PanoramaEntry.fromZip(Game.zip(dir, "a.zip", withIcon)));
		assertEquals("icon.png".length(), ImageIO.read(game.pack().resolve("pack.png").toFile()).getWidth());
		PanoramaResourcePackService.install(game.client, PanoramaEntry.fromZip(Game.zip(dir, "b.zip", Game.FACES)));
		assertEquals("panorama_0.png".length(), ImageIO.read(game.pack().resolve("pack.png").toFile()).getWidth());
	}

	@Test
	void aMissingFaceIsNamedInTheError() throws Exception {
		Game game = new Game(dir, null);
		String[] faces = Game.FACES.clone();
		faces[3] = "other.png";
		PanoramaEntry entry = PanoramaEntry.fromZip(Game.zip(dir, NAME, faces));
		IOException error = assertThrows(IOException.class, () -> ResourcePackExporter.export(game.client, entry, 34));
		assertTrue(error.getMessage().contains("panorama_3.png"), error.getMessage());
	}

	@Test
	void installClearsTheOldPackFirst() throws Exception {
		Game game = new Game(dir, null);
		Files.createDirectories(game.pack());
		Files.writeString(game.pack().resolve("old.txt"), "x");
		PanoramaResourcePackService.install(game.client, PanoramaEntry.fromZip(Game.zip(dir, NAME, Game.FACES)));
		assertFalse(Files.exists(game.pack().resolve("old.txt")));
		assertTrue(game.packSelected());
	}

	@Test
	void thePackFormatPropertyIsTrimmedAndJunkIgnored() throws Exception {
		Game game = new Game(dir, null);
		PanoramaEntry entry = PanoramaEntry.fromZip(Game.zip(dir, NAME, Game.FACES));
		try {
			System.setProperty("betterpanorama.pack_format", " 48 ");
			PanoramaResourcePackService.install(game.client, entry);
			assertEquals(48, packMeta(game.pack()).get("pack_format").getAsInt());
			System.setProperty("betterpanorama.pack_format", "junk");
			PanoramaResourcePackService.install(game.client, entry);
			assertEquals(34, packMeta(game.pack()).get("pack_format").getAsInt());
		} finally {
			// Clearing the property keeps later installs in this JVM from picking it up.
			System.clearProperty("betterpanorama.pack_format");
		}
	}

	@Test
	void withNoActivePanoramaALeftoverPackIsRemoved() throws Exception {
		Game game = new Game(dir, null);
		PanoramaResourcePackService.install(game.client, PanoramaEntry.fromZip(Game.zip(dir, NAME, Game.FACES)));
		game.run("tick");
		assertFalse(Files.exists(game.pack()));
		assertFalse(game.packSelected());
	}

	@Test
	void aDeletedPackIsRebuiltAndOlderTimestampedPacksDropped() throws Exception {
		Game game = new Game(dir, null);
		Game.zip(dir, NAME, Game.FACES);
		Path legacy = dir.resolve("resourcepacks").resolve(LEGACY);
		Files.createDirectories(legacy);
		Files.writeString(legacy.resolve("pack.mcmeta"), "{}");
		game.client.method_1520().method_14445();
		game.client.method_1520().method_49427("file/" + LEGACY);
		PanoramaConfig.get().setActivePanorama(NAME);
		game.run("tick");
		assertTrue(Files.isRegularFile(game.pack().resolve("pack.mcmeta")));
		assertTrue(game.packSelected());
		assertFalse(Files.exists(legacy));
		assertFalse(game.client.method_1520().method_29210().contains("file/" + LEGACY));
	}

	@Test
	void aVanishedArchiveIsCleared() throws Exception {
		Game game = new Game(dir, null);
		PanoramaConfig.get().setActivePanorama("gone.zip");
		game.run("tick");
		assertEquals("", PanoramaConfig.get().activePanorama);
	}
}
