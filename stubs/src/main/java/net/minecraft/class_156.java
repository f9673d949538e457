// Stand-in for the game's utilities: opening a folder is asked of the system by a printed line.
package net.minecraft;

import java.nio.file.Path;

public final class class_156 {
    private static final class_158 OPERATING_SYSTEM = new class_158();

    private class_156() {
    }

    public static class_158 method_668() {
        return OPERATING_SYSTEM;
    }

    public static final class class_158 {
        public void method_60932(Path path) {
            System.out.println("[open] " + path);
        }
    }
}
