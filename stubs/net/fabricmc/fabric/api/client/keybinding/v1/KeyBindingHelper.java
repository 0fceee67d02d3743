package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_3675;

// Stand-in for Fabric API: registering a key binding and reading the key it is bound to.
public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // This only returns the binding; Fabric also registers it.
        return keyBinding;
    }

    public static class_3675.class_306 getBoundKeyOf(class_304 keyBinding) {
        return keyBinding.field_1655;
    }
}
