/*
 * Cancels two input callbacks of class_309, method_1466 and method_1457, at their start while
 * PanoramaCaptureFreeze reports a capture as active, so neither body runs. When no capture is
 * active, both run unchanged.
 */
package com.mivivio.betterpanorama.mixin;

import com.mivivio.betterpanorama.capture.PanoramaCaptureFreeze;

import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public abstract class KeyboardHandlerMixin {

    @Inject(
            method = "method_1466",
            at = @At("HEAD"),
            cancellable = true
    )
    private void betterpanorama$blockKeysDuringCapture(
            long window,
            int key,
            int scanCode,
            int action,
            int modifiers,
            CallbackInfo ci
    ) {
        // The check is made on every call, so key events are dropped only while isActive stays
        // true and are not queued for later.
        if (PanoramaCaptureFreeze.isActive()) {
            ci.cancel();
        }
    }

    @Inject(
            method = "method_1457",
            at = @At("HEAD"),
            cancellable = true
    )
    private void betterpanorama$blockCharsDuringCapture(
            long window,
            int codePoint,
            int modifiers,
            CallbackInfo ci
    ) {
        // This is the same gate as the key callback, applied to the code-point callback so that
        // both input paths are covered.
        if (PanoramaCaptureFreeze.isActive()) {
            ci.cancel();
        }
    }
}
