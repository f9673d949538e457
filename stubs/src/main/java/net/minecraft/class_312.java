// Stand-in for the mouse handler, in GUI pixels: a press clicks the open screen where the cursor is.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    double x;
    double y;

    public class_312(class_310 client) {
        this.client = client;
    }

    public void method_1600(long window, double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void method_1601(long window, int button, int action, int modifiers) {
        if (action == 1 && client.field_1755 != null) {
            client.field_1755.method_25402(x, y, button);
        }
    }
}
