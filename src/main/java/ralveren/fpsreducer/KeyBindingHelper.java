package ralveren.fpsreducer;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.fml.client.registry.ClientRegistry;

/**
 * Holds the two client key bindings; both fields stay null until registerKeyBinding() runs, so
 * callers must not read them earlier.
 */
public class KeyBindingHelper {
    public static KeyBinding openGuiKey;
    public static KeyBinding forceIdleKey;

    public static void registerKeyBinding() {
        // Opening the GUI is limited to in-game context, while the force-idle binding below is
        // UNIVERSAL so it also fires while a screen is open.
        openGuiKey = new KeyBinding("fpsreducer.key.openGui", KeyConflictContext.IN_GAME, KeyModifier.NONE, InputMappings.func_197955_a("key.keyboard.end"), "key.categories.FpsReducer");
        forceIdleKey = new KeyBinding("fpsreducer.key.forceIdle", KeyConflictContext.UNIVERSAL, KeyModifier.NONE, InputMappings.func_197955_a("key.keyboard.pause"), "key.categories.FpsReducer");
        ClientRegistry.registerKeyBinding(openGuiKey);
        ClientRegistry.registerKeyBinding(forceIdleKey);
    }
}
