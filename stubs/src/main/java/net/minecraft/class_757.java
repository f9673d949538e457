// Stand-in for the game renderer: no real rendering, so the outline and panorama switches change
// nothing and a world render draws nothing.
package net.minecraft;

public class class_757 {
    public void method_35769(boolean enabled) {
    }

    public void method_35770(boolean enabled) {
    }

    public void method_3188(class_9779 tickCounter) {
    }
}
