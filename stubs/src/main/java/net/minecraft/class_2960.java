// Stand-in for the game's identifier (namespace:path).
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60656(String path) {
        // As in the game, a path holds only lowercase letters, digits and / . _ -
        if (!path.matches("[a-z0-9/._-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: minecraft:" + path);
        }
        return new class_2960("minecraft", path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
