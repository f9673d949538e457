// Stand-in for the world renderer: it only hands out its chunk builder.
package net.minecraft;

public class class_761 {
    private final class_846 chunkBuilder = new class_846();

    public class_846 method_34810() {
        return chunkBuilder;
    }
}
