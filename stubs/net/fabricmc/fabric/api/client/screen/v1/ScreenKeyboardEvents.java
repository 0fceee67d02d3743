package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.screen.ScreenExtensions;
import net.minecraft.class_437;

// Stand-in for Fabric API: one screen's keyboard event, before the screen handles a key press.
public final class ScreenKeyboardEvents {
    public static Event<BeforeKeyPress> beforeKeyPress(class_437 screen) {
        return ScreenExtensions.of(screen).beforeKeyPress;
    }

    @FunctionalInterface
    public interface BeforeKeyPress {
        void beforeKeyPress(class_437 screen, int key, int scancode, int modifiers);
    }
}
