// Stand-in for an off-screen framebuffer: only its size; nothing is drawn into it.
package net.minecraft;

public class class_6367 {
    final int width;
    final int height;

    public class_6367(int width, int height, boolean useDepth, boolean getError) {
        this.width = width;
        this.height = height;
    }

    public void method_1235(boolean setViewport) {
    }

    public void method_1238() {
    }
}
