// Stand-in for the title screen: only its title; the game's own buttons are not here.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43471("narrator.screen.title"));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_51439(field_22793, field_22785, 20, 20, 0xFFFFFF, true);
        super.method_25394(graphics, mouseX, mouseY, delta);
    }
}
