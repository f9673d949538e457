// Stand-in for the screenshot recorder: a frame of the stand-in game is blank.
package net.minecraft;

public final class class_318 {
    private class_318() {
    }

    public static class_1011 method_1663(class_6367 framebuffer) {
        return new class_1011(class_1011.class_1012.field_4997, framebuffer.width, framebuffer.height, false);
    }
}
