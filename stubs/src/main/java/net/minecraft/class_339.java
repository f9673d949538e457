// Stand-in for a clickable widget: its bounds and label are drawn, a click inside it calls method_25348.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_6379 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public final void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.widget(x, y, width, height, label());
        method_48579(graphics, mouseX, mouseY, delta);
    }

    /** What the widget shows on its face. */
    protected class_2561 label() {
        return message;
    }

    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    public void method_25348(double mouseX, double mouseY) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any button counts, with no active or visible check and no click sound, unlike the game's
        // widget.
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        method_25348(mouseX, mouseY);
        return true;
    }
}
