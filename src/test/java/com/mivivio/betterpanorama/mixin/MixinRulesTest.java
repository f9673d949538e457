/*
 * Checks the mixin handlers directly, calling each one reflectively with default arguments and a
 * cancellable callback. It tests that input is cancelled only while a capture freeze is active,
 * that a null screen may still be set during one, and that the title screen releases the six
 * panorama textures only when a panorama is active.
 */
package com.mivivio.betterpanorama.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.mivivio.betterpanorama.Game;
import com.mivivio.betterpanorama.capture.PanoramaCaptureFreeze;
import com.mivivio.betterpanorama.config.PanoramaConfig;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MixinRulesTest {
	@TempDir
	Path dir;

	/** Calls each handler of the mixin as its injection would, and tells which ones cancelled. */
	private static Map<String, Boolean> cancelled(Object mixin, class_437 screen) throws Exception {
		// The handlers are declared on the mixin class, which is the superclass of the anonymous
		// subclasses passed in. Arguments get zero for long, int and double and the given screen
		// for anything else. The last argument is always the cancellable CallbackInfo.
		Map<String, Boolean> result = new HashMap<>();
		for (Method handler : mixin.getClass().getSuperclass().getDeclaredMethods()) {
			Class<?>[] types = handler.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int index = 0; index < types.length - 1; index++) {
				args[index] = types[index] == long.class ? 0L : types[index] == int.class ? 0 : types[index] == double.class ? 0.0 : screen;
			}
			CallbackInfo callback = new CallbackInfo(handler.getName(), true);
			args[types.length - 1] = callback;
			handler.setAccessible(true);
			handler.invoke(mixin, args);
			result.put(handler.getName(), callback.isCancelled());
		}
		return result;
	}

	@Test
	void inputIsBlockedOnlyDuringACaptureAndClosingAScreenStaysAllowed() throws Exception {
		Object[] mixins = {new KeyboardHandlerMixin() { }, new MouseHandlerMixin() { }, new MinecraftMixin() { }};
		for (Object mixin : mixins) {
			assertFalse(cancelled(mixin, new class_442()).containsValue(true));
		}
		class_746 player = new class_746(null);
		PanoramaCaptureFreeze.begin(player);
		try {
			for (Object mixin : mixins) {
				assertFalse(cancelled(mixin, new class_442()).containsValue(false));
			}
			assertFalse(cancelled(mixins[2], null).get("betterpanorama$blockScreensDuringCapture"));
			// After the player is moved to x 5.0, apply puts it back at x 0.0.
			player.method_5814(5.0, 5.0, 5.0);
			PanoramaCaptureFreeze.apply(player);
			assertEquals(0.0, player.method_23317());
		} finally {
			PanoramaCaptureFreeze.end();
		}
	}

	@Test
	void theTitleScreenReleasesThePanoramaTexturesOnlyWhileOneIsActive() throws Exception {
		Game game = new Game(dir, null);
		Map<class_2960, class_1043> textures = game.client.method_1531().textures;
		for (int index = 0; index < 6; index++) {
			textures.put(class_2960.method_60656("textures/gui/title/background/panorama_" + index + ".png"), null);
		}
		Method release = TitleScreenMixin.class.getDeclaredMethod("betterpanorama$releasePanoramaTextures", CallbackInfo.class);
		release.setAccessible(true);
		release.invoke(new TitleScreenMixin() { }, new CallbackInfo("method_25426", false));
		assertEquals(6, textures.size());
		PanoramaConfig.get().setActivePanorama("a.zip");
		release.invoke(new TitleScreenMixin() { }, new CallbackInfo("method_25426", false));
		assertTrue(textures.isEmpty());
	}
}
