/*
 * Runs PanoramaCaptureFramebuffer.runAfterWorldRender at the end of each call to class_757's
 * method_3188.
 */
package com.mivivio.betterpanorama.mixin;

import com.mivivio.betterpanorama.capture.PanoramaCaptureFramebuffer;

import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class GameRendererMixin {

	/**
	 * TAIL places the hook just before method_3188 returns, so its call comes after all of that
	 * method's own work.
	 */
	@Inject(method = "method_3188", at = @At("TAIL"))
	private void betterpanorama$afterRenderLevel(class_9779 tickCounter, CallbackInfo ci) {
		PanoramaCaptureFramebuffer.runAfterWorldRender();
	}
}
