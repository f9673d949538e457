/*
 * Checks and flushes the dispatcher reached through client.field_1769, either of which may be
 * missing.
 */
package com.mivivio.betterpanorama.capture;

import net.minecraft.class_310;
import net.minecraft.class_846;

public final class PanoramaRenderReadiness {

    private PanoramaRenderReadiness() {
    }

    public static boolean isReady(class_310 client) {
        // Without field_1769 the client is reported not ready; without a dispatcher it is reported
        // ready.
        if (client.field_1769 == null) {
            return false;
        }

        class_846 dispatcher = client.field_1769.method_34810();
        if (dispatcher == null) {
            return true;
        }

        return dispatcher.method_3630();
    }

    public static void flushUploads(class_310 client) {
        if (client.field_1769 == null) {
            return;
        }

        class_846 dispatcher = client.field_1769.method_34810();
        // Flushing is skipped when either field_1769 or the dispatcher is null.
        if (dispatcher != null) {
            dispatcher.method_22761();
        }
    }
}
