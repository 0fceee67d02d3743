/*
 * Opens the config, advanced and HUD layout screens in the booted client and works them through
 * the simulated GLFW input from Game. The tests check each control's effect on the current config,
 * the slider tooltip delay, the profile buttons, saving to the config file, dragging and nudging
 * the HUD, and the guide line drawn to it. Profile presets and the waiting-time slider's mapping
 * are tested directly. Each test starts from Game.reset(), so the config is the global one with
 * the values set there.
 */
package ralveren.fpsreducer;

import static org.junit.jupiter.api.Assertions.*;

import ralveren.fpsreducer.config.CommonConfig;
import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.config.Profile;
import ralveren.fpsreducer.gui.Hud;
import ralveren.fpsreducer.gui.components.CheckboxButtonEx;
import ralveren.fpsreducer.gui.components.GuiSliderFlexTime;
import ralveren.fpsreducer.gui.screen.GuiConfigAdvanced;
import ralveren.fpsreducer.gui.screen.GuiConfigScreen;
import ralveren.fpsreducer.gui.screen.GuiHudPosAdjuster;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_339;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The config, advanced and HUD layout screens, and the profiles. */
class ConfigScreenTest extends Game {
    /**
     * Taken after the superclass reset, so it is the global config, and its changes are the ones
     * saved to fpsreducer-client.toml.
     */
    private CommonConfig.Common config;

    @BeforeEach
    void currentConfig() {
        config = Config.CURRENT;
    }

    /**
     * Read fresh on each call, so assertions see what the last save wrote.
     */
    private static String configFile() throws Exception {
        return Files.readString(Game.gameDir.resolve("config/fpsreducer/fpsreducer-client.toml"));
    }

    /**
     * Sprite names from a new frame, used to see which profile button is drawn as enabled.
     */
    private static List<String> sprites() {
        return Game.frame().screen().stream().filter(d -> d.kind().equals("sprite")).map(d -> d.text()).toList();
    }

    @Test
    void everyControlChangesItsSetting() throws Exception {
        Game.client.method_1507(new GuiConfigScreen(null));
        Game.clickWidget("FPS Reducer: ON");
        assertFalse(config.enableFpsReducer);
        Game.clickWidget("Reduce FPS in background: ON");
        assertFalse(config.reducingInBackground);
        // A click at the left end gives the smallest values: 1 s waiting time and 2 idle FPS,
        // since 1 FPS needs allowOneFps.
        Game.clickSlider("Waiting time", 0);
        assertEquals(1, config.waitingTime);
        Game.clickSlider("Idle FPS", 0);
        assertEquals(2, config.idleFps);
        // At the right end the volume is 100, which turns sound suppression off and makes the
        // label read OFF.
        Game.clickSlider("Volume in background", 1);
        assertEquals(100, config.suppressedVolume);
        assertFalse(config.suppressSound);
        Game.widget("Volume in background: OFF");
        // GUI screen FPS runs from 10 at the left end to 0, shown as OFF, at the right end.
        Game.clickSlider("FPS in GUI screens", 0);
        assertEquals(10, config.guiScreenFps);
        Game.clickSlider("FPS in GUI screens", 1);
        assertEquals(0, config.guiScreenFps);
        Game.widget("FPS in GUI screens: OFF");
        // Half way along the NoAct FPS slider gives 130.
        Game.clickSlider("NoAct FPS", 0.5);
        assertEquals(130, config.noActFps);
        Game.clickWidget("HUD: ON");
        assertFalse(config.hudEnabled);
        // While the HUD is off, the layout button's field_22763 is false; the next click, on the
        // label now reading OFF, turns the HUD back on.
        assertFalse(Game.widget("HUD layout").field_22763);
        Game.clickWidget("HUD: OFF");

        // allowOneFps lets the Idle FPS slider reach 1 at its left end instead of 2.
        Config.GLOBAL.allowOneFps = true;
        Game.client.method_1507(new GuiConfigScreen(null));
        Game.clickSlider("Idle FPS", 0);
        assertEquals(1, config.idleFps);

        Game.clickWidget("Advanced options");
        assertInstanceOf(GuiConfigAdvanced.class, Game.client.field_1755);
        Game.clickWidget("Return");
        Game.clickWidget("HUD layout");
        assertInstanceOf(GuiHudPosAdjuster.class, Game.client.field_1755);
        // Escape leaves the layout screen for the config screen, whose Return then closes to no
        // screen; the file check shows this saved the change.
        Game.press(GLFW.GLFW_KEY_ESCAPE);
        Game.clickWidget("Return");
        assertNull(Game.client.field_1755);
        assertTrue(configFile().contains("idleFps = 1\n"));
        // Restored here because reset() leaves allowOneFps alone.
        Config.GLOBAL.allowOneFps = false;
    }

    @Test
    void sliderTooltipShowsOnlyOnceThePointerRests() throws Exception {
        Game.client.method_1507(new GuiConfigScreen(null));
        Game.frame();
        class_339 slider = Game.widget("Waiting time");
        // 20 px right and 10 px down from the slider's corner lies inside it.
        int x = slider.method_46426() + 20;
        int y = slider.method_46427() + 10;
        String tooltip = "Time without input before";
        Game.moveMouse(x, y);
        assertFalse(Game.texts(Game.frame().screen()).contains(tooltip), "not right after moving onto it");
        // Slept past the 1 s the pointer must rest before the tooltip shows.
        Thread.sleep(1100);
        assertTrue(Game.texts(Game.frame().screen()).contains(tooltip), "after resting past its 1 s wait");
        // A 1 px move hides the tooltip and restarts the wait.
        Game.moveMouse(x + 1, y);
        assertFalse(Game.texts(Game.frame().screen()).contains(tooltip), "hidden by a move over it");
        Thread.sleep(1100);
        assertTrue(Game.texts(Game.frame().screen()).contains(tooltip), "shown once it rests again");
    }

    @Test
    void profileButtonsApplyAndStayShownUntilASettingChanges() throws Exception {
        Game.client.method_1507(new GuiConfigScreen(null));
        // Profile buttons are hit by position: x 30 gives eco, with a waiting time of 600; x 50
        // gives a profile with GUI screen FPS 60; x 70 gives the one later drawn as cool2.
        Game.click(30, 10);
        assertEquals(Profile.PROFILE_ECO, config.profile);
        assertEquals(600, config.waitingTime);
        assertTrue(sprites().contains("fpsreducer:profile_buttons/eco_enabled"));

        // Changing any setting switches the profile to custom, and no button is then drawn as
        // enabled.
        Game.clickWidget("Reduce FPS in background");
        assertEquals(Profile.PROFILE_CUSTOM, config.profile);
        assertTrue(sprites().stream().noneMatch(s -> s.endsWith("_enabled")));

        Game.click(50, 10);
        assertEquals(60, config.guiScreenFps);
        Game.clickSlider("Idle FPS", 1);
        assertEquals(Profile.PROFILE_CUSTOM, config.profile, "a slider change too");

        Game.click(70, 10);
        Game.clickWidget("Return");
        ((CommentedFileConfig) Config.GLOBAL.configData).load();
        // The saved file is reloaded and profile is zeroed before reading, so the cool2 button can
        // only light up from what the file held.
        config.profile = 0;
        Config.GLOBAL.readFromConfigData();
        Game.client.method_1507(new GuiConfigScreen(null));
        assertTrue(sprites().contains("fpsreducer:profile_buttons/cool2_enabled"), "shown after reading the file back");
    }

    @Test
    void advancedScreenCyclesTogglesAndSaves() throws Exception {
        Game.client.method_1507(new GuiConfigScreen(null));
        Game.clickWidget("Advanced options");
        // Detect moving cycles 1, 2, then back to 0, starting from the 0 that reset() sets.
        for (int expected : new int[] {1, 2, 0}) {
            Game.clickWidget("Detect moving");
            assertEquals(expected, config.detectMoving);
        }
        Game.clickWidget("Ignore held mouse button: OFF");
        assertTrue(config.ignoreHoldButton);
        Game.clickWidget("Reduce FPS in game menu: ON");
        assertFalse(config.reducingInGameMenu);
        assertFalse(Game.widget("Global config").field_22763, "shows the current config, inactive");
        Game.clickWidget("Return");
        assertInstanceOf(GuiConfigScreen.class, Game.client.field_1755);
        // Return saved both toggles, even though it went back to the config screen instead of
        // closing.
        assertTrue(configFile().contains("ignoreHoldButton = true"));
        assertTrue(configFile().contains("reducingInGameMenu = false"));
    }

    @Test
    void hudLayoutScreen() throws Exception {
        GuiConfigScreen parent = new GuiConfigScreen(null);
        Game.client.method_1507(new GuiHudPosAdjuster(parent));
        // A click at (5, 234) picks reference position 7, and exactly one checkbox stays checked.
        Game.click(5, 234);
        assertEquals(7, config.getHudReferencePos());
        assertEquals(1, Game.client.field_1755.method_25396().stream()
            .filter(w -> w instanceof CheckboxButtonEx && ((CheckboxButtonEx) w).isChecked()).count());

        // hudInfo becomes 5 for FPS only and 1 for CPU only; the button labelled Align: left sets
        // alignment 1.
        Game.clickWidget("FPS only");
        assertEquals(5, config.hudInfo);
        Game.clickWidget("CPU only");
        assertEquals(1, config.hudInfo);
        Game.clickWidget("Align: left");
        assertEquals(1, config.curHudPos.alignment);

        Game.frame();
        // The drag starts 2 px inside the HUD's top-left corner, and the frame after the move lets
        // the screen see the pointer over the HUD before the press.
        int x = Hud.getInstance().getPosX() + 2;
        int y = Hud.getInstance().getPosY() + 2;
        Game.moveMouse(x, y);
        Game.frame();
        Game.mouseButton(GLFW.GLFW_PRESS);
        Game.moveMouse(x + 10, y - 20);
        Game.mouseButton(GLFW.GLFW_RELEASE);
        // The expected offsets are the reset ones for this position plus the drag: 2 + 10 = 12 and
        // -2 - 20 = -22.
        assertEquals(2 + 10, config.curHudPos.offsetX);
        assertEquals(-2 - 20, config.curHudPos.offsetY);
        // The left arrow takes 1 off the x offset (12 to 11), and S adds 1 to the y offset (-22 to
        // -21).
        Game.press(GLFW.GLFW_KEY_LEFT);
        Game.press(GLFW.GLFW_KEY_S);
        assertEquals(11, config.curHudPos.offsetX);
        assertEquals(-21, config.curHudPos.offsetY);

        Game.clickSlider("Scale", 1);
        assertEquals(2.0, config.hudScale);
        // Reset brings back offset 2 and alignment 0, but the file check below shows the scale
        // stays 2.0.
        Game.clickWidget("Reset");
        assertEquals(2, config.curHudPos.offsetX);
        assertEquals(0, config.curHudPos.alignment);

        Game.clickWidget("Return");
        assertSame(parent, Game.client.field_1755);
        assertTrue(configFile().contains("hudReferencePos = 7"));
        assertTrue(configFile().contains("hudScale = 2.0"));
        // Escape on the layout screen also returns to the parent screen.
        Game.client.method_1507(new GuiHudPosAdjuster(parent));
        Game.press(GLFW.GLFW_KEY_ESCAPE);
        assertSame(parent, Game.client.field_1755);
    }

    /** The frame's lines as the launcher prints them. */
    private static List<String> lines() {
        // Each drawn line in its string form, which guideLine reproduces.
        return Game.frame().screen().stream().filter(d -> d.kind().equals("line")).map(Object::toString).toList();
    }

    /**
     * Builds the exact text a drawn guide line prints as, with the colour the guide uses.
     */
    private static String guideLine(int fromX, int fromY, int toX, int toY) {
        return String.format("line (%d,%d)-(%d,%d) color #ffffffff", fromX, fromY, toX, toY);
    }

    @Test
    void hudLayoutGuideLineRunsFromTheReferencePointToTheBoxEdgeAsAligned() {
        Game.client.method_1507(new GuiHudPosAdjuster(null));
        List<String> lines = lines();
        // The box of "CPU: 000%" (hudInfo 4) is 9 * 6 - 1 = 53 px wide and 9 - 2 = 7 px high.
        int x1 = Hud.getInstance().getPosX();
        int y1 = Hud.getInstance().getPosY();
        // With reference position 3 from reset, the line starts at (427, 0) and ends on the box's
        // top edge at its right end, x1 + 53.
        assertTrue(lines.contains(guideLine(427, 0, x1 + 53, y1)), "top-right corner, aligned right: " + lines);

        // A click at (5, 119) picks reference position 8, whose point is (0, 120).
        Game.click(5, 119);
        assertEquals(8, config.getHudReferencePos());
        lines = lines();
        x1 = Hud.getInstance().getPosX();
        // The box's vertical middle is (2 * y + 7) / 2, rounded; for example y 116 gives 119.5,
        // which rounds to 120.
        int middle = Math.round((2 * Hud.getInstance().getPosY() + 7) / 2f);
        assertTrue(lines.contains(guideLine(0, 120, x1, middle)), "centre-left edge, aligned left: " + lines);

        // Each Align click moves on: left, then right, then centre. The end x is x1 for left, x1 +
        // 53 for right and round((2 * x1 + 53) / 2) for centre; for example x1 10 gives 36.5,
        // which rounds to 37.
        Game.clickWidget("Align");
        lines = lines();
        x1 = Hud.getInstance().getPosX();
        assertTrue(lines.contains(guideLine(0, 120, x1 + 53, middle)), "aligned right: " + lines);

        Game.clickWidget("Align");
        lines = lines();
        x1 = Hud.getInstance().getPosX();
        assertTrue(lines.contains(guideLine(0, 120, Math.round((2 * x1 + 53) / 2f), middle)), "aligned centre: " + lines);
    }

    @Test
    void profilePresetsAndCorrectProfile() {
        // Each preset fills its fields at construction; for example eco has waiting time 600 with
        // the HUD on, and modest has 0 with it off.
        Profile eco = new Profile(Profile.PROFILE_ECO);
        assertEquals(600, eco.waitingTime);
        assertTrue(eco.hudEnabled);
        assertEquals(0, new Profile(Profile.PROFILE_MODEST).waitingTime);
        assertFalse(new Profile(Profile.PROFILE_MODEST).hudEnabled);
        assertEquals(60, new Profile(Profile.PROFILE_COOL1).noActFps);
        assertEquals(30, new Profile(Profile.PROFILE_COOL2).guiScreenFps);

        // correctProfile keeps the preset while every value still matches it, and switches to
        // custom once one differs, keeping the edited value.
        eco.correctProfile();
        assertEquals(Profile.PROFILE_ECO, eco.profile, "unchanged values keep the preset");
        eco.reducingInGameMenu = false;
        eco.correctProfile();
        assertEquals(Profile.PROFILE_CUSTOM, eco.profile);
        assertFalse(eco.reducingInGameMenu, "the edited value stays");

        // 9 is no known preset, so the profile stays custom.
        eco.setProfile(9);
        assertEquals(Profile.PROFILE_CUSTOM, eco.profile, "an unknown preset changes nothing");
    }

    @Test
    void waitingTimeSliderMapsSliderValuesToSeconds() {
        // Each listed time comes back unchanged from the slider; 100 s falls between steps and
        // reads back as 90.
        for (int seconds : new int[] {0, 1, 10, 40, 90, 300, 600, 900, 3600}) {
            assertEquals(seconds, new GuiSliderFlexTime(0, 0, 200, 20, "", seconds, null, null).getTimeSec());
        }
        assertEquals(90, new GuiSliderFlexTime(0, 0, 200, 20, "", 100, null, null).getTimeSec(), "rounded to the slider's steps");
        // The label is the prefix plus mm:ss, so 90 s shows 01:30, and 0 shows OFF.
        assertEquals("T: 01:30", new GuiSliderFlexTime(0, 0, 200, 20, "T: ", 90, null, null).method_25369().getString());
        assertEquals("T: OFF", new GuiSliderFlexTime(0, 0, 200, 20, "T: ", 0, null, null).method_25369().getString());
    }
}
