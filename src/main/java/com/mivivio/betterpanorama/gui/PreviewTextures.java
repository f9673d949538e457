/*
 * Wraps the image in a class_1043, registers it through client.method_1531().method_4617 under the
 * given prefix, calls method_4524 on it, and returns the resulting identifier used for drawing and
 * releasing it.
 */
package com.mivivio.betterpanorama.gui;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class PreviewTextures {
	private PreviewTextures() {
	}

	public static class_2960 register(class_310 client, String prefix, class_1011 image) {
		class_1043 texture = new class_1043(image);
		class_2960 identifier = client.method_1531().method_4617(prefix, texture);
		texture.method_4524();
		return identifier;
	}
}
