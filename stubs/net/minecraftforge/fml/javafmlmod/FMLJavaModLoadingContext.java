// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private FMLJavaModLoadingContext() {
    }

    /**
     * Forge returns each mod's own context; here one instance.
     */
    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * The event bus of the active mod container.
     */
    public IEventBus getModEventBus() {
        ModContainer container = ModLoadingContext.get().getActiveContainer();
        if (container == null) {
            throw new IllegalStateException("No active mod container");
        }
        return container.getEventBus();
    }
}
