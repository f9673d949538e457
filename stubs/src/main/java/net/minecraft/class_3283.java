// Stand-in for the resource pack manager over the resourcepacks folder: each folder there with a
// pack.mcmeta is the pack file/<folder>.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class class_3283 {
    private final Path folder;
    private Set<String> available = Set.of();
    private final List<String> enabled = new ArrayList<>();

    public class_3283(Path folder) {
        this.folder = folder;
    }

    /** Finds the packs on disk; enabled packs no longer there are dropped. */
    public void method_14445() {
        if (Files.isDirectory(folder)) {
            try (Stream<Path> paths = Files.list(folder)) {
                // Only folders holding pack.mcmeta count here; the game also lists zip packs and
                // built-in packs such as vanilla.
                available = paths.filter(path -> Files.isRegularFile(path.resolve("pack.mcmeta")))
                        .map(path -> "file/" + path.getFileName())
                        .collect(Collectors.toSet());
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        } else {
            available = Set.of();
        }
        enabled.retainAll(available);
    }

    public boolean method_29207(String id) {
        return available.contains(id);
    }

    public Collection<String> method_29210() {
        return List.copyOf(enabled);
    }

    public boolean method_49427(String id) {
        if (!available.contains(id) || enabled.contains(id)) {
            return false;
        }
        return enabled.add(id);
    }

    public boolean method_49428(String id) {
        return enabled.remove(id);
    }

    public void method_14447(Collection<String> ids) {
        enabled.clear();
        ids.stream().filter(available::contains).distinct().forEach(enabled::add);
    }
}
