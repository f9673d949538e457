/*
 * Registers two key mappings through Architectury, with default codes 298 and 293, and a handler
 * that runs after every client tick. While PanoramaCaptureFreeze is active, the handler only
 * advances PanoramaCaptureService and reads no keys. Otherwise it acts on the open-browser key and
 * the capture key, then ticks the capture service and PanoramaTitleManager, which in turn drives
 * the resource pack sync. Each call to register adds another tick listener, so it belongs in
 * one-time client setup.
 */
package com.mivivio.betterpanorama.keybind;

import com.mivivio.betterpanorama.capture.PanoramaCaptureFreeze;
import com.mivivio.betterpanorama.capture.PanoramaCaptureService;
import com.mivivio.betterpanorama.capture.PanoramaCaptureState;
import com.mivivio.betterpanorama.gui.PanoramaBrowserScreen;
import com.mivivio.betterpanorama.title.PanoramaTitleManager;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public final class KeybindRegistry {
	// GLFW key codes: 298 = F9, 293 = F4
	public static final class_304 OPEN_GUI =
			new class_304("key.betterpanorama.open_gui", class_3675.class_307.field_1668, 298, "key.categories.betterpanorama");
	public static final class_304 TAKE_PANORAMA =
			new class_304("key.betterpanorama.take_panorama", class_3675.class_307.field_1668, 293, "key.categories.betterpanorama");

	private KeybindRegistry() {
	}

	public static void register() {
		KeyMappingRegistry.register(OPEN_GUI);
		KeyMappingRegistry.register(TAKE_PANORAMA);
		ClientTickEvent.CLIENT_POST.register(KeybindRegistry::handleTick);
	}

	private static void handleTick(class_310 client) {
		// During a freeze, PanoramaTitleManager.tick is skipped as well, so no pack sync or
		// install runs until the capture ends.
		if (PanoramaCaptureFreeze.isActive()) {
			PanoramaCaptureService.tick(client);
			return;
		}

		while (OPEN_GUI.method_1436()) {
			client.method_1507(new PanoramaBrowserScreen(client.field_1755));
		}
		while (TAKE_PANORAMA.method_1436()) {
			// When a capture is refused, the first matching reason wins: no world in field_1687,
			// then a busy capture. A refusal with a world loaded and no busy capture sends no
			// message.
			if (PanoramaCaptureService.canCapture(client)) {
				PanoramaCaptureService.queueCapture();
			} else if (client.field_1687 == null) {
				PanoramaCaptureService.sendMessage(client, class_2561.method_43471("message.betterpanorama.must_be_ingame"));
			} else if (PanoramaCaptureState.isBusy()) {
				PanoramaCaptureService.sendMessage(client, class_2561.method_43471("message.betterpanorama.capture_busy"));
			}
		}
		// This runs after the key loops, so a capture queued above is already queued when the
		// service ticks in the same pass.
		PanoramaCaptureService.tick(client);
		PanoramaTitleManager.tick(client);
	}
}
