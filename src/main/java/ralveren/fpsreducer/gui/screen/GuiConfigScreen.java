/*
 * Builds the main settings screen: toggle buttons and sliders that write straight into
 * Config.getInstance(), four profile buttons in the top-left corner, and a top-right button that
 * switches between the global and player config. Layout uses the same scheme as GuiConfigAdvanced,
 * every y coming from baseY and a GuiPart row, with two pairs of half-width buttons sharing a row.
 * The enable toggle, the two FPS sliders whose maximum means off, and the config switch also call
 * WakeupEventHandler.INSTANCE.forceRecoverFPS with a reason string. Actions that replace the whole
 * config or profile rebuild every widget through method_25423 instead of patching labels. Changes
 * are saved when leaving through method_25419 or when opening the advanced screen.
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.config.ConfigManager;
import ralveren.fpsreducer.config.Profile;
import ralveren.fpsreducer.gui.Hud;
import ralveren.fpsreducer.gui.components.ButtonEx;
import ralveren.fpsreducer.gui.components.GuiSlider;
import ralveren.fpsreducer.gui.components.GuiSliderFlexTime;
import ralveren.fpsreducer.gui.components.SelectButtons;
import ralveren.fpsreducer.gui.components.TexturedButtonEx;
import ralveren.fpsreducer.handler.WakeupEventHandler;
import ralveren.fpsreducer.util.Logger;

import java.time.Duration;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_8666;

@Environment(EnvType.CLIENT)
public class GuiConfigScreen extends GuiScreenEx {

    /**
     * Package-visible; rebuilt on each build, with its field_22763 taken from
     * Config.GLOBAL.allowPlayerConfig.
     */
    ButtonEx btnConfigSelection;
    /**
     * 23 pixels per row for nine rows, 0 to 8, against 24 in GuiConfigAdvanced.
     */
    private final int gridHeight = 23;
    private int baseY;
    private final int BTN_W = 240;
    /**
     * Two half buttons side by side: the left one spans field_22789 / 2 - 120 to - 2, the right
     * one + 2 to + 120, leaving a 4-pixel gap inside the full 240 width.
     */
    private final int BTN_W_HALF = 118;
    /**
     * (int)(240 / 2.66) = 90.
     */
    private final int BTN_W_SWCFG = (int)(BTN_W / 2.66);
    private final int BTN_OFFSET = BTN_W / 2;

    /**
     * Four identifiers per profile button; the first and third are the same enabled image, the
     * second and fourth the plain and highlighted disabled images.
     */
    private static final class_8666 PROFILE_MODEST_BUTTON_TEXTURES = new class_8666(
        class_2960.method_60654("fpsreducer:profile_buttons/modest_enabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/modest_disabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/modest_enabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/modest_disabled_highlighted")
    );
    private static final class_8666 PROFILE_ECO_BUTTON_TEXTURES = new class_8666(
        class_2960.method_60654("fpsreducer:profile_buttons/eco_enabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/eco_disabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/eco_enabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/eco_disabled_highlighted")
    );
    private static final class_8666 PROFILE_COOLING1_BUTTON_TEXTURES = new class_8666(
        class_2960.method_60654("fpsreducer:profile_buttons/cool1_enabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/cool1_disabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/cool1_enabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/cool1_disabled_highlighted")
    );
    private static final class_8666 PROFILE_COOLING2_BUTTON_TEXTURES = new class_8666(
        class_2960.method_60654("fpsreducer:profile_buttons/cool2_enabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/cool2_disabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/cool2_enabled"),
        class_2960.method_60654("fpsreducer:profile_buttons/cool2_disabled_highlighted")
    );
    /**
     * Holds the four profile buttons and is created in method_25426; method_25394 calls resetAll
     * on it, so method_25426 must have run before the first draw.
     */
    private SelectButtons selButtons;

    class_437 parentScreen;

    /**
     * BTN_ENABLE_HUD and BTN_HUD_POS share row 7, BTN_ADVANCED_CONFIG and BTN_EXIT share row 8;
     * only their x positions tell them apart.
     */
    private enum GuiPart {
        BTN_ENABLE_FPSREDUCER(0),
        SLD_WAIT_TIME(1),
        SLD_IDLE_FPS(2),
        BTN_REDUCE_IN_BG(3),
        SLD_SOUND_VOL(4),
        SLD_GUISCREEN_FPS(5),
        SLD_NOACT_FPS(6),
        BTN_ENABLE_HUD(7),
        BTN_HUD_POS(7),
        BTN_ADVANCED_CONFIG(8),
        /**
         * Read by the baseY formula, so it must stay on the last row.
         */
        BTN_EXIT(8),
        BTN_SWITCH_CONFIG(-1);

        public int row;

        private GuiPart(int row) {
            this.row = row;
        }
    };


    public GuiConfigScreen(class_437 parent) {
        super(class_2561.method_43471("fpsreducer.config.screen.title"));
        this.parentScreen = parent;
    }

    @Override
    public void method_25426() {
        super.method_25426();

        // (8 + 2) * 23 / 2 = 115, so baseY = field_22790 / 2 - 116; with field_22790 = 300 it is
        // 34, row 0 lands at 57, row 8 at 241, and the title at 41.
        baseY = this.field_22790 / 2 - (GuiPart.BTN_EXIT.row + 2) * gridHeight / 2 - 1;

        //// Enable FpsReducer button ////

        this.addWidget(ButtonEx
            .method_46430(class_2561.method_30163(
                class_1074.method_4662("fpsreducer.config.menu.enableFpsReducer") + ": " + getStringOnOff(Config.getInstance().enableFpsReducer)
            ), button -> {
                // The flag is flipped before forceRecoverFPS is called, so that call runs with the
                // new value already stored.
                Config.getInstance().enableFpsReducer = !Config.getInstance().enableFpsReducer;

                WakeupEventHandler.INSTANCE.forceRecoverFPS("FPS Reducer button clicked");

                button.method_25355(class_2561.method_30163(
                    class_1074.method_4662("fpsreducer.config.menu.enableFpsReducer") + ": " + getStringOnOff(Config.getInstance().enableFpsReducer)
                ));
            })
            .method_46434(
                this.field_22789 / 2 - BTN_OFFSET,
                baseY + gridHeight * (GuiPart.BTN_ENABLE_FPSREDUCER.row + 1),
                BTN_W, 20
            )
            .method_46431()
        );

        //// Wait time slider ////

        this.addWidget(new GuiSliderFlexTime(
            this.field_22789 / 2 - BTN_OFFSET,
            baseY + gridHeight * (GuiPart.SLD_WAIT_TIME.row + 1),
            BTN_W, 20,
            class_1074.method_4662("fpsreducer.config.menu.waitingTime") + ": ",
            Config.getInstance().waitingTime,
            (s) -> {
                // The callback parameter is cast to GuiSliderFlexTime to read getTimeSec(), which
                // becomes waitingTime.
                Config.getInstance().waitingTime = ((GuiSliderFlexTime)s).getTimeSec();
            },
            null
        )
        .setTooltip(class_2561.method_43471("fpsreducer.config.tooltip.waitingTime"))
        .setTooltipWait(Duration.ofSeconds(1)));

        //// Idle FPS slider ////
        this.addWidget(new GuiSlider(
            this.field_22789 / 2 - BTN_OFFSET,
            baseY + gridHeight * (GuiPart.SLD_IDLE_FPS.row + 1),
            BTN_W, 20,
            class_1074.method_4662("fpsreducer.config.menu.idleFps") + ": ", "",
            ((Config.GLOBAL.allowOneFps) ? 1.0 : 2.0),
            60.0,
            Config.getInstance().idleFps,
            false, true,
            (s) -> {
                // The minimum given above comes from Config.GLOBAL.allowOneFps, not the current
                // config, so with a player config the floor of 1 or 2 still follows the global
                // setting.
                Config.getInstance().idleFps = s.getValueInt();
            },
            null
        )
        .setTooltip(class_2561.method_43471("fpsreducer.config.tooltip.idleFps"))
        .setTooltipWait(Duration.ofSeconds(1)));

        //// Reduce FPS in background button ////
        this.addWidget(ButtonEx
                .method_46430(class_2561.method_30163(
                    class_1074.method_4662("fpsreducer.config.menu.reducingInBackground") + ": " + getStringOnOff(Config.getInstance().reducingInBackground)
                ), button -> {
                    Config.getInstance().reducingInBackground = !Config.getInstance().reducingInBackground;
                    button.method_25355(class_2561.method_30163(
                        class_1074.method_4662("fpsreducer.config.menu.reducingInBackground") + ": " + getStringOnOff(Config.getInstance().reducingInBackground)
                    ));
                })
                .method_46434(
                    this.field_22789 / 2 - BTN_OFFSET,
                    baseY + gridHeight * (GuiPart.BTN_REDUCE_IN_BG.row + 1),
                    BTN_W, 20
                )
                .method_46431()
            );

        //// Suppress sound slider ////

        GuiSlider guiSliderVol = new GuiSlider(
            this.field_22789 / 2 - BTN_OFFSET,
            baseY + gridHeight * (GuiPart.SLD_SOUND_VOL.row + 1),
            BTN_W, 20,
            class_1074.method_4662("fpsreducer.config.menu.suppressSound") + ": ", "%",
            0.0,
            100.0,
            ((Config.getInstance().suppressSound) ? Config.getInstance().suppressedVolume : 100.0),
            false, true,
            slider -> {
                // One slider carries both volume and on/off, with 100 meaning no suppression:
                // dragging to 40 stores 40 and suppressSound true, back to 100 stores 100 and
                // false. With suppression off the slider opens at 100 whatever suppressedVolume
                // holds.
                Config.getInstance().suppressedVolume = slider.getValueInt();
                Config.getInstance().suppressSound = Config.getInstance().suppressedVolume != 100;
            },
            null
        );
        // At 100 the slider shows getStringOnOff(false) instead of the number, matching
        // suppressSound being false there.
        guiSliderVol.addSubstituteText(100.0, getStringOnOff(false));
        this.addWidget(guiSliderVol);

        //// GuiScreen FPS slider ////

        // the slider maximum means "off" and is stored as 0
        int maxFpsVal = 260;
        

        // Range 10 to 260 with 260 standing for off: a stored guiScreenFps of 0 opens the slider
        // at 260, where the options.off text replaces the number.
        this.addWidget(new GuiSlider(
            this.field_22789 / 2 - BTN_OFFSET,
            baseY + gridHeight * (GuiPart.SLD_GUISCREEN_FPS.row + 1),
            BTN_W, 20,
            class_1074.method_4662("fpsreducer.config.menu.guiScreenFps") + ": ", "",
            10,
            maxFpsVal,
            ((Config.getInstance().guiScreenFps == 0) ? maxFpsVal : Config.getInstance().guiScreenFps),
            false, true,
            slider -> {
                int val = slider.getValueInt();
                // Maps back: 250 is stored as 250, while 260, or anything getValueInt gives at or
                // above it, is stored as 0.
                Config.getInstance().guiScreenFps = (val >= maxFpsVal) ? 0 : val;

                // Runs on every change of this slider, after the new value is stored.
                WakeupEventHandler.INSTANCE.forceRecoverFPS("GUI FPS slider changed");
            },
            null
        )
        .addSubstituteText(maxFpsVal, class_1074.method_4662("options.off"))
        .setResolution(10)
        .setTooltip(class_2561.method_43471("fpsreducer.config.tooltip.guiScreenFps"))
        .setTooltipWait(Duration.ofSeconds(1)));

        //// NoAct FPS slider ////

        this.addWidget(new GuiSlider(
            this.field_22789 / 2 - BTN_OFFSET,
            baseY + gridHeight * (GuiPart.SLD_NOACT_FPS.row + 1),
            BTN_W, 20,
            class_1074.method_4662("fpsreducer.config.menu.noActFps") + ": ", "",
            10,
            maxFpsVal,
            ((Config.getInstance().noActFps == 0) ? maxFpsVal : Config.getInstance().noActFps),
            false, true,
            slider -> {
                int val = slider.getValueInt();
                // Same mapping as the GUI FPS slider; both share maxFpsVal, so changing it moves
                // the off point of both.
                Config.getInstance().noActFps = (val >= maxFpsVal) ? 0 : val;

                WakeupEventHandler.INSTANCE.forceRecoverFPS("NoAct FPS slider changed");
            },
            null
        )
        .addSubstituteText(maxFpsVal, class_1074.method_4662("options.off"))
        .setResolution(10)
        .setTooltip(class_2561.method_43471("fpsreducer.config.tooltip.noActFps"))
        .setTooltipWait(Duration.ofSeconds(1)));

        //// HUD Position adjuster button ////

        class_4185 btnHudLayout = ButtonEx
            .method_46430(class_2561.method_30163(
                class_1074.method_4662("fpsreducer.config.menu.hudLayout")
            ), button -> {
                // Opens GuiHudPosAdjuster with this screen passed in, without saving first, unlike
                // the advanced button.
                this.field_22787.method_1507(new GuiHudPosAdjuster(this));

            })
            .method_46434(
                this.field_22789 / 2 + 2,
                baseY + gridHeight * (GuiPart.BTN_HUD_POS.row + 1),
                BTN_W_HALF, 20
            )
            .method_46431();
        
        // Declared before the Enable HUD button so that button's handler can capture it; its
        // field_22763 mirrors hudEnabled here and again on every toggle.
        btnHudLayout.field_22763 = Config.getInstance().hudEnabled;

        this.addWidget(btnHudLayout);

        //// Enable HUD button ////

        this.addWidget(ButtonEx
            .method_46430(class_2561.method_30163(
                class_1074.method_4662("fpsreducer.config.menu.enableHUD") + ": " + getStringOnOff(Config.getInstance().hudEnabled)
            ), button -> {
                Config.getInstance().hudEnabled = !Config.getInstance().hudEnabled;
                button.method_25355(class_2561.method_30163(
                    class_1074.method_4662("fpsreducer.config.menu.enableHUD") + ": " + getStringOnOff(Config.getInstance().hudEnabled)
                ));
            
                // Keeps the layout button in step with the new hudEnabled value without a rebuild.
                btnHudLayout.field_22763 = Config.getInstance().hudEnabled;
            })
            .method_46434(
                this.field_22789 / 2 - BTN_OFFSET,
                baseY + gridHeight * (GuiPart.BTN_ENABLE_HUD.row + 1),
                BTN_W_HALF, 20
            )
            .method_46431()
        );

        //// Advanced config button ////

        this.addWidget(ButtonEx
            .method_46430(class_2561.method_30163(
                class_1074.method_4662("fpsreducer.config.menu.advancedOptions")
            ), button -> {
                // Opens GuiConfigAdvanced with this screen as its parent, then saves; that
                // screen's own method_25419 switches back here and saves again.
                this.field_22787.method_1507(new GuiConfigAdvanced(this));

                ConfigManager.save();
            })
            .method_46434(
                this.field_22789 / 2 - BTN_OFFSET,
                baseY + gridHeight * (GuiPart.BTN_ADVANCED_CONFIG.row + 1),
                BTN_W_HALF, 20
            )
            .method_46431()
        );

        //// Return button ////

        this.addWidget(ButtonEx
            .method_46430(class_2561.method_30163(
                class_1074.method_4662("fpsreducer.config.menu.returnToGame")
            ), button -> {
                method_25419();
            })
            .method_46434(
                this.field_22789 / 2 + 2,
                baseY + gridHeight * (GuiPart.BTN_EXIT.row + 1),
                BTN_W_HALF, 20
            )
            .method_46431()
        );

        //// Global/player config switch button ////

        btnConfigSelection = ButtonEx
            .method_46430(class_2561.method_30163(
                class_1074.method_4662(Config.isPlayerConfig() ? "fpsreducer.config.playerConfig" : "fpsreducer.config.globalConfig")
            ), button -> {
                // toggleConfig runs first, so the rebuild below reads Config.getInstance() only
                // after the other config has become current.
                Config.toggleConfig();
                WakeupEventHandler.INSTANCE.forceRecoverFPS("config mode changed");
                Hud.getInstance().update();
                // Rebuilds every widget from the config that is now current.
                this.method_25423(this.field_22787, this.field_22789, this.field_22790);
            })
            .method_46434(this.field_22789 - BTN_W_SWCFG, 0, BTN_W_SWCFG, 20)
            .method_46431();
        // Read from Config.GLOBAL, so whether switching is allowed does not depend on which config
        // is current.
        btnConfigSelection.field_22763 = Config.GLOBAL.allowPlayerConfig;
        this.addWidget(btnConfigSelection);

        // profile is read once per build, so each button's selected state stays fixed until the
        // next rebuild.
        this.selButtons = new SelectButtons();
        int profile = Config.getInstance().profile;

        // Profile buttons sit in one row at the top-left, x = 0, 20, 40 and 60, each 20 by 20 with
        // empty text; the last argument selects the one matching the current profile.
        this.addWidget(selButtons.add(new TexturedButtonEx(
            0, 0,
            20, 20,
            PROFILE_MODEST_BUTTON_TEXTURES,
            button ->  {
                Logger.debug("Profile: MODEST");
                // setProfile, then forcing enableFpsReducer on; the rebuild that follows recreates
                // every label and slider from the changed config and marks this button as
                // selected.
                Config.getInstance().setProfile(Profile.PROFILE_MODEST);
                Config.getInstance().enableFpsReducer = true;

                this.method_25423(this.field_22787, this.field_22789, this.field_22790);
            },
            class_2561.method_43473(),
            profile == Profile.PROFILE_MODEST
        )
        .setTooltip(class_2561.method_43471("fpsreducer.config.tooltip.profile.modest"))
        .setTooltipWait(Duration.ofSeconds(1))));

        this.addWidget(selButtons.add(new TexturedButtonEx(
            20, 0,
            20, 20,
            PROFILE_ECO_BUTTON_TEXTURES,
            button ->  {
                Logger.debug("Profile: ECO");
                // Same sequence as the modest button, with PROFILE_ECO.
                Config.getInstance().setProfile(Profile.PROFILE_ECO);
                Config.getInstance().enableFpsReducer = true;

                this.method_25423(this.field_22787, this.field_22789, this.field_22790);
            },
            class_2561.method_43473(),
            profile == Profile.PROFILE_ECO
        )
        .setTooltip(class_2561.method_43471("fpsreducer.config.tooltip.profile.eco"))
        .setTooltipWait(Duration.ofSeconds(1))));

        this.addWidget(selButtons.add(new TexturedButtonEx(
            40, 0,
            20, 20,
            PROFILE_COOLING1_BUTTON_TEXTURES,
            button ->  {
                Logger.debug("Profile: COOLING1");
                // Same sequence again, with PROFILE_COOL1.
                Config.getInstance().setProfile(Profile.PROFILE_COOL1);
                Config.getInstance().enableFpsReducer = true;

                this.method_25423(this.field_22787, this.field_22789, this.field_22790);
            },
            class_2561.method_43473(),
            profile == Profile.PROFILE_COOL1
        )
        .setTooltip(class_2561.method_43471("fpsreducer.config.tooltip.profile.cooling1"))
        .setTooltipWait(Duration.ofSeconds(1))));

        this.addWidget(selButtons.add(new TexturedButtonEx(
            60, 0,
            20, 20,
            PROFILE_COOLING2_BUTTON_TEXTURES,
            button ->  {
                Logger.debug("Profile: COOLING2");
                // Same sequence again, with PROFILE_COOL2; the rebuild makes this the selected
                // button.
                Config.getInstance().setProfile(Profile.PROFILE_COOL2);
                Config.getInstance().enableFpsReducer = true;

                this.method_25423(this.field_22787, this.field_22789, this.field_22790);
            },
            class_2561.method_43473(),
            profile == Profile.PROFILE_COOL2
        )
        .setTooltip(class_2561.method_43471("fpsreducer.config.tooltip.profile.cooling2"))
        .setTooltipWait(Duration.ofSeconds(1))));
    }

    public void method_25419()
    {
        // Same exit path as GuiConfigAdvanced: back to parentScreen, then ConfigManager.save().
        this.field_22787.method_1507(this.parentScreen);

        ConfigManager.save();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // profile 0: custom settings, no profile button selected
        if(Config.getInstance().profile == Profile.PROFILE_CUSTOM) {
            // Checked on every draw rather than at build time, so a profile that becomes
            // PROFILE_CUSTOM loses its selected button from the next frame without a rebuild.
            selButtons.resetAll();
        }
        
        // Background first, then the title, then super paints the widgets over both.
        this.method_25420(context, mouseX, mouseY, delta);

        // At y = baseY + 7, above row 0 at baseY + 23.
        context.method_25300(
            this.field_22793,
            class_1074.method_4662("fpsreducer.config.screen.title"),
            this.field_22789 / 2,
            baseY + 7,
            0xFFFFFF
        );

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
