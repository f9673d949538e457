// Stand-in for the chat formatting colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1061(0xFF5555),
    field_1060(0x55FF55);

    final int color;

    class_124(int color) {
        this.color = color;
    }
}
