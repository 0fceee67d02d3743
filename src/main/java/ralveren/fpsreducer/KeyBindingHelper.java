package ralveren.fpsreducer;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Holds the two client key bindings; both fields stay null until registerKeyBinding() runs, so
 * callers must not read them earlier.
 */
public class KeyBindingHelper {
    public static class_304 openGuiKey;
    public static class_304 forceIdleKey;

    public static void registerKeyBinding() {
        // Fabric has no conflict contexts: opening the GUI is limited to in-game use by its handler,
        // while the force-idle key is matched on its raw key code, so it also fires while a screen
        // is open.
        openGuiKey = new class_304("fpsreducer.key.openGui", class_3675.class_307.field_1668, GLFW.GLFW_KEY_END, "key.categories.FpsReducer");
        forceIdleKey = new class_304("fpsreducer.key.forceIdle", class_3675.class_307.field_1668, GLFW.GLFW_KEY_PAUSE, "key.categories.FpsReducer");
        net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.registerKeyBinding(openGuiKey);
        net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.registerKeyBinding(forceIdleKey);
    }
}
