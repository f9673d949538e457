// Stand-in for the game options: the selected resource packs, kept in options.txt as the game does.
package net.minecraft;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_315 {
    private static final String PACKS_KEY = "resourcePacks:";
    public final List<String> field_1887 = new ArrayList<>();
    public final List<String> field_1846 = new ArrayList<>();
    private final Path file;

    public class_315(Path file) {
        this.file = file;
        try {
            if (Files.isRegularFile(file)) {
                for (String line : Files.readAllLines(file)) {
                    if (line.startsWith(PACKS_KEY)) {
                        field_1887.addAll(Arrays.asList(new Gson().fromJson(line.substring(PACKS_KEY.length()), String[].class)));
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void method_49598(class_3283 packs) {
        field_1887.clear();
        field_1887.addAll(packs.method_29210());
    }

    public void method_1640() {
        try {
            Files.createDirectories(file.getParent());
            // Only the pack line is written, and the rest of the file is lost; the game writes
            // every option it holds.
            Files.writeString(file, PACKS_KEY + new Gson().toJson(field_1887) + System.lineSeparator());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
