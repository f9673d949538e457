// Stand-in for the game's start, doing the host's part: it makes the client over a game folder, calls
// the client entry points named in each fabric.mod.json (Fabric's loader's part; mixins are not
// applied), fires client-started, then takes typed commands (see the README), one a line.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.architectury.event.events.client.ClientLifecycleEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // Reads only a leading --gameDir pair, else the run folder; the game's own Main parses a
        // full set of launch options.
        File gameDir = new File(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run");
        class_310 client = start(gameDir);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            command(client, line.trim());
        }
    }

    public static class_310 start(File gameDir) throws ReflectiveOperationException {
        class_310 client = new class_310(gameDir);
        for (JsonObject mod : mods()) {
            // A fabric.mod.json without entrypoints or a client list stops start-up with a
            // NullPointerException, while Fabric treats both as optional.
            for (JsonElement entryPoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                // Each entry must be a plain class name with a no-argument constructor; Fabric's
                // loader also accepts object entries and Class::member references.
                Class<?> type = Class.forName(entryPoint.getAsString());
                ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        client.method_1507(new class_442());
        ClientLifecycleEvent.CLIENT_STARTED.listeners().forEach(listener -> listener.stateChanged(client));
        return client;
    }

    /** The fabric.mod.json of each mod on the class path. */
    public static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return mods;
    }

    public static void command(class_310 client, String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> {
                client.field_1687 = new class_638();
                client.field_1724 = new class_746(client);
                client.method_1507(null);
                ClientLifecycleEvent.CLIENT_LEVEL_LOAD.listeners().forEach(listener -> listener.act(client.field_1687));
            }
            case "leave" -> client.method_18096(new class_442(), false);
            case "key" -> client.keyboard.method_1466(0L, keyCode(rest), 0, 1, 0);
            case "tick" -> {
                for (int count = rest.isEmpty() ? 1 : Integer.parseInt(rest); count > 0; count--) {
                    client.tick();
                }
            }
            case "click" -> {
                String[] place = rest.split(" ");
                client.mouse.method_1600(0L, Double.parseDouble(place[0]), Double.parseDouble(place[1]));
                client.mouse.method_1601(0L, 0, 1, 0);
            }
            case "type" -> rest.chars().forEach(character -> client.keyboard.method_1457(0L, character, 0));
            case "screen" -> {
                System.out.println("screen: " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()));
                client.render().drawn.forEach(System.out::println);
            }
            default -> System.out.println("unknown command: " + line);
        }
    }

    /** GLFW key codes: ESCAPE, F1 to F25, else the letter or digit itself. */
    private static int keyCode(String name) {
        if (name.equals("ESCAPE")) {
            return 256;
        }
        if (name.matches("F\\d+")) {
            return 289 + Integer.parseInt(name.substring(1));
        }
        return Character.toUpperCase(name.charAt(0));
    }
}
