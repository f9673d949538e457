/*
 * Turns a screenshot into a square image of the requested size by center-cropping to the shorter
 * side, then rescaling if needed; the source is never closed here.
 */
package com.mivivio.betterpanorama.capture;

import net.minecraft.class_1011;

public final class PanoramaScreenshotProcessor {

    private PanoramaScreenshotProcessor() {
    }

    public static class_1011 normalizeToSquare(class_1011 source, int targetSize) {
        int sourceWidth = source.method_4307();
        int sourceHeight = source.method_4323();
        // E.g. 1920x1080 crops a 1080 square at x 420, y 0, and a 1024 target then rescales it to
        // 1024.
        int cropSize = Math.min(sourceWidth, sourceHeight);
        int cropX = (sourceWidth - cropSize) / 2;
        int cropY = (sourceHeight - cropSize) / 2;

        class_1011 cropped = new class_1011(class_1011.class_1012.field_4997, cropSize, cropSize, false);
        source.method_47594(cropped, cropX, cropY, 0, 0, cropSize, cropSize, false, false);

        if (cropSize == targetSize) {
            return cropped;
        }

        class_1011 scaled = new class_1011(class_1011.class_1012.field_4997, targetSize, targetSize, false);
        cropped.method_4300(0, 0, cropSize, cropSize, scaled);
        cropped.close();
        return scaled;
    }
}
