// Stand-in for Architectury's HUD render event, fired by the stand-in game in each frame in a world.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class ClientGuiEvent {
    public static final Event<RenderHud> RENDER_HUD = new Event<>();

    private ClientGuiEvent() {
    }

    public interface RenderHud {
        void renderHud(class_332 graphics, class_9779 tickCounter);
    }
}
