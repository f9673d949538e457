// Stand-in for the keyboard handler: a press goes to the open screen, else to the key bindings.
package net.minecraft;

public class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    public void method_1466(long window, int key, int scanCode, int action, int modifiers) {
        if (action != 1) {
            return;
        }
        if (client.field_1755 != null) {
            client.field_1755.method_25404(key, scanCode, modifiers);
        } else {
            class_304.onKeyPressed(key);
        }
    }

    public void method_1457(long window, int codePoint, int modifiers) {
        if (client.field_1755 != null) {
            client.field_1755.method_25400((char) codePoint, modifiers);
        }
    }
}
