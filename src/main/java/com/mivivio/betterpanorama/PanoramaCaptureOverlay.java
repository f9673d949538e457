/*
 * Draws a centered progress bar with a status line over the HUD, but only while
 * PanoramaCaptureState reports a busy capture; the bar fill and the text come entirely from that
 * shared static state.
 */
package com.mivivio.betterpanorama;

import com.mivivio.betterpanorama.capture.PanoramaCaptureState;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class PanoramaCaptureOverlay {

    private PanoramaCaptureOverlay() {
    }

    public static void render(class_332 graphics) {
        if (!PanoramaCaptureState.isBusy()) return;

        class_310 client = class_310.method_1551();
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        int barWidth = 220;
        int barHeight = 10;
        int x = (width - barWidth) / 2;
        int y = height / 2 + 20;

        // Packaging forces a full bar; otherwise the fill is faces done over total, e.g. face 3 of
        // 6 gives 0.5, which is 110 of the 220 pixels.
        float progress = PanoramaCaptureState.phase() == PanoramaCaptureState.Phase.PACKAGING
                ? 1.0F
                : (float) PanoramaCaptureState.currentFace() / PanoramaCaptureState.totalFaces();
        class_2561 status = PanoramaCaptureState.statusMessage();
        if (status.getString().isEmpty()) {
            status = class_2561.method_43471("message.betterpanorama.capture_progress");
        }

        graphics.method_25294(x - 2, y - 18, x + barWidth + 2, y + barHeight + 2, 0xAA000000);
        graphics.method_51439(client.field_1772, status, x, y - 14, 0xFFFFFF, true);
        graphics.method_25294(x, y, x + barWidth, y + barHeight, 0xFF303030);
        // The fill is at least 1 pixel wide, so the bar shows something even at face 0.
        graphics.method_25294(x, y, x + Math.max(1, (int) (barWidth * progress)), y + barHeight, 0xFF55AA55);
    }
}
