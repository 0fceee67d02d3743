// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /**
     * A Class registers its static @SubscribeEvent methods, any other object its instance ones.
     */
    void register(Object target);

    /**
     * Calls every registered handler whose parameter type accepts the event. Returns false (no
     * event is ever cancelled here).
     */
    boolean post(Event event);
}
