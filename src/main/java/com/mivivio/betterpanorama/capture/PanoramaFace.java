/*
 * Lists the six cube faces with the yaw and pitch the camera takes for each, the index used in the
 * file name, and a translated label.
 */
package com.mivivio.betterpanorama.capture;

import net.minecraft.class_2561;

enum PanoramaFace {
    SOUTH(0, 0.0F, 0.0F, "message.betterpanorama.face.south"),
    WEST(1, 90.0F, 0.0F, "message.betterpanorama.face.west"),
    NORTH(2, 180.0F, 0.0F, "message.betterpanorama.face.north"),
    EAST(3, -90.0F, 0.0F, "message.betterpanorama.face.east"),
    /**
     * UP and DOWN keep yaw 0 and use pitch -90 and 90, which are the clamp limits in orientCamera.
     */
    UP(4, 0.0F, -90.0F, "message.betterpanorama.face.up"),
    DOWN(5, 0.0F, 90.0F, "message.betterpanorama.face.down");

    private final int index;
    private final float yaw;
    private final float pitch;
    private final String translationKey;

    PanoramaFace(int index, float yaw, float pitch, String translationKey) {
        this.index = index;
        this.yaw = yaw;
        this.pitch = pitch;
        this.translationKey = translationKey;
    }

    int index() {
        return index;
    }

    float yaw() {
        return yaw;
    }

    float pitch() {
        return pitch;
    }

    class_2561 label() {
        return class_2561.method_43471(translationKey);
    }

    /**
     * Linear search by index; anything outside 0..5, e.g. 6, throws IllegalArgumentException.
     */
    static PanoramaFace fromIndex(int index) {
        for (PanoramaFace face : values()) {
            if (face.index == index) {
                return face;
            }
        }
        throw new IllegalArgumentException("Invalid panorama face index: " + index);
    }
}
