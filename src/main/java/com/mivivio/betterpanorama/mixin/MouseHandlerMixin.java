/*
 * Gates four mouse callbacks of class_312 on PanoramaCaptureFreeze.isActive: method_1601 takes a
 * button, method_1598 scroll offsets, method_1600 a position, and method_55793 no arguments. Each
 * injects at HEAD and cancels, so none of their bodies run while a capture is active. Otherwise
 * they run unchanged.
 */
package com.mivivio.betterpanorama.mixin;

import com.mivivio.betterpanorama.capture.PanoramaCaptureFreeze;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public abstract class MouseHandlerMixin {

    @Inject(
            method = "method_1601",
            at = @At("HEAD"),
            cancellable = true
    )
    private void betterpanorama$blockMousePress(
            long window,
            int button,
            int action,
            int modifiers,
            CallbackInfo ci
    ) {
        if (PanoramaCaptureFreeze.isActive()) {
            // Cancelling at HEAD drops the press or release entirely, because nothing here stores
            // it for replay after the capture.
            ci.cancel();
        }
    }

    @Inject(
            method = "method_1598",
            at = @At("HEAD"),
            cancellable = true
    )
    private void betterpanorama$blockMouseScroll(
            long window,
            double horizontal,
            double vertical,
            CallbackInfo ci
    ) {
        if (PanoramaCaptureFreeze.isActive()) {
            ci.cancel();
        }
    }

    @Inject(
            method = "method_1600",
            at = @At("HEAD"),
            cancellable = true
    )
    private void betterpanorama$blockMouseMove(
            long window,
            double xpos,
            double ypos,
            CallbackInfo ci
    ) {
        // Position events that arrive during a capture are discarded by this cancel, not deferred.
        if (PanoramaCaptureFreeze.isActive()) {
            ci.cancel();
        }
    }

    /** Empêche la rotation caméra pendant la capture. */
    @Inject(method = "method_55793", at = @At("HEAD"), cancellable = true)
    private void betterpanorama$blockMouseLook(CallbackInfo ci) {
        // Blocking lasts only while isActive is true, and the first call after it turns false runs
        // normally.
        if (PanoramaCaptureFreeze.isActive()) {
            ci.cancel();
        }
    }
}
