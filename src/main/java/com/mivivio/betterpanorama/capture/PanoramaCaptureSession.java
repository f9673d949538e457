/*
 * Runs one panorama capture as a tick-driven state machine across the six faces. SET_FACE turns
 * the camera, SETTLING waits until PanoramaRenderReadiness reports ready, and RENDER_FACE draws
 * and saves the face. After the last face, PACKAGING zips the PNGs and reports the result. Work
 * that touches rendering is queued with client.execute, and the renderPending flag makes the
 * ticking side wait until that queued task has finished. The engine is prepared with the first
 * face and restored once after the last, or on failure through cleanup.
 */
package com.mivivio.betterpanorama.capture;

import com.mivivio.betterpanorama.BetterPanorama;
import com.mivivio.betterpanorama.config.ResolutionPreset;
import com.mivivio.betterpanorama.storage.PanoramaStorage;
import com.mivivio.betterpanorama.storage.PanoramaZipWriter;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class PanoramaCaptureSession {

    /**
     * Settle limits in ticks: each face waits at least 30, the first face after the window resize
     * at least 80, and at most 300 whatever readiness says.
     */
    private static final int MIN_FACE_SETTLE_TICKS = 30;
    private static final int MIN_POST_RESIZE_SETTLE_TICKS = 80;
    private static final int MAX_SETTLE_TICKS = 300;

    private final Path tempDirectory;
    private final int size;
    private final PanoramaCaptureEngine engine;

    private Step step = Step.SET_FACE;
    private int waitTicks;
    private int faceIndex;
    private boolean renderPending;
    private boolean faceRendered;
    private boolean prepared;
    private boolean awaitingPostResizeWarmup;

    private PanoramaCaptureSession(Path tempDirectory, int size) {
        this.tempDirectory = tempDirectory;
        this.size = size;
        this.engine = new PanoramaCaptureEngine(size);
    }

    public static PanoramaCaptureSession start(class_310 client, ResolutionPreset preset) throws Exception {
        Path tempDirectory = client.field_1697.toPath()
                .resolve("betterpanorama")
                .resolve("capture-temp");
        // Any leftover capture-temp directory is wiped first, so stale PNGs from an earlier run
        // cannot end up in the zip.
        if (Files.exists(tempDirectory)) {
            deleteDirectory(tempDirectory);
        }
        Files.createDirectories(tempDirectory);

        PanoramaCaptureState.startCapture();
        // The freeze is only started when a player exists; the session is still created otherwise.
        if (client.field_1724 != null) {
            PanoramaCaptureFreeze.begin(client.field_1724);
        }

        return new PanoramaCaptureSession(tempDirectory, preset.size());
    }

    public void tick(class_310 client) {
        switch (step) {
            case SET_FACE -> scheduleFaceOrientation(client);
            case SETTLING -> tickSettling(client);
            case RENDER_FACE -> tickRenderFace(client);
            case PACKAGING -> packageCapture(client);
            default -> {
            }
        }
    }

    public boolean isFinished() {
        return step == Step.FINISHED;
    }

    private void scheduleFaceOrientation(class_310 client) {
        PanoramaFace face = PanoramaFace.fromIndex(faceIndex);
        // Progress and the status label are updated before the camera moves; the first call also
        // prepares the engine inside the same queued task and marks the longer post-resize wait.
        PanoramaCaptureState.setFaceProgress(faceIndex);
        PanoramaCaptureState.setStatus(face.label());

        if (!prepared) {
            renderPending = true;
            client.execute(() -> {
                try {
                    engine.prepare(client);
                    prepared = true;
                    awaitingPostResizeWarmup = true;
                    orientFace(client, face);
                } finally {
                    renderPending = false;
                }
            });
        } else {
            renderPending = true;
            client.execute(() -> {
                try {
                    orientFace(client, face);
                } finally {
                    renderPending = false;
                }
            });
        }

        // waitTicks resets for every face, and it only starts counting once the queued task clears
        // renderPending.
        waitTicks = 0;
        step = Step.SETTLING;
    }

    private void orientFace(class_310 client, PanoramaFace face) {
        if (client.field_1724 != null) {
            engine.orientCamera(client.field_1724, face);
        }
    }

    private void tickSettling(class_310 client) {
        if (renderPending) {
            return;
        }
        waitTicks++;
        // Trace: the first face needs a waitTicks of 80 and later faces need 30. From there the
        // session advances as soon as readiness reports true, or at tick 300 regardless.
        int minTicks = awaitingPostResizeWarmup ? MIN_POST_RESIZE_SETTLE_TICKS : MIN_FACE_SETTLE_TICKS;
        if (waitTicks < minTicks) {
            return;
        }
        if (waitTicks >= MAX_SETTLE_TICKS || PanoramaRenderReadiness.isReady(client)) {
            awaitingPostResizeWarmup = false;
            // faceRendered is cleared here so that RENDER_FACE schedules exactly one capture for
            // the new face.
            faceRendered = false;
            step = Step.RENDER_FACE;
        }
    }

    private void tickRenderFace(class_310 client) {
        // A later tick sees the finished capture and moves on. After index 5, faceIndex reaches 6,
        // which equals totalFaces, so the engine is restored and packaging begins.
        if (faceRendered) {
            faceIndex++;
            if (faceIndex >= PanoramaCaptureState.totalFaces()) {
                finishRendering(client);
                step = Step.PACKAGING;
            } else {
                step = Step.SET_FACE;
            }
            return;
        }

        // Skips while the capture task is still queued, so a face is never scheduled twice.
        if (renderPending) {
            return;
        }

        PanoramaFace face = PanoramaFace.fromIndex(faceIndex);
        renderPending = true;
        client.execute(() -> {
            try {
                engine.renderWarmup(client);
                engine.captureFace(client, tempDirectory, face);
                // Progress becomes faceIndex + 1 once the PNG is written, e.g. 1 after the first
                // face.
                PanoramaCaptureState.setFaceProgress(faceIndex + 1);
                faceRendered = true;
            } catch (Exception exception) {
                BetterPanorama.LOGGER.error("Failed to capture panorama face {}", face.name(), exception);
                PanoramaCaptureState.fail(exception.getMessage() == null ? "unknown" : exception.getMessage());
                PanoramaCaptureService.sendMessage(client,
                        class_2561.method_43471("message.betterpanorama.capture_failed")
                                .method_27692(class_124.field_1061));
                // On failure, cleanup restores the view and deletes the temp files, and the
                // session ends at once without packaging.
                cleanup(client);
                step = Step.FINISHED;
            } finally {
                renderPending = false;
            }
        });
    }

    private void finishRendering(class_310 client) {
        // renderPending stays set until restore finishes, which makes packageCapture wait for it.
        renderPending = true;
        client.execute(() -> {
            try {
                engine.restore(client);
                prepared = false;
            } finally {
                renderPending = false;
            }
        });
    }

    private void packageCapture(class_310 client) {
        if (renderPending) {
            return;
        }

        try {
            PanoramaCaptureState.startPackaging();
            Path zipPath = PanoramaStorage.createZipPath(client);
            Files.createDirectories(zipPath.getParent());
            PanoramaZipWriter.createZip(tempDirectory, zipPath);
            deleteDirectory(tempDirectory);
            PanoramaCaptureState.finish();
            PanoramaCaptureService.sendMessage(client,
                    class_2561.method_43469("message.betterpanorama.capture_saved", zipPath.getFileName().toString())
                            .method_27692(class_124.field_1060));
        } catch (Exception exception) {
            BetterPanorama.LOGGER.error("Panorama capture failed", exception);
            PanoramaCaptureState.fail(exception.getMessage() == null ? "unknown" : exception.getMessage());
            PanoramaCaptureService.sendMessage(client,
                    class_2561.method_43471("message.betterpanorama.capture_failed")
                            .method_27692(class_124.field_1061));
            cleanup(client);
        }
        // The session ends and the freeze lifts whether packaging succeeded or failed.
        step = Step.FINISHED;
        PanoramaCaptureFreeze.end();
    }

    private void cleanup(class_310 client) {
        PanoramaCaptureFreeze.end();
        // Restore is queued only while the engine is still prepared, so it is not run twice.
        if (prepared) {
            client.execute(() -> engine.restore(client));
            prepared = false;
        }
        // Delete errors are swallowed so that cleanup never throws from a failure path.
        try {
            deleteDirectory(tempDirectory);
        } catch (Exception ignored) {
        }
    }

    private enum Step {
        SET_FACE,
        SETTLING,
        RENDER_FACE,
        PACKAGING,
        FINISHED
    }

    /**
     * Deletes a tree bottom-up: paths sorted in reverse order put a/b before a, so each directory
     * is empty when it is removed. An IOException inside the lambda is wrapped and then unwrapped,
     * so the caller sees the checked cause; other runtime exceptions are rethrown as they are.
     */
    private static void deleteDirectory(Path directory) throws Exception {
        if (!Files.exists(directory)) {
            return;
        }

        try (var stream = Files.walk(directory)) {
            stream.sorted((a, b) -> b.compareTo(a)).forEach(path -> {
                try {
                    Files.deleteIfExists(path);
                } catch (Exception exception) {
                    throw new RuntimeException(exception);
                }
            });
        } catch (RuntimeException exception) {
            if (exception.getCause() instanceof Exception cause) {
                throw cause;
            }
            throw exception;
        }
    }
}
