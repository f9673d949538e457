/*
 * After each run of class_746's method_5773, passes the instance to PanoramaCaptureFreeze.apply.
 */
package com.mivivio.betterpanorama.mixin;

import com.mivivio.betterpanorama.capture.PanoramaCaptureFreeze;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class LocalPlayerMixin {

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void betterpanorama$freezeDuringCapture(CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not declared as a subtype of
        // class_746 in the Java source.
        PanoramaCaptureFreeze.apply((class_746) (Object) this);
    }
}
