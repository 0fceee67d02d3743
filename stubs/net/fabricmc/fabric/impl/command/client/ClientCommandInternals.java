package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7157;

// Stand-in for Fabric API: the dispatcher made on joining a world, and running a command typed in the chat.
public final class ClientCommandInternals {
    private static CommandDispatcher<FabricClientCommandSource> activeDispatcher;

    public static void finalizeInit() {
        activeDispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(activeDispatcher, new class_7157() {
        });
    }

    public static boolean executeCommand(String command) {
        class_310 client = class_310.method_1551();
        if (activeDispatcher == null) {
            return false;
        }
        try {
            activeDispatcher.execute(command, () -> client);
            return true;
        } catch (CommandSyntaxException e) {
            client.field_1705.method_1743().method_1812(class_2561.method_30163(e.getMessage()));
            return false;
        }
    }
}
