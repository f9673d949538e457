/*
 * Keeps one resource pack folder, BetterPanorama_Active under resourcepacks, in step with
 * PanoramaConfig's active panorama. install exports the chosen archive through
 * ResourcePackExporter and selects PACK_ID in the repository and options. uninstall deselects the
 * pack and deletes the folder. tick, called from the client tick via PanoramaTitleManager,
 * reconciles the config, the folder on disk and the selection. The volatile syncInProgress flag,
 * raised by beginSync and lowered by endSync, makes tick do nothing while install, uninstall or a
 * caller's wrapped reload is under way. Older BetterPanorama_ packs are deselected and deleted
 * along the way.
 */
package com.mivivio.betterpanorama.title;

import com.mivivio.betterpanorama.BetterPanorama;
import com.mivivio.betterpanorama.config.PanoramaConfig;
import com.mivivio.betterpanorama.export.ResourcePackExporter;
import com.mivivio.betterpanorama.storage.PanoramaEntry;
import com.mivivio.betterpanorama.storage.PanoramaStorage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_310;
import net.minecraft.class_3283;

public final class PanoramaResourcePackService {
	public static final String PACK_FOLDER = "BetterPanorama_Active";
	public static final String PACK_ID = "file/" + PACK_FOLDER;

	private static volatile boolean syncInProgress;

	private PanoramaResourcePackService() {
	}

	public static Path activePackRoot(class_310 client) {
		return client.field_1697.toPath().resolve("resourcepacks").resolve(PACK_FOLDER);
	}

	public static boolean isPackEnabled(class_310 client) {
		return isPackSelected(client);
	}

	public static boolean isPackInstalled(class_310 client) {
		Path backgroundRoot = activePackRoot(client).resolve("assets").resolve("minecraft").resolve("textures").resolve("gui").resolve("title").resolve("background");
		// Only face 0 is checked, so a folder that has panorama_0.png but lacks other faces still
		// counts as installed.
		return Files.isRegularFile(backgroundRoot.resolve("panorama_0.png"));
	}

	public static void beginSync() {
		syncInProgress = true;
	}

	public static void endSync() {
		syncInProgress = false;
	}

	public static void install(class_310 client, PanoramaEntry entry) throws IOException {
		beginSync();
		try {
			// Older timestamped packs are cleared first, so after install only the active folder
			// remains selected among this mod's packs.
			disableLegacyTimestampedPacks(client);
			ResourcePackExporter.installActivePack(client, entry, packFormat());
			// If selection fails, the exported folder is left on disk and the IOException reaches
			// the caller.
			if (!enablePack(client)) {
				throw new IOException("Failed to register temporary panorama resource pack");
			}
			BetterPanorama.LOGGER.info("Installed temporary panorama resource pack for {}", entry.fileName());
		} finally {
			// The flag is a plain boolean, not a count, so this clears it even when a caller such
			// as PanoramaTitleManager.preview raised it first.
			endSync();
		}
	}

	public static void uninstall(class_310 client, boolean reload) {
		beginSync();
		try {
			disablePack(client);
			deletePackFolder(client);
			disableLegacyTimestampedPacks(client);
		} finally {
			endSync();
		}

		// The reload, when requested, starts after endSync, so it is not covered by the flag.
		if (reload) {
			client.method_1521();
		}
	}

	public static void ensureInstalled(class_310 client, PanoramaEntry entry) {
		try {
			if (!isPackInstalled(client)) {
				install(client, entry);
				return;
			}
			// An installed but unselected pack is selected and reloaded. If enablePack fails here,
			// nothing is reloaded and nothing is logged.
			if (!isPackSelected(client) && enablePack(client)) {
				client.method_1521();
			}
		} catch (IOException exception) {
			BetterPanorama.LOGGER.warn("Failed to restore panorama resource pack for {}", entry.fileName(), exception);
		}
	}

	public static void tick(class_310 client) {
		if (syncInProgress) {
			return;
		}

		String active = PanoramaConfig.get().activePanorama;
		boolean hasActiveConfig = active != null && !active.isBlank();
		boolean packSelected = isPackSelected(client);
		boolean packPresent = isPackInstalled(client);

		if (!hasActiveConfig) {
			if (packSelected || packPresent) {
				// A reload is requested only when the pack was selected. For example, a leftover
				// folder that is not selected is just deleted.
				uninstall(client, packSelected);
			}
			return;
		}

		if (!packPresent) {
			PanoramaEntry entry = findEntry(client, active);
			// If the configured archive is gone or lacks a face, the config is cleared and the
			// pack deselected, with no reload.
			if (entry == null || !PanoramaStorage.hasPanoramaFaces(entry)) {
				PanoramaConfig.get().setActivePanorama("");
				disablePack(client);
				return;
			}
			try {
				install(client, entry);
				// install never reloads on its own, so tick reloads after it.
				client.method_1521();
			} catch (IOException exception) {
				BetterPanorama.LOGGER.warn("Failed to recreate panorama resource pack", exception);
				PanoramaConfig.get().setActivePanorama("");
			}
			return;
		}

		// Pack on disk but unselected: select it again while the options still list it; once the
		// user has turned it off there, or selecting fails, the pack and config are cleared.
		if (!packSelected) {
			if (client.field_1690.field_1887.contains(PACK_ID) && enablePack(client)) {
				BetterPanorama.LOGGER.info("Re-enabled temporary panorama resource pack");
				client.method_1521();
				return;
			}

			BetterPanorama.LOGGER.info("Panorama resource pack was disabled manually; removing temporary files");
			deletePackFolder(client);
			disableLegacyTimestampedPacks(client);
			PanoramaConfig.get().setActivePanorama("");
		}
	}

	/**
	 * Rescans the storage folder on every call and returns null when no file name matches.
	 */
	private static PanoramaEntry findEntry(class_310 client, String fileName) {
		return PanoramaStorage.listPanoramas(client).stream()
				.filter(entry -> entry.fileName().equals(fileName))
				.findFirst()
				.orElse(null);
	}

	private static boolean enablePack(class_310 client) {
		class_3283 repository = client.method_1520();
		repository.method_14445();
		// method_14445 runs before this check. When PACK_ID is not found, neither the repository
		// nor the options are changed.
		if (!repository.method_29207(PACK_ID)) {
			BetterPanorama.LOGGER.warn("Panorama pack {} was not discovered in {}", PACK_ID, activePackRoot(client));
			return false;
		}

		// The selection list is built by hand only when the id is not yet selected and
		// method_49427 returned false. The contains check below keeps the id from being added
		// twice.
		if (!repository.method_29210().contains(PACK_ID) && !repository.method_49427(PACK_ID)) {
			List<String> selected = new ArrayList<>(repository.method_29210());
			if (!selected.contains(PACK_ID)) {
				selected.add(PACK_ID);
			}
			repository.method_14447(selected);
		}
		if (!client.field_1690.field_1887.contains(PACK_ID)) {
			client.field_1690.field_1887.add(PACK_ID);
		}
		client.field_1690.method_49598(repository);
		client.field_1690.method_1640();

		// Success is read back from the repository, so true means PACK_ID ended up in
		// method_29210, whichever path put it there.
		boolean enabled = repository.method_29210().contains(PACK_ID);
		if (enabled) {
			BetterPanorama.LOGGER.info("Enabled panorama resource pack {}", PACK_ID);
		}
		return enabled;
	}

	/**
	 * Removes the id from both option lists, field_1887 and field_1846, before syncing the options
	 * with the repository and calling method_1640.
	 */
	private static void disablePack(class_310 client) {
		class_3283 repository = client.method_1520();
		repository.method_49428(PACK_ID);
		client.field_1690.field_1887.remove(PACK_ID);
		client.field_1690.field_1846.remove(PACK_ID);
		client.field_1690.method_49598(repository);
		client.field_1690.method_1640();
	}

	private static boolean isPackSelected(class_310 client) {
		return client.method_1520().method_29210().contains(PACK_ID);
	}

	static void deletePackFolder(class_310 client) {
		Path packRoot = activePackRoot(client);
		if (!Files.exists(packRoot)) {
			return;
		}

		try (Stream<Path> paths = Files.walk(packRoot)) {
			// Reverse path order deletes children before their parent directory. A file that fails
			// to delete is logged and the walk continues, which leaves its parents in place too.
			paths.sorted(Comparator.reverseOrder()).forEach(path -> {
				try {
					Files.deleteIfExists(path);
				} catch (IOException exception) {
					BetterPanorama.LOGGER.warn("Failed to delete {}", path, exception);
				}
			});
		} catch (IOException exception) {
			BetterPanorama.LOGGER.warn("Failed to delete temporary panorama pack at {}", packRoot, exception);
		}
	}

	/**
	 * Legacy ids are gathered from both the repository selection and field_1887, without
	 * duplicates. When none are found, the method returns before scanning the disk, so a
	 * BetterPanorama_ folder whose id appears in neither list is left in place.
	 */
	static void disableLegacyTimestampedPacks(class_310 client) {
		class_3283 repository = client.method_1520();
		List<String> legacyIds = new ArrayList<>();
		for (String packId : repository.method_29210()) {
			if (isLegacyPackId(packId)) {
				legacyIds.add(packId);
			}
		}
		for (String packId : client.field_1690.field_1887) {
			if (isLegacyPackId(packId) && !legacyIds.contains(packId)) {
				legacyIds.add(packId);
			}
		}
		if (legacyIds.isEmpty()) {
			return;
		}

		client.field_1690.field_1887.removeIf(PanoramaResourcePackService::isLegacyPackId);
		client.field_1690.field_1846.removeIf(PanoramaResourcePackService::isLegacyPackId);
		for (String packId : legacyIds) {
			repository.method_49428(packId);
		}
		client.field_1690.method_49598(repository);
		client.field_1690.method_1640();

		Path resourcePacksDir = client.field_1697.toPath().resolve("resourcepacks");
		try (Stream<Path> paths = Files.list(resourcePacksDir)) {
			paths.filter(Files::isDirectory)
					.filter(path -> path.getFileName().toString().startsWith("BetterPanorama_"))
					.filter(path -> !path.getFileName().toString().equals(PACK_FOLDER))
					.forEach(path -> {
						try (Stream<Path> nested = Files.walk(path)) {
							nested.sorted(Comparator.reverseOrder()).forEach(nestedPath -> {
								try {
									Files.deleteIfExists(nestedPath);
								} catch (IOException exception) {
									BetterPanorama.LOGGER.warn("Failed to delete legacy pack {}", nestedPath, exception);
								}
							});
						} catch (IOException exception) {
							BetterPanorama.LOGGER.warn("Failed to delete legacy pack folder {}", path, exception);
						}
					});
		} catch (IOException exception) {
			BetterPanorama.LOGGER.warn("Failed to scan legacy panorama packs", exception);
		}
	}

	/**
	 * For example, "file/BetterPanorama_Active" gives false and "file/BetterPanorama_X" gives
	 * true. Null also gives false.
	 */
	private static boolean isLegacyPackId(String packId) {
		return packId != null
				&& packId.startsWith("file/BetterPanorama_")
				&& !PACK_ID.equals(packId);
	}

	/**
	 * The system property betterpanorama.pack_format overrides the default of 34. A blank or
	 * non-integer value falls back to 34, and " 15 " is trimmed to 15.
	 */
	private static int packFormat() {
		String override = System.getProperty("betterpanorama.pack_format");
		if (override == null || override.isBlank()) {
			return 34;
		}
		try {
			return Integer.parseInt(override.trim());
		} catch (NumberFormatException ignored) {
			return 34;
		}
	}
}
