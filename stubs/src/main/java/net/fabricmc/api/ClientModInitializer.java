// Stand-in for Fabric's client entry point type; the stand-in game calls it as Fabric's loader does.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
