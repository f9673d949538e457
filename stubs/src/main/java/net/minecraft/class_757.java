// Stand-in for the game renderer: no real rendering, a world render draws nothing.
package net.minecraft;

public class class_757 {
    private boolean blockOutline = true;
    private boolean panoramaMode;

    public void method_35769(boolean enabled) {
        blockOutline = enabled;
    }

    public void method_35770(boolean enabled) {
        panoramaMode = enabled;
    }

    public void method_3188(class_9779 tickCounter) {
    }
}
