// Stand-in for the game client (no real game runs): it holds the parts the mod calls, runs queued
// tasks and fires the Architectury events in each tick, and draws frames into a plain record.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    public static final boolean field_1703 = System.getProperty("os.name", "").startsWith("Mac");
    private static class_310 instance;

    public final File field_1697;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_757 field_1773 = new class_757();
    public final class_761 field_1769 = new class_761();
    public final class_329 field_1705 = new class_329();
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final class_309 keyboard = new class_309(this);
    public final class_312 mouse = new class_312(this);
    private final class_1041 window = new class_1041();
    private final class_3283 packs;
    private final class_1060 textures = new class_1060();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Makes the client over a game folder, with the packs selected in its options.txt. */
    public class_310(File gameDir) {
        RenderSystem.initRenderThread();
        instance = this;
        field_1697 = gameDir;
        field_1690 = new class_315(new File(gameDir, "options.txt").toPath());
        packs = new class_3283(new File(gameDir, "resourcepacks").toPath());
        packs.method_14445();
        packs.method_14447(field_1690.field_1887);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** The stand-in's GUI size does not follow the framebuffer, so there is nothing to redo. */
    public void method_15993() {
    }

    public class_3283 method_1520() {
        return packs;
    }

    public class_1060 method_1531() {
        return textures;
    }

    /** The old screen is told it is removed; no screen outside a world means the title screen. */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) {
            screen = new class_442();
        }
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    /** Nothing to load in the stand-in; like the game's, the reload ends on a later tick. */
    public CompletableFuture<Void> method_1521() {
        CompletableFuture<Void> reload = new CompletableFuture<>();
        tasks.add(() -> reload.complete(null));
        return reload;
    }

    public void method_18096(class_437 screen, boolean transferring) {
        field_1687 = null;
        field_1724 = null;
        method_1507(screen);
    }

    /** The game's own key bindings; the stand-in has none. */
    public void method_1508() {
    }

    /** Runs at once on the client thread, else on the next tick. */
    public void execute(Runnable task) {
        if (RenderSystem.isOnRenderThread()) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** One client tick: queued tasks, the player, the tick listeners, then one frame. */
    public void tick() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        if (field_1724 != null) {
            field_1724.method_5773();
        }
        method_1508();
        ClientTickEvent.CLIENT_POST.listeners().forEach(listener -> listener.tick(this));
        render();
    }

    /** Draws one frame: the HUD while in a world, then the current screen. */
    public class_332 render() {
        class_332 graphics = new class_332();
        if (field_1687 != null) {
            ClientGuiEvent.RENDER_HUD.listeners().forEach(listener -> listener.renderHud(graphics, class_9779.field_51956));
        }
        if (field_1755 != null) {
            field_1755.method_25394(graphics, (int) mouse.x, (int) mouse.y, 0.0F);
        }
        return graphics;
    }
}
