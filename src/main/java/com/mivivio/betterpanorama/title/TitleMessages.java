/*
 * Package-private forwarder that sends the title package's messages through ClientMessages.send.
 */
package com.mivivio.betterpanorama.title;

import com.mivivio.betterpanorama.util.ClientMessages;

import net.minecraft.class_2561;
import net.minecraft.class_310;

final class TitleMessages {
	private TitleMessages() {
	}

	static void send(class_310 client, class_2561 message) {
		ClientMessages.send(client, message);
	}
}
