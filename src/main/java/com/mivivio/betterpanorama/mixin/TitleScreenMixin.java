/*
 * Hooks both ends of class_442's method_25426. At the start, and only while a panorama is
 * configured as active, it calls method_4615 for the six ids panorama_0.png through
 * panorama_5.png. At the end, it adds a 114 by 20 button at (8, 8) that opens
 * PanoramaBrowserScreen, passing the title screen instance.
 */
package com.mivivio.betterpanorama.mixin;

import com.mivivio.betterpanorama.gui.PanoramaBrowserScreen;
import com.mivivio.betterpanorama.title.PanoramaTitleManager;

import net.minecraft.class_1060;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public abstract class TitleScreenMixin {
	@Inject(method = "method_25426", at = @At("HEAD"))
	private void betterpanorama$releasePanoramaTextures(CallbackInfo callbackInfo) {
		// With no active panorama nothing is released, and the stock faces stay cached.
		if (!PanoramaTitleManager.hasActivePanorama()) {
			return;
		}

		// Drop cached panorama faces so the active pack's textures are loaded fresh
		class_1060 textureManager = class_310.method_1551().method_1531();
		for (int index = 0; index < 6; index++) {
			textureManager.method_4615(class_2960.method_60656("textures/gui/title/background/panorama_" + index + ".png"));
		}
	}

	@Inject(method = "method_25426", at = @At("TAIL"))
	private void betterpanorama$addPanoramaButton(CallbackInfo callbackInfo) {
		// The cast through Object is the usual Mixin way to reach the target instance, since this
		// class is not declared as a subtype of class_442.
		class_442 screen = (class_442)(Object)this;
		// This cast holds at run time because ScreenAccessor is mixed into class_437, which
		// class_442 extends.
		ScreenAccessor accessor = (ScreenAccessor)this;

		accessor.betterpanorama$addRenderableWidget(class_4185.method_46430(class_2561.method_43471("button.betterpanorama.browser"), button ->
						class_310.method_1551().method_1507(new PanoramaBrowserScreen(screen)))
				.method_46434(8, 8, 114, 20)
				.method_46431());
	}
}
