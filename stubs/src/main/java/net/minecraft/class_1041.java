// Stand-in for the game window: a fixed 640x360 GUI over a 1280x720 framebuffer whose size can be set.
package net.minecraft;

public class class_1041 {
    private int framebufferWidth = 1280;
    private int framebufferHeight = 720;

    public int method_4486() {
        return 640;
    }

    public int method_4502() {
        return 360;
    }

    public int method_4489() {
        return framebufferWidth;
    }

    public int method_4506() {
        return framebufferHeight;
    }

    public void method_35642(int width) {
        framebufferWidth = width;
    }

    public void method_35643(int height) {
        framebufferHeight = height;
    }
}
