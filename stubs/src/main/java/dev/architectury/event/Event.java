// Stand-in for Architectury's event: listeners registered here are called by the stand-in game.
package dev.architectury.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The registered listeners, in order, for the game to call. */
    public List<T> listeners() {
        return listeners;
    }
}
