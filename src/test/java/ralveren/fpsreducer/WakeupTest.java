/*
 * Checks the mod's start-up and the way back from idle or background reduction to the normal
 * limit: the registered keys, config file and HUD callback, the idle timeout, wake-up by input,
 * the lowered volume in the background, the chat debug log, and the order in which the tick
 * handler weighs focus, world, held keys and buttons, and player movement. Tests run against a
 * real GLFW window; one drives the mouse through the X server with xdotool, so it needs that tool
 * and an X11 display.
 */
package ralveren.fpsreducer;

import static org.junit.jupiter.api.Assertions.*;

import ralveren.fpsreducer.config.Config;

import java.nio.file.Files;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_7172;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;

/**
 * The start, idle reduction and wake-up, the background, the debug log, and WakeupEventHandler's
 * order of checks.
 */
class WakeupTest extends Game {
    @Test
    void startRegistersTheConfigsKeysAndCallbacks() {
        // After start the global config is also the current one, its file exists under the game
        // directory, and End and Pause are the bound keys.
        assertTrue(FpsReducer.initComplete);
        assertSame(Config.GLOBAL, Config.CURRENT);
        assertTrue(Files.exists(Game.gameDir.resolve("config/fpsreducer/fpsreducer-client.toml")));
        assertEquals(GLFW.GLFW_KEY_END, KeyBindingHelper.getBoundKeyOf(ralveren.fpsreducer.KeyBindingHelper.openGuiKey).method_1444());
        assertEquals(GLFW.GLFW_KEY_PAUSE, KeyBindingHelper.getBoundKeyOf(ralveren.fpsreducer.KeyBindingHelper.forceIdleKey).method_1444());
        // Turning the HUD on is enough for a frame to draw text, which shows the render callback
        // was registered at start.
        Config.GLOBAL.hudEnabled = true;
        assertFalse(Game.frame().hud().isEmpty(), "HUD callback registered");
    }

    @Test
    void idleAfterWaitingTimeThenMouseOrKeyWakesUp() throws Exception {
        // A waiting time of 1 is passed by the 1.1 s sleep below, after which one tick applies
        // idleFps 15.
        Config.CURRENT.waitingTime = 1;
        Config.CURRENT.idleFps = 15;
        Game.ticks(1);
        assertEquals(120, Game.fpsLimit());
        Thread.sleep(1100);
        Game.ticks(1);
        assertEquals(15, Game.fpsLimit());

        // Mouse movement brings back 120 at once, without waiting for a tick.
        Game.moveMouse(50, 50);
        assertEquals(120, Game.fpsLimit(), "mouse input recovers at once (noWaitRecovery)");

        Thread.sleep(1100);
        Game.ticks(1);
        assertEquals(15, Game.fpsLimit());
        // The same idle wait again, this time ended by a key press.
        Game.press(GLFW.GLFW_KEY_K);
        assertEquals(120, Game.fpsLimit(), "a key recovers through the keyboard mixin");
    }

    @Test
    void backgroundReducesAndLowersTheVolumeUntilFocusReturns() {
        // In the background this volume drops to a fifth, 0.8 to 0.16, and returns to 0.8 once
        // focus is back.
        class_7172<Double> master = Game.client.field_1690.method_45578(class_3419.field_15250);
        master.method_41748(0.8);
        Game.focus(false);
        Game.ticks(1);
        assertEquals(10, Game.fpsLimit());
        assertEquals(0.16, master.method_41753(), 1e-6);

        Game.focus(true);
        Game.ticks(1);
        assertEquals(0.8, master.method_41753(), 1e-6);
    }

    @Test
    void debugLogTellsReductionsAndRecoveriesInTheChat() {
        // The expected chat lines give the reason for the Pause reduction and for the recovery by
        // GLFW input.
        Config.GLOBAL.debugLog = true;
        Config.GLOBAL.logInChat = true;
        Game.press(GLFW.GLFW_KEY_PAUSE);
        Game.moveMouse(10, 10);
        assertTrue(chat().contains("Reducing max FPS: 10 (reason: [force reduce]forceIdleKey pressed.)"), chat().toString());
        assertTrue(chat().contains("Recovering max FPS: 120 (reason: GLFW input event)"), chat().toString());
    }

    /**
     * Reads every chat message as a plain string.
     */
    private static java.util.List<String> chat() {
        return Game.client.field_1705.method_1743().field_2061.stream().map(class_2561::getString).toList();
    }

    @Test
    void disabledModStaysNormalEvenInBackground() {
        // With the mod off, neither Pause nor losing focus changes the limit.
        Config.CURRENT.enableFpsReducer = false;
        Game.press(GLFW.GLFW_KEY_PAUSE);
        Game.focus(false);
        Game.ticks(1);
        assertEquals(120, Game.fpsLimit());
    }

    @Test
    void backgroundIsCheckedBeforeTheWorld() {
        // Without a world the lost focus still reduces, so focus is checked first; with focus back
        // the limit is normal. The finally puts the world back for later tests.
        class_638 world = Game.client.field_1687;
        try {
            Game.client.field_1687 = null;
            Game.focus(false);
            Game.ticks(1);
            assertEquals(10, Game.fpsLimit());
            Game.focus(true);
            Game.ticks(1);
            assertEquals(120, Game.fpsLimit(), "no world: normal");
        } finally {
            Game.client.field_1687 = world;
        }
    }

    @Test
    void inputFromJustBeforeIdleDoesNotWakeTheGame() {
        // Input made before the Pause press must not count as new activity on the ticks that
        // follow.
        Game.moveMouse(20, 20);
        Game.press(GLFW.GLFW_KEY_PAUSE);
        Game.ticks(2);
        assertEquals(10, Game.fpsLimit());
    }

    @Test
    void heldMovementKeyWakesUp() {
        // A movement key held down wakes the game on the next tick even after Pause; it is
        // released at the end so later tests do not start with it held.
        Game.key(GLFW.GLFW_KEY_W, GLFW.GLFW_PRESS);
        Game.ticks(1);
        Game.press(GLFW.GLFW_KEY_PAUSE);
        assertEquals(10, Game.fpsLimit());
        Game.ticks(1);
        assertEquals(120, Game.fpsLimit());
        Game.key(GLFW.GLFW_KEY_W, GLFW.GLFW_RELEASE);
    }

    @Test
    void heldMouseButtonWakesUpUnlessIgnored() throws Exception {
        long x11Window = GLFWNativeX11.glfwGetX11Window(Game.window());
        // xdotool presses button 1 in this window through the X server, so GLFW sees a real held
        // button; the loop waits up to 100 times 10 ms for GLFW to report it.
        xdotool("mousemove", "--window", String.valueOf(x11Window), "100", "100", "mousedown", "1");
        try {
            for (int i = 0; i < 100 && GLFW.glfwGetMouseButton(Game.window(), 0) != GLFW.GLFW_PRESS; i++) {
                GLFW.glfwWaitEventsTimeout(0.01);
            }
            Game.ticks(1);
            // With ignoreHoldButton on, the held button does not keep the game awake; once it is
            // off, the next tick wakes it.
            Config.CURRENT.ignoreHoldButton = true;
            Game.press(GLFW.GLFW_KEY_PAUSE);
            Game.ticks(1);
            assertEquals(10, Game.fpsLimit(), "held button ignored");
            Config.CURRENT.ignoreHoldButton = false;
            Game.ticks(1);
            assertEquals(120, Game.fpsLimit());
        } finally {
            // Always releases the button, so later tests do not start with it held.
            xdotool("mouseup", "1");
        }
    }

    @Test
    void movementDetectionFollowsDetectMoving() {
        var player = Game.client.field_1724;
        // detectMoving 1: moving x by 1 on the ground leaves the limit reduced; after
        // method_24830(false) and the change through method_36456, the next tick wakes it.
        Config.CURRENT.detectMoving = 1;
        Game.ticks(1);
        Game.press(GLFW.GLFW_KEY_PAUSE);
        player.method_5814(player.method_23317() + 1, 0, 0);
        Game.ticks(1);
        assertEquals(10, Game.fpsLimit(), "mode 1: on the ground, moving does not count");
        player.method_24830(false);
        player.method_36456(player.method_36454() + 10);
        Game.ticks(1);
        assertEquals(120, Game.fpsLimit(), "mode 1: off the ground it does");

        player.method_24830(true);
        // detectMoving 2 counts the same move on the ground.
        Config.CURRENT.detectMoving = 2;
        Game.press(GLFW.GLFW_KEY_PAUSE);
        player.method_5814(player.method_23317() + 1, 0, 0);
        Game.ticks(1);
        assertEquals(120, Game.fpsLimit(), "mode 2: always");
    }

    /**
     * Runs xdotool with the given arguments, sharing this process's output, and fails the test
     * unless it exits with 0.
     */
    private static void xdotool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "xdotool";
        System.arraycopy(args, 0, command, 1, args.length);
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }
}
