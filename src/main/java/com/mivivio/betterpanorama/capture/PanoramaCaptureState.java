/*
 * Holds the progress of the current capture as static state shared by the session, the service and
 * the overlay. Each start method moves the phase forward and sets the status text. finish and fail
 * end a run, and reset returns to IDLE.
 */
package com.mivivio.betterpanorama.capture;

import net.minecraft.class_2561;

public final class PanoramaCaptureState {

    private static Phase phase = Phase.IDLE;
    private static int currentFace;
    /**
     * Private and never reassigned in this class, so progress is measured against 6 faces.
     */
    private static int totalFaces = 6;
    private static class_2561 statusMessage = class_2561.method_43473();

    private PanoramaCaptureState() {
    }

    public static Phase phase() {
        return phase;
    }

    public static int currentFace() {
        return currentFace;
    }

    public static int totalFaces() {
        return totalFaces;
    }

    public static class_2561 statusMessage() {
        return statusMessage;
    }

    public static boolean isBusy() {
        // Busy means any phase other than IDLE, DONE and FAILED: PREPARING, LOADING_CHUNKS,
        // CAPTURING or PACKAGING.
        return phase != Phase.IDLE && phase != Phase.DONE && phase != Phase.FAILED;
    }

    public static void startPreparing() {
        phase = Phase.PREPARING;
        currentFace = 0;
        statusMessage = class_2561.method_43471("message.betterpanorama.capture_preparing");
    }

    public static void startLoadingChunks() {
        phase = Phase.LOADING_CHUNKS;
        statusMessage = class_2561.method_43471("message.betterpanorama.capture_loading_chunks");
    }

    public static void startCapture() {
        phase = Phase.CAPTURING;
        currentFace = 0;
        statusMessage = class_2561.method_43471("message.betterpanorama.capture_progress");
    }

    public static void setFaceProgress(int face) {
        currentFace = face;
        // A face update during PREPARING promotes the phase to CAPTURING; other phases are left as
        // they are.
        if (phase == Phase.PREPARING) {
            phase = Phase.CAPTURING;
        }
    }

    public static void setStatus(class_2561 message) {
        statusMessage = message;
    }

    public static void startPackaging() {
        phase = Phase.PACKAGING;
        statusMessage = class_2561.method_43471("message.betterpanorama.capture_packaging");
    }

    public static void finish() {
        phase = Phase.DONE;
        // currentFace is set to totalFaces so a finished run reads as 6 of 6.
        currentFace = totalFaces;
        statusMessage = class_2561.method_43473();
    }

    public static void fail(String message) {
        // currentFace is kept, so a failure records how far the run got.
        phase = Phase.FAILED;
        statusMessage = class_2561.method_43470(message);
    }

    public static void reset() {
        phase = Phase.IDLE;
        currentFace = 0;
        statusMessage = class_2561.method_43473();
    }

    public enum Phase {
        IDLE,
        PREPARING,
        LOADING_CHUNKS,
        CAPTURING,
        PACKAGING,
        DONE,
        FAILED
    }
}
