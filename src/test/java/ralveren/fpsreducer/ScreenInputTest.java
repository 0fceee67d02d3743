/*
 * Checks how screens and input move the frame limit, which key opens the config screen and when,
 * and that the client command typed in the chat opens it. The expected limit is 120 when normal
 * and 10 when reduced.
 */
package ralveren.fpsreducer;

import static org.junit.jupiter.api.Assertions.*;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.screen.GuiConfigScreen;
import ralveren.fpsreducer.handler.GuiOpenEventHandler;

import net.minecraft.class_408;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Screens, the mod's keys, the client command. */
class ScreenInputTest extends Game {
    @Test
    void screenLimitAppliesAndOpeningOrClosingRecovers() {
        // guiScreenFps 30 caps the limit while a screen other than the chat is open; setting the
        // screen to null brings back 120.
        Config.CURRENT.guiScreenFps = 30;
        Game.client.method_1507(new GuiConfigScreen(null));
        assertEquals(30, Game.fpsLimit());
        assertTrue(GuiOpenEventHandler.guiOpened);
        assertFalse(GuiOpenEventHandler.guiChatOpened);

        Game.client.method_1507(null);
        assertEquals(120, Game.fpsLimit());
        Game.client.method_1507(new class_408(""));
        assertTrue(GuiOpenEventHandler.guiChatOpened);
    }

    @Test
    void clicksScrollsAndKeysInAScreenWakeUp() {
        // With noWaitRecovery off, each kind of input inside the open screen, a scroll, a key and
        // a click, must bring the limit back on its own.
        Config.GLOBAL.noWaitRecovery = false;
        Game.client.method_1507(new GuiConfigScreen(null));
        Game.press(GLFW.GLFW_KEY_PAUSE);
        assertEquals(10, Game.fpsLimit(), "Pause reduces while a screen is open");
        Game.scroll(1);
        assertEquals(120, Game.fpsLimit());
        // Each Pause press reduces again before the next kind of input is tried.
        Game.press(GLFW.GLFW_KEY_PAUSE);
        Game.press(GLFW.GLFW_KEY_K);
        assertEquals(120, Game.fpsLimit());
        Game.press(GLFW.GLFW_KEY_PAUSE);
        Game.click(5, 100);
        assertEquals(120, Game.fpsLimit());
    }

    @Test
    void endOpensTheConfigScreenOnlyInGame() {
        // End opens the config screen only when no screen is open; with the chat open it leaves
        // the chat in place.
        Game.press(GLFW.GLFW_KEY_END);
        assertInstanceOf(GuiConfigScreen.class, Game.client.field_1755);

        Game.client.method_1507(new class_408(""));
        Game.press(GLFW.GLFW_KEY_END);
        assertInstanceOf(class_408.class, Game.client.field_1755);
    }

    @Test
    void clientCommandOpensTheConfigScreen() {
        // The slash key opens the chat after one tick; typing the command name and Enter runs the
        // client command.
        Game.press(GLFW.GLFW_KEY_SLASH);
        Game.ticks(1);
        assertInstanceOf(class_408.class, Game.client.field_1755);
        Game.type("fpsredConfig");
        Game.press(GLFW.GLFW_KEY_ENTER);
        assertInstanceOf(GuiConfigScreen.class, Game.client.field_1755);
    }
}
