/*
 * Holds the local player in place during a capture. begin records the position and clears movement
 * input and motion, apply repeats that and moves the player back to the recorded spot, and end
 * lets go. The state is static, so one freeze is shared by all callers.
 */
package com.mivivio.betterpanorama.capture;

import net.minecraft.class_243;
import net.minecraft.class_744;
import net.minecraft.class_746;

public final class PanoramaCaptureFreeze {

    private static boolean active;
    private static double x;
    private static double y;
    private static double z;

    private PanoramaCaptureFreeze() {
    }

    public static boolean isActive() {
        return active;
    }

    public static void begin(class_746 player) {
        active = true;
        x = player.method_23317();
        y = player.method_23318();
        z = player.method_23321();
        clearInput(player.field_3913);
        player.method_18799(class_243.field_1353);
    }

    public static void end() {
        active = false;
    }

    public static void apply(class_746 player) {
        // No-op unless begin has run and end has not run since.
        if (!active) return;
        clearInput(player.field_3913);
        player.method_18799(class_243.field_1353);
        player.method_5814(x, y, z);
    }

    private static void clearInput(class_744 input) {
        input.field_3905 = 0.0F;
        input.field_3907 = 0.0F;
        input.field_3910 = false;
        input.field_3909 = false;
        input.field_3908 = false;
        input.field_3906 = false;
        input.field_3904 = false;
        input.field_3903 = false;
    }
}
