/*
 * Renders frames into an off-screen square target and saves each cube face as a PNG. Calls must
 * come in order on the render thread: prepare saves the player's rotation and window size and
 * switches the window to the capture size, orientCamera turns the player, renderWarmup and
 * captureFace draw and save, and restore puts the saved view back and releases the target.
 */
package com.mivivio.betterpanorama.capture;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mivivio.betterpanorama.BetterPanorama;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1011;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3532;
import net.minecraft.class_6367;
import net.minecraft.class_746;
import net.minecraft.class_9779;

final class PanoramaCaptureEngine {

    /**
     * Number of frames rendered into the target and discarded before every saved capture.
     */
    private static final int WARMUP_FRAMES = 8;

    private final class_6367 renderTarget;
    private final int size;

    private SavedViewState savedViewState;
    private boolean prepared;

    PanoramaCaptureEngine(int size) {
        this.size = size;
        this.renderTarget = new class_6367(size, size, true, class_310.field_1703);
    }

    void prepare(class_310 client) {
        if (!RenderSystem.isOnRenderThread()) {
            throw new IllegalStateException("Panorama capture must run on the render thread");
        }

        class_746 player = client.field_1724;
        if (player == null) {
            throw new IllegalStateException("No local player available for panorama capture");
        }

        class_1041 window = client.method_22683();
        // Snapshot of every rotation field that orientCamera overwrites, plus the window size, so
        // restore can put them all back.
        savedViewState = new SavedViewState(
                player.method_36455(),
                player.method_36454(),
                player.field_6004,
                player.field_5982,
                player.method_5791(),
                player.field_6259,
                window.method_4489(),
                window.method_4506()
        );

        client.field_1773.method_35769(false);
        client.field_1773.method_35770(true);
        // Window width and height both become size, e.g. 1024 for a 1024 preset, matching the
        // square target.
        window.method_35642(size);
        window.method_35643(size);
        client.method_15993();

        prepared = true;
    }

    void orientCamera(class_746 player, PanoramaFace face) {
        float yaw = class_3532.method_15393(face.yaw());
        // Pitch is clamped to -90..90, so the UP and DOWN faces pass through unchanged.
        float pitch = class_3532.method_15363(face.pitch(), -90.0F, 90.0F);

        player.method_36456(yaw);
        player.method_36457(pitch);
        // Each rotation and its companion field are written together, so every value the snapshot
        // holds points at this face.
        player.field_5982 = yaw;
        player.field_6004 = pitch;
        player.method_5847(yaw);
        player.field_6259 = yaw;
    }

    void renderWarmup(class_310 client) {
        // Does nothing unless prepare has run and restore has not run since.
        if (!prepared) {
            return;
        }

        for (int i = 0; i < WARMUP_FRAMES; i++) {
            renderTarget.method_1235(true);
            client.field_1773.method_3188(class_9779.field_51956);
            PanoramaRenderReadiness.flushUploads(client);
        }
    }

    void captureFace(class_310 client, Path outputDirectory, PanoramaFace face) throws IOException {
        if (!prepared) {
            throw new IllegalStateException("Panorama capture is not prepared");
        }

        Files.createDirectories(outputDirectory);

        PanoramaRenderReadiness.flushUploads(client);
        renderTarget.method_1235(true);
        client.field_1773.method_3188(class_9779.field_51956);
        PanoramaRenderReadiness.flushUploads(client);

        // The read-back image is closed even if the write throws; NORTH, with index 2, becomes
        // panorama_2.png.
        try (class_1011 image = class_318.method_1663(renderTarget)) {
            Path outputFile = outputDirectory.resolve("panorama_" + face.index() + ".png");
            image.method_4325(outputFile.toFile());
        }

        BetterPanorama.LOGGER.debug("Captured {} at {}x{}", face.name(), size, size);
    }

    void restore(class_310 client) {
        // Returns at once when unprepared, so a second call after the snapshot has been cleared
        // does nothing.
        if (!prepared || savedViewState == null) {
            return;
        }

        class_746 player = client.field_1724;
        // Rotation is restored only if a player still exists; the window size and the two
        // field_1773 settings are restored regardless.
        if (player != null) {
            player.method_36457(savedViewState.xRot());
            player.method_36456(savedViewState.yRot());
            player.field_6004 = savedViewState.xRotO();
            player.field_5982 = savedViewState.yRotO();
            player.method_5847(savedViewState.yHeadRot());
            player.field_6259 = savedViewState.yHeadRotO();
        }

        client.field_1773.method_35769(true);
        client.field_1773.method_35770(false);
        client.method_22683().method_35642(savedViewState.windowWidth());
        client.method_22683().method_35643(savedViewState.windowHeight());
        client.method_15993();
        renderTarget.method_1238();

        prepared = false;
        savedViewState = null;
    }

    record SavedViewState(
            float xRot,
            float yRot,
            float xRotO,
            float yRotO,
            float yHeadRot,
            float yHeadRotO,
            int windowWidth,
            int windowHeight
    ) {
    }
}
