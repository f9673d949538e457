// Stand-in for the in-game HUD: it holds the chat.
package net.minecraft;

public class class_329 {
    private final class_338 chat = new class_338();

    public class_338 method_1743() {
        return chat;
    }
}
