/*
 * Applies archived panoramas to the title screen through PanoramaConfig and
 * PanoramaResourcePackService. preview checks the archive, records it as active, installs the pack
 * and reloads. After the reload it shows a new class_442 and sends a message, and on failure it
 * rolls all of this back. reset clears the choice and reloads. restoreActivePanorama re-installs a
 * valid configured entry or clears a broken one. The lookups rescan the storage folder each time.
 */
package com.mivivio.betterpanorama.title;

import com.mivivio.betterpanorama.config.PanoramaConfig;
import com.mivivio.betterpanorama.gui.PanoramaBrowserScreen;
import com.mivivio.betterpanorama.storage.PanoramaEntry;
import com.mivivio.betterpanorama.storage.PanoramaStorage;

import java.io.IOException;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;

public final class PanoramaTitleManager {
	private PanoramaTitleManager() {
	}

	public static void preview(class_310 client, PanoramaEntry entry) {
		try {
			if (!PanoramaStorage.hasPanoramaFaces(entry)) {
				throw new IOException("Invalid panorama archive");
			}

			// The config is set before install, so a later rollback in the reload failure handler
			// or the catch block finds this entry active.
			PanoramaConfig.get().setActivePanorama(entry.fileName());
			PanoramaResourcePackService.beginSync();
			PanoramaResourcePackService.install(client, entry);
			// Both the success and the failure handler hop to client.execute, so endSync, screen
			// changes and rollback all run in client-executed tasks after the reload finishes.
			client.method_1521().thenRun(() -> client.execute(() -> {
				PanoramaResourcePackService.endSync();

				if (client.field_1687 != null) {
					client.method_18096(new class_442(), false);
				} else {
					client.method_1507(new class_442());
				}

				TitleMessages.send(client,
						class_2561.method_43469("message.betterpanorama.preview_success", entry.displayName()));
			})).exceptionally(error -> {
				client.execute(() -> {
					PanoramaResourcePackService.endSync();
					PanoramaConfig.get().setActivePanorama("");
					PanoramaResourcePackService.uninstall(client, false);
					TitleMessages.send(client,
							class_2561.method_43469("message.betterpanorama.preview_failed", entry.displayName()));
				});
				return null;
			});
		} catch (IOException exception) {
			// Reached on missing faces or a failed install; the rollback of a failed reload runs only
			// once the config names this entry, so a failed face check keeps the active panorama.
			PanoramaResourcePackService.endSync();
			if (isActive(entry)) {
				PanoramaConfig.get().setActivePanorama("");
				PanoramaResourcePackService.uninstall(client, false);
			}
			TitleMessages.send(client,
					class_2561.method_43469("message.betterpanorama.preview_failed", entry.displayName()));
		}
	}

	public static void tick(class_310 client) {
		PanoramaResourcePackService.tick(client);
	}

	public static void reset(class_310 client) {
		PanoramaConfig.get().setActivePanorama("");
		// The reload result is not awaited, so refreshPanoramaUi below runs right after the reload
		// starts.
		PanoramaResourcePackService.uninstall(client, true);
		refreshPanoramaUi(client);
		TitleMessages.send(client, class_2561.method_43471("message.betterpanorama.apply_reset"));
	}

	public static boolean hasActivePanorama() {
		String active = PanoramaConfig.get().activePanorama;
		return active != null && !active.isBlank();
	}

	public static void restoreActivePanorama(class_310 client) {
		PanoramaEntry active = getActiveEntry(client);
		// A configured name whose archive is missing or lacks a face falls through. The config is
		// then cleared and the pack removed without a reload.
		if (active != null && PanoramaStorage.hasPanoramaFaces(active)) {
			PanoramaResourcePackService.ensureInstalled(client, active);
			return;
		}

		if (hasActivePanorama()) {
			PanoramaConfig.get().setActivePanorama("");
			PanoramaResourcePackService.uninstall(client, false);
		}
	}

	public static boolean isActive(PanoramaEntry entry) {
		String active = PanoramaConfig.get().activePanorama;
		// The match is exact on the file name, and a blank config matches no entry.
		return active != null && !active.isBlank() && active.equals(entry.fileName());
	}

	public static PanoramaEntry getActiveEntry(class_310 client) {
		String active = PanoramaConfig.get().activePanorama;
		if (active == null || active.isBlank()) {
			return null;
		}
		return PanoramaStorage.listPanoramas(client).stream()
				.filter(entry -> entry.fileName().equals(active))
				.findFirst()
				.orElse(null);
	}

	public static List<PanoramaEntry> list(class_310 client) {
		return PanoramaStorage.listPanoramas(client);
	}

	private static void refreshPanoramaUi(class_310 client) {
		class_437 current = client.field_1755;
		// Any other screen is left as it is.
		if (current instanceof class_442) {
			client.method_1507(new class_442());
		} else if (current instanceof PanoramaBrowserScreen browser) {
			browser.onPanoramaStateChanged();
		}
	}
}
