// Stand-in for the game's render system: only which thread renders (the client's thread).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static Thread renderThread;

    private RenderSystem() {
    }

    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == renderThread;
    }
}
