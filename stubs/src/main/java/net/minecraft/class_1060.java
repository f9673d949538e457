// Stand-in for the texture manager: the textures it holds, by identifier.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    public final Map<class_2960, class_1043> textures = new HashMap<>();
    private int nextDynamicId = 1;

    public class_2960 method_4617(String prefix, class_1043 texture) {
        class_2960 id = class_2960.method_60656("dynamic/" + prefix + "_" + nextDynamicId++);
        textures.put(id, texture);
        return id;
    }

    public void method_4615(class_2960 id) {
        textures.remove(id);
    }
}
