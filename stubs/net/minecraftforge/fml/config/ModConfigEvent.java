// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.fml.config;

import net.minecraftforge.eventbus.api.Event;

/**
 * Base of ModConfig.Loading and ModConfig.Reloading.
 */
public class ModConfigEvent extends Event {
    private final ModConfig config;

    protected ModConfigEvent(ModConfig config) {
        this.config = config;
    }

    public ModConfig getConfig() {
        return config;
    }
}
