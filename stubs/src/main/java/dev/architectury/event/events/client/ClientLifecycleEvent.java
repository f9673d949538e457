// Stand-in for Architectury's client lifecycle events, fired by the stand-in game.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * Fewer events than Architectury's, which also has CLIENT_STOPPING.
 */
public final class ClientLifecycleEvent {
    public static final Event<ClientState> CLIENT_STARTED = new Event<>();
    public static final Event<ClientLevelState> CLIENT_LEVEL_LOAD = new Event<>();

    private ClientLifecycleEvent() {
    }

    public interface ClientState {
        void stateChanged(class_310 client);
    }

    public interface ClientLevelState {
        void act(class_638 world);
    }
}
