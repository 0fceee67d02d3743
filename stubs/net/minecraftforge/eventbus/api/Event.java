// Stand-in for the Forge config API (not served here): only what the mod's config classes call.
package net.minecraftforge.eventbus.api;

/**
 * Base class of the events posted on a mod event bus.
 */
public class Event {
    public Event() {
    }
}
