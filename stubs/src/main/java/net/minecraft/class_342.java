// Stand-in for a text field: typed characters are added to its text and reported to its listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> listener = text -> { };

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public boolean method_25400(char character, int modifiers) {
        // Each character is appended at the end, with no focus, cursor, selection or
        // allowed-character check as in the game's text field.
        if (text.length() >= maxLength) {
            return false;
        }
        text += character;
        listener.accept(text);
        return true;
    }

    @Override
    protected class_2561 label() {
        return text.isEmpty() && placeholder != null ? placeholder : class_2561.method_43470(text);
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
