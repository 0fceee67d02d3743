// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.SimpleEventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * One loaded mod: its id and its mod event bus.
 */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = new SimpleEventBus();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }
}
