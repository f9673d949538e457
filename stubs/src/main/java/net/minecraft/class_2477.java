// Stand-in for the game's language: en_us.json of the game and of each mod on the class path.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.main.Main;

public final class class_2477 {
    private static Map<String, String> translations;

    private class_2477() {
    }

    /** The translation of the key, or the key itself where none is known. */
    static synchronized String get(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            load("minecraft");
            for (JsonObject mod : Main.mods()) {
                load(mod.get("id").getAsString());
            }
        }
        return translations.getOrDefault(key, key);
    }

    private static void load(String namespace) {
        InputStream input = class_2477.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (input == null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            translations.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
