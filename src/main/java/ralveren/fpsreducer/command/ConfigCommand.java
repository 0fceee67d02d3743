package ralveren.fpsreducer.command;

import ralveren.fpsreducer.gui.screen.GuiConfigScreen;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_310;

public class ConfigCommand {
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // The client command "fpsredConfig" opens the config screen with no parent screen; it
        // always reports success.
        dispatcher.register(ClientCommandManager.literal("fpsredConfig").executes(context -> {
            class_310.method_1551().method_1507(new GuiConfigScreen(null));
            return Command.SINGLE_SUCCESS;
        }));
    }
}
