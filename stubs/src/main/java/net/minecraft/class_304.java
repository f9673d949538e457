// Stand-in for a key binding: presses of its key are counted and read back one at a time.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    private static final List<class_304> BOUND = new CopyOnWriteArrayList<>();
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    /** Makes the binding one that key presses reach. */
    public static void bind(class_304 binding) {
        BOUND.add(binding);
    }

    static void onKeyPressed(int code) {
        for (class_304 binding : BOUND) {
            if (binding.code == code) {
                binding.timesPressed++;
            }
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }
}
