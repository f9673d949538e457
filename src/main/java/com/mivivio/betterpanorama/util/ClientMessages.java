package com.mivivio.betterpanorama.util;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class ClientMessages {
    private ClientMessages() {}

    // Sends the message in white, through the chat HUD when there is no player yet.
    public static void send(class_310 client, class_2561 message) {
        // 0xFFFFFF is plain RGB white, with no alpha byte.
        class_2561 white = message.method_27661().method_27694(s -> s.method_36139(0xFFFFFF));
        // With neither a player nor a chat HUD present, the message is silently dropped.
        if (client.field_1724 != null) {
            client.field_1724.method_43496(white);
        } else if (client.field_1705 != null) {
            client.field_1705.method_1743().method_1812(white);
        }
    }
}
