/*
 * Builds a settings screen of four stacked full-width buttons, three of which edit fields of
 * Config.getInstance() in place, plus a label in the top-right corner naming the config in use.
 * Each click handler changes its field and then rewrites only its own button's label, so the text
 * stays in step without rebuilding the screen. Every position derives from baseY, computed in
 * method_25426 before any widget is added, and method_25394 reuses it for the title. The edits are
 * saved by ConfigManager.save() when method_25419 runs, after it switches back to the screen given
 * to the constructor.
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.config.ConfigManager;
import ralveren.fpsreducer.config.Profile;
import ralveren.fpsreducer.gui.components.ButtonEx;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class GuiConfigAdvanced extends GuiScreenEx {

    private final int BTN_W = 240;
    /**
     * 240 / 2.66 is about 90.2, and the int cast truncates it to 90.
     */
    private final int BTN_W_SWCFG = (int) (BTN_W / 2.66);
    private final int BTN_H = 20;
    /**
     * Half of BTN_W, so x = field_22789 / 2 - BTN_OFFSET puts the middle of a 240-wide button at
     * field_22789 / 2.
     */
    private final int BTN_OFFSET = BTN_W / 2;
    /**
     * Written by method_25426 and read by method_25394, so it holds the value from the latest
     * method_25426 run.
     */
    private int baseY;
    private final int GRID_HEIGHT = 24;

    private class_437 parentScreen;

    /**
     * Row index on a grid GRID_HEIGHT apart; a widget's y is baseY + GRID_HEIGHT * (row + 1), so
     * row 0 sits one step below baseY and leaves room for the title.
     */
    private enum GuiPart {
        BTN_DETECT_MOVING(0),
        BTN_IGNORE_HOLD_BTN(1),
        BTN_REDUCE_GAME_MENU(2),
        /**
         * BTN_BACK is the last row and also sizes the layout in baseY, so a row added below it
         * must take its place in that formula.
         */
        BTN_BACK(3),
        BTN_SWITCH_CONFIG(-1);

        public int row;

        private GuiPart(int row) {
            this.row = row;
        }
    };


    public GuiConfigAdvanced(class_437 parent) {
        super(class_2561.method_43471("fpsreducer.config.advanced.screen.title"));
        this.parentScreen = parent;
    }

    @Override
    public void method_25426() {
        super.method_25426();

        // (3 + 2) * 24 / 2 = 60, so baseY = field_22790 / 2 - 63; with field_22790 = 240 it is 57,
        // rows land at 81, 105, 129 and 153, and the title at 65.
        baseY = this.field_22790 / 2 - (GuiPart.BTN_BACK.row + 2) * GRID_HEIGHT / 2 - 3;

        //// Detect Moving button ////

        this.addWidget(ButtonEx
            .method_46430(class_2561.method_30163(
                class_1074.method_4662("fpsreducer.config.menu.detectMoving") + ": "
                + class_1074.method_4662("fpsreducer.config.menu.detectMoving." + Config.getInstance().detectMoving)
            ), button -> {
                // cycles through modes 0..2
                Config.getInstance().detectMoving++;
                // After the increment, any value past DETECTMOVING_ON wraps to DETECTMOVING_OFF;
                // the number is also appended to the translation key, so each reachable value
                // needs its own key.
                Config.getInstance().detectMoving = Config.getInstance().detectMoving > Profile.DETECTMOVING_ON ? Profile.DETECTMOVING_OFF : Config.getInstance().detectMoving;

                button.method_25355(class_2561.method_30163(
                    class_1074.method_4662("fpsreducer.config.menu.detectMoving") + ": "
                    + class_1074.method_4662("fpsreducer.config.menu.detectMoving." + Config.getInstance().detectMoving)
                ));
            })
            .method_46434(
                this.field_22789 / 2 - BTN_OFFSET,
                baseY + GRID_HEIGHT * (GuiPart.BTN_DETECT_MOVING.row + 1),
                BTN_W, BTN_H
            )
            .method_46431()
        );

        //// Ignore Hold Button ////

        this.addWidget(ButtonEx
            .method_46430(class_2561.method_30163(
                class_1074.method_4662("fpsreducer.config.menu.ignoreHoldButton") + ": " + getStringOnOff(Config.getInstance().ignoreHoldButton)
            ), button -> {
                Config.getInstance().ignoreHoldButton = !Config.getInstance().ignoreHoldButton;
                button.method_25355(class_2561.method_30163(
                    class_1074.method_4662("fpsreducer.config.menu.ignoreHoldButton") + ": " + getStringOnOff(Config.getInstance().ignoreHoldButton)
                ));
            })
            .method_46434(
                this.field_22789 / 2 - BTN_OFFSET,
                baseY + GRID_HEIGHT * (GuiPart.BTN_IGNORE_HOLD_BTN.row + 1),
                BTN_W, BTN_H
            )
            .method_46431()
        );

        //// Reducing in Game Menu ////

        this.addWidget(ButtonEx
            .method_46430(class_2561.method_30163(
                class_1074.method_4662("fpsreducer.config.menu.reducingInGameMenu") + ": " + getStringOnOff(Config.getInstance().reducingInGameMenu)
            ), button -> {
                Config.getInstance().reducingInGameMenu = !Config.getInstance().reducingInGameMenu;
                button.method_25355(class_2561.method_30163(
                    class_1074.method_4662("fpsreducer.config.menu.reducingInGameMenu") + ": " + getStringOnOff(Config.getInstance().reducingInGameMenu)
                ));
            })
            .method_46434(
                this.field_22789 / 2 - BTN_OFFSET,
                baseY + GRID_HEIGHT * (GuiPart.BTN_REDUCE_GAME_MENU.row + 1),
                BTN_W, BTN_H
            )
            .method_46431()
        );

        //// Return button ////

        this.addWidget(ButtonEx
            .method_46430(class_2561.method_30163(
                class_1074.method_4662("fpsreducer.config.menu.returnToGame")
            ), button -> {
                // Same path as closing the screen directly: back to the parent, then save.
                method_25419();
            })
            .method_46434(
                this.field_22789 / 2 - BTN_OFFSET,
                baseY + GRID_HEIGHT * (GuiPart.BTN_BACK.row + 1),
                BTN_W, BTN_H
            )
            .method_46431()
        );

        //// Current config (global/player), shown only ////

        class_4185 btnConfigSelection = ButtonEx
            .method_46430(class_2561.method_30163(
                class_1074.method_4662(Config.isPlayerConfig() ? "fpsreducer.config.playerConfig" : "fpsreducer.config.globalConfig")
            ), button -> {
            })
            .method_46434(this.field_22789 - BTN_W_SWCFG, 0, BTN_W_SWCFG, BTN_H)
            .method_46431();
        // The click handler is empty, so the button only reports which config is current;
        // field_22763 is cleared here, unlike the main screen where it follows
        // Config.GLOBAL.allowPlayerConfig.
        btnConfigSelection.field_22763 = false;
        this.addWidget(btnConfigSelection);
    }

    public void method_25419()
    {
        this.field_22787.method_1507(this.parentScreen);

        ConfigManager.save();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawn first so the title and the widgets painted after it appear on top.
        this.method_25420(context, mouseX, mouseY, delta);

        // At x = field_22789 / 2 and y = baseY + 8, which keeps the title above row 0 at baseY +
        // 24.
        context.method_25300(
            this.field_22793,
            class_1074.method_4662("fpsreducer.config.advanced.screen.title"),
            this.field_22789 / 2,
            baseY + 8,
            0xFFFFFF
        );

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
