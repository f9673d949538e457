// Stand-in for Architectury's client tick event, fired by the stand-in game after each tick.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvent {
    public static final Event<Client> CLIENT_POST = new Event<>();

    private ClientTickEvent() {
    }

    public interface Client {
        void tick(class_310 client);
    }
}
