package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_310;

// Stand-in for Fabric API: the source of a client command.
public interface FabricClientCommandSource {
    class_310 getClient();
}
