package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.main.Main;

// Stand-in for Minecraft 1.21.1 MinecraftClient (class_310): the one client with its window, options, text
// renderer, current screen, world and player (null until the launcher makes them), session,
// debug HUD, in-game HUD, keyboard and mouse.
public class class_310 {
    private static class_310 instance;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    public final class_309 field_1774;
    public final class_312 field_1729;
    public class_437 field_1755;
    public class_638 field_1687;
    public class_746 field_1724;
    private final class_1041 field_1704;
    private final class_320 session;
    private final class_340 debugHud = new class_340();

    public class_310(String username) {
        instance = this;
        this.session = new class_320(username);
        this.field_1704 = new class_1041("Minecraft 1.21.1 (stand-in)", field_1690.method_42524().method_41753());
        this.field_1774 = new class_309(this);
        this.field_1729 = new class_312(this);
        field_1774.method_1472(field_1704.method_4490());
        field_1729.method_1607(field_1704.method_4490());
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return field_1704;
    }

    public class_320 method_1548() {
        return session;
    }

    public class_340 method_53526() {
        return debugHud;
    }

    /** Injections at the HEAD run first; then the screen is shown (or none when null). */
    public void method_1507(class_437 screen) {
        Main.inject("class_310.method_1507@HEAD", screen);
        // The old screen gets no removed call; with no world, null would give the game's title
        // screen.
        this.field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, field_1704.method_4486(), field_1704.method_4502());
        }
    }

    /** One client tick: START_CLIENT_TICK, the chat keys, then the player's input. */
    public void method_1574() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        while (field_1755 == null && field_1690.field_1890.method_1436()) {
            method_1507(new class_408(""));
        }
        while (field_1755 == null && field_1690.field_1845.method_1436()) {
            method_1507(new class_408("/"));
        }
        if (field_1724 != null) {
            field_1724.field_3913.method_3129(false, 0.0F);
        }
    }
}
