// Stand-in for a screen: its widgets, drawn each frame, given clicks, keys and typed characters.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sets the screen up anew for the client at this size. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        for (class_364 child : List.copyOf(children)) {
            if (child instanceof class_4068 drawable) {
                drawable.method_25394(graphics, mouseX, mouseY, delta);
            }
        }
    }

    /**
     * Draws no background, unlike the game's screen.
     */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_37066(class_364 child) {
        children.remove(child);
    }

    /** The clicked child takes the focus. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    /** Escape closes the screen; other keys go to the focused child. */
    @Override
    public boolean method_25404(int key, int scanCode, int modifiers) {
        // Escape always closes and Tab or arrow keys move no focus, unlike the game's screen,
        // which can refuse to close on Escape and navigates with those keys.
        if (key == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(key, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char character, int modifiers) {
        return focused != null && focused.method_25400(character, modifiers);
    }
}
