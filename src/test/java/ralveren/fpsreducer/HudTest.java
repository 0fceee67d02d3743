/*
 * Checks the mod's HUD through the list of texts a draw context records: the mode prefix and
 * colour, hiding while F3 is open, lifting above the chat box, the text for each hudInfo value,
 * the alignment offsets and the eight reference positions. Tests either read the lines of a whole
 * game frame or call draw, which feeds fixed FPS and CPU figures, rebuilds the text and draws into
 * a fresh context of the scaled screen size, 427 by 240.
 */
package ralveren.fpsreducer;

import static org.junit.jupiter.api.Assertions.*;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.Hud;
import ralveren.fpsreducer.gui.screen.GuiConfigScreen;

import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_408;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The HUD, and the rules of its text and position. */
class HudTest extends Game {
    private static class_332.Drawn line(int index) {
        return Game.frame().hud().get(index);
    }

    @Test
    void hudShowsFpsColouredByModeHidesForDebugAndDodgesTheChat() {
        class_332.Drawn normal = line(0);
        assertTrue(normal.text().startsWith("FPS: "), normal.text());
        assertEquals(0xF0F0F0, normal.color());
        // Right-aligned means the left edge plus 6 pixels per character, the width this test
        // assumes, ends at 425, 2 pixels inside the 427-wide scaled screen.
        assertEquals(425, normal.x() + normal.text().length() * 6, "right-aligned at the top right");
        assertEquals(2, normal.y());

        // Pause is the force-idle key, so the prefix turns from FPS to ECO and the colour to
        // green.
        Game.press(GLFW.GLFW_KEY_PAUSE);
        assertTrue(line(0).text().startsWith("ECO: "));
        assertEquals(0x00F000, line(0).color());

        // With a screen limit set, opening the config screen turns the colour cyan.
        Config.CURRENT.guiScreenFps = 30;
        Game.client.method_1507(new GuiConfigScreen(null));
        assertEquals(0x00F0F0, line(0).color());

        Game.client.method_1507(null);
        // F3 hides the whole HUD; the second press turns the debug screen off again for the rest
        // of the test.
        Game.press(GLFW.GLFW_KEY_F3);
        assertTrue(Game.frame().hud().isEmpty());
        Game.press(GLFW.GLFW_KEY_F3);

        // Position 7 is the bottom left, at y 230; with hudBehindChatBox 2 an open chat screen
        // lifts the text 13 pixels, to 217.
        Config.CURRENT.setHudReferencePos(7);
        Config.CURRENT.hudBehindChatBox = 2;
        assertEquals(230, line(0).y());
        Game.client.method_1507(new class_408(""));
        assertEquals(217, line(0).y(), "lifted above the chat box");
        Game.client.method_1507(null);

        // With the debug log on, hudInfo 3 draws a third line, TPS.
        Config.GLOBAL.debugLog = true;
        Config.CURRENT.hudInfo = 3;
        Hud.getInstance().update();
        assertTrue(Game.frame().hud().get(2).text().startsWith("TPS: "));
    }

    /**
     * Sets 60 FPS and the given CPU percentage, rebuilds the text and returns what drawing at 427
     * by 240 recorded.
     */
    private static List<class_332.Drawn> draw(int hudInfo, double cpu) {
        Config.CURRENT.hudInfo = hudInfo;
        Hud.getInstance().setFPSCPUData(60, cpu);
        Hud.getInstance().updateHudText();
        class_332 context = new class_332();
        Hud.getInstance().drawHud(context, 427, 240);
        return context.drawn;
    }

    @Test
    void textForEachHudInfoAndCpuFormat() {
        // hudInfo 1 joins both values with a comma, 2 drops the labels, 3 splits them into two
        // lines, 4 shows FPS only and 5 CPU only; 7.96 shows as 7.9 and 42.8 as 42, so digits are
        // cut, not rounded, and -1 reads n/a.
        assertEquals(List.of("FPS: 60, CPU: 7.9%"), Game.texts(draw(1, 7.96)));
        assertEquals(List.of("60, 7.9%"), Game.texts(draw(2, 7.96)));
        assertEquals(List.of("FPS: 60", "CPU: 42%"), Game.texts(draw(3, 42.8)));
        assertEquals(List.of("FPS: 60"), Game.texts(draw(4, 42.8)));
        assertEquals(List.of("CPU: n/a"), Game.texts(draw(5, -1)));
    }

    @Test
    void alignmentOffsets() {
        Config.CURRENT.curHudPos.alignment = 1;
        List<class_332.Drawn> twoLines = draw(3, 5);
        // Alignment 1 lines both texts up on one left edge set by the longer one: "CPU: 5.0%" is 9
        // characters, 54 pixels, so both start at 371.
        assertEquals(425 - "CPU: 5.0%".length() * 6, twoLines.get(0).x(), "the longer line sets the right edge");
        assertEquals(twoLines.get(0).x(), twoLines.get(1).x());

        Config.CURRENT.curHudPos.alignment = 2;
        // Alignment 2 centres: "FPS: 60" is 7 characters, 42 pixels, so x is 425 - 21 = 404.
        assertEquals(425 - "FPS: 60".length() * 6 / 2, draw(4, 5).get(0).x());

        Config.CURRENT.curHudPos.alignment = 0;
        // Alignment 0 starts the text at the anchor itself.
        assertEquals(425, draw(4, 5).get(0).x());
    }

    @Test
    void referencePositions() {
        // Anchors for positions 1 to 8, clockwise from the top left corner; 213 is 427 / 2 rounded
        // down.
        int[][] anchors = {{2, 2}, {213, 2}, {425, 2}, {425, 116}, {425, 230}, {213, 230}, {2, 230}, {2, 116}};
        for (int pos = 1; pos <= 8; pos++) {
            Config.CURRENT.setHudReferencePos(pos);
            Config.CURRENT.curHudPos.alignment = 0;
            class_332.Drawn text = draw(4, 5).get(0);
            assertArrayEquals(anchors[pos - 1], new int[] {text.x(), text.y()}, "position " + pos);
        }
        Config.CURRENT.setHudReferencePos(7);
        // Scale 2 keeps x at 2 but raises the bottom-left text from y 230 to 222.
        Config.CURRENT.hudScale = 2.0;
        class_332.Drawn scaled = draw(4, 5).get(0);
        assertArrayEquals(new int[] {2, 222}, new int[] {scaled.x(), scaled.y()}, "scale 2 at the bottom left");
    }
}
