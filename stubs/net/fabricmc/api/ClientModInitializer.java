package net.fabricmc.api;

// Stand-in for Fabric Loader: the "client" entrypoint of fabric.mod.json.
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
