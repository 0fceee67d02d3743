package ralveren.fpsreducer.command;

import ralveren.fpsreducer.gui.GuiConfigScreen;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;

public class ConfigCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The client command "fpsredConfig" opens the config screen with no parent screen; it
        // always reports success (1).
        dispatcher.register((LiteralArgumentBuilder)Commands.func_197057_a("fpsredConfig").executes(context -> {
            Minecraft.func_71410_x().func_147108_a(new GuiConfigScreen(null));
            return 1;
        }));
    }
}
