package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.screen.ScreenExtensions;
import net.minecraft.class_437;

// Stand-in for Fabric API: one screen's mouse events, before the screen handles a click or a scroll.
public final class ScreenMouseEvents {
    /**
     * Null is accepted here, as a WeakHashMap key; Fabric API rejects a null screen.
     */
    public static Event<BeforeMouseClick> beforeMouseClick(class_437 screen) {
        return ScreenExtensions.of(screen).beforeMouseClick;
    }

    public static Event<BeforeMouseScroll> beforeMouseScroll(class_437 screen) {
        return ScreenExtensions.of(screen).beforeMouseScroll;
    }

    @FunctionalInterface
    public interface BeforeMouseClick {
        void beforeMouseClick(class_437 screen, double mouseX, double mouseY, int button);
    }

    @FunctionalInterface
    public interface BeforeMouseScroll {
        void beforeMouseScroll(class_437 screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount);
    }
}
