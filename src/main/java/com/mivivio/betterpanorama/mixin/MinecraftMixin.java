package com.mivivio.betterpanorama.mixin;

import com.mivivio.betterpanorama.capture.PanoramaCaptureFreeze;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftMixin {

    /** Empêche les keybinds (touche E inventaire incluse) pendant la capture. */
    @Inject(method = "method_1508", at = @At("HEAD"), cancellable = true)
    private void betterpanorama$blockKeybindsDuringCapture(CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method_1508 body for that tick, not just the
        // inventory key.
        if (PanoramaCaptureFreeze.isActive()) {
            ci.cancel();
        }
    }

    /** Bloque l'ouverture de tout écran pendant la capture ; la fermeture (écran null) reste permise. */
    @Inject(method = "method_1507", at = @At("HEAD"), cancellable = true)
    private void betterpanorama$blockScreensDuringCapture(class_437 screen, CallbackInfo ci) {
        // The null check keeps closing allowed, so a screen already open when capture starts can
        // still be dismissed.
        if (PanoramaCaptureFreeze.isActive() && screen != null) {
            ci.cancel();
        }
    }
}
