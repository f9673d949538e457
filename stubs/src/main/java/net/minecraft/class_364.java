// Stand-in for a screen element: what it does with clicks, keys and typed characters.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25404(int key, int scanCode, int modifiers) {
        return false;
    }

    default boolean method_25400(char character, int modifiers) {
        return false;
    }
}
