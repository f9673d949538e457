// Stand-in for Architectury's key mapping registry: the game routes key presses to what is registered.
package dev.architectury.registry.client.keymappings;

import net.minecraft.class_304;

public final class KeyMappingRegistry {
    private KeyMappingRegistry() {
    }

    public static void register(class_304 mapping) {
        class_304.bind(mapping);
    }
}
