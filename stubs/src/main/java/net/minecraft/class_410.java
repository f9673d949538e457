// Stand-in for the yes/no screen: a question with Yes and No buttons that answer the callback.
package net.minecraft;

import java.util.function.Consumer;

public class class_410 extends class_437 {
    private final Consumer<Boolean> callback;
    private final class_2561 message;

    public class_410(Consumer<Boolean> callback, class_2561 title, class_2561 message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void method_25426() {
        int y = field_22790 / 6 + 96;
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.yes"), button -> callback.accept(true))
                .method_46434(field_22789 / 2 - 155, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.no"), button -> callback.accept(false))
                .method_46434(field_22789 / 2 + 5, y, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Drawn on one line from a fixed left edge, where the game centres the title and wraps the
        // message.
        graphics.method_51439(field_22793, field_22785, field_22789 / 2 - 100, 70, 0xFFFFFF, true);
        graphics.method_51439(field_22793, message, field_22789 / 2 - 100, 90, 0xFFFFFF, true);
        super.method_25394(graphics, mouseX, mouseY, delta);
    }
}
