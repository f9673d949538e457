package com.mivivio.betterpanorama.capture;

import net.minecraft.class_310;

public final class PanoramaCaptureFramebuffer {

    private PanoramaCaptureFramebuffer() {
    }

    /**
     * Called at the end of each world render. While a capture is busy, the chunks built during that
     * render are uploaded at once, so the next frame drawn into the capture framebuffer has them.
     */
    public static void runAfterWorldRender() {
        if (PanoramaCaptureState.isBusy()) {
            PanoramaRenderReadiness.flushUploads(class_310.method_1551());
        }
    }
}
