package net.fabricmc.fabric.impl.client.screen;

import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_437;

import java.util.Map;
import java.util.WeakHashMap;

// Stand-in for Fabric API: each screen's own events, made anew when the screen is initialized.
public final class ScreenExtensions {
    private static final Map<class_437, ScreenExtensions> EXTENSIONS = new WeakHashMap<>();

    public final Event<ScreenMouseEvents.BeforeMouseClick> beforeMouseClick = EventFactory.createArrayBacked(ScreenMouseEvents.BeforeMouseClick.class, listeners -> (screen, mouseX, mouseY, button) -> {
        for (ScreenMouseEvents.BeforeMouseClick listener : listeners) {
            listener.beforeMouseClick(screen, mouseX, mouseY, button);
        }
    });
    public final Event<ScreenMouseEvents.BeforeMouseScroll> beforeMouseScroll = EventFactory.createArrayBacked(ScreenMouseEvents.BeforeMouseScroll.class, listeners -> (screen, mouseX, mouseY, horizontal, vertical) -> {
        for (ScreenMouseEvents.BeforeMouseScroll listener : listeners) {
            listener.beforeMouseScroll(screen, mouseX, mouseY, horizontal, vertical);
        }
    });
    public final Event<ScreenKeyboardEvents.BeforeKeyPress> beforeKeyPress = EventFactory.createArrayBacked(ScreenKeyboardEvents.BeforeKeyPress.class, listeners -> (screen, key, scancode, modifiers) -> {
        for (ScreenKeyboardEvents.BeforeKeyPress listener : listeners) {
            listener.beforeKeyPress(screen, key, scancode, modifiers);
        }
    });

    /**
     * A screen's events are made on first access here, where Fabric API throws for a screen that
     * has not been initialized.
     */
    public static synchronized ScreenExtensions of(class_437 screen) {
        return EXTENSIONS.computeIfAbsent(screen, s -> new ScreenExtensions());
    }

    public static synchronized void reset(class_437 screen) {
        EXTENSIONS.put(screen, new ScreenExtensions());
    }
}
