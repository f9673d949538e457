/*
 * Turns capture requests into sessions and drives the active one. queueCapture only sets a flag.
 * Each tick either advances the running session or starts a new one once a world and a player
 * exist, no capture is busy and no screen is open. A finished session is dropped and the freeze is
 * lifted.
 */
package com.mivivio.betterpanorama.capture;

import com.mivivio.betterpanorama.config.PanoramaConfig;
import com.mivivio.betterpanorama.util.ClientMessages;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class PanoramaCaptureService {

    private static boolean captureQueued;
    private static PanoramaCaptureSession activeSession;

    private PanoramaCaptureService() {
    }

    public static boolean canCapture(class_310 client) {
        return client.field_1687 != null
                && client.field_1724 != null
                && !PanoramaCaptureState.isBusy()
                && activeSession == null;
    }

    public static void queueCapture() {
        captureQueued = true;
    }

    public static void tick(class_310 client) {
        if (activeSession != null) {
            activeSession.tick(client);
            if (activeSession.isFinished()) {
                activeSession = null;
                PanoramaCaptureFreeze.end();
            }
            return;
        }

        if (!captureQueued) {
            // With nothing queued, a DONE or FAILED phase is reset to IDLE on the next tick.
            if (PanoramaCaptureState.phase() == PanoramaCaptureState.Phase.DONE
                    || PanoramaCaptureState.phase() == PanoramaCaptureState.Phase.FAILED) {
                PanoramaCaptureState.reset();
            }
            return;
        }

        // The request stays queued and is retried every tick until these checks pass.
        if (!canCapture(client) || client.field_1755 != null) {
            return;
        }

        captureQueued = false;
        try {
            activeSession = PanoramaCaptureSession.start(client, PanoramaConfig.get().resolutionPreset());
        } catch (Exception exception) {
            PanoramaCaptureFreeze.end();
            // A start failure records the exception message, or "unknown" when it is null, and
            // notifies the player.
            PanoramaCaptureState.fail(exception.getMessage() == null ? "unknown" : exception.getMessage());
            ClientMessages.send(client, class_2561.method_43471("message.betterpanorama.capture_failed"));
        }
    }

    public static void sendMessage(class_310 client, class_2561 message) {
        ClientMessages.send(client, message);
    }
}
