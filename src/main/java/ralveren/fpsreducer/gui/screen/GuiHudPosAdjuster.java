/*
 * Lets the user move and configure the on-screen HUD box. Eight checkboxes on the screen edges
 * pick the HUD reference point. A column of controls (info mode, alignment, scale slider, reset,
 * done) plus a wrapped description label is placed on whichever half of the screen the HUD is not
 * in. Mouse drags and WASD/arrow keys change the offsets of Config.getInstance().curHudPos, and
 * each change is written with ConfigManager.save(). Changes that alter the layout rebuild the
 * whole screen through reinitGui, and render rebuilds it again whenever the HUD crosses the
 * vertical middle.
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.config.CommonConfig.Common;
import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.config.ConfigManager;
import ralveren.fpsreducer.gui.Hud;
import ralveren.fpsreducer.gui.HudPos;
import ralveren.fpsreducer.gui.components.ButtonEx;
import ralveren.fpsreducer.gui.components.CheckboxButtonEx;
import ralveren.fpsreducer.gui.components.GuiLabelEx;
import ralveren.fpsreducer.gui.components.GuiSlider;

import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4264;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.lwjgl.glfw.GLFW;

/**
 * HUDの位置を調整する画面
 */
public class GuiHudPosAdjuster extends GuiScreenEx
{
    /**
     * Client instance; used for the current window size in reinitGui and for switching back to
     * parentScreen.
     */
    private class_310 mc = class_310.method_1551();
    /**
     * Screen restored by the done button and by the escape key.
     */
    private class_437 parentScreen;

    /**
     * Mouse position at the last press. Drag distance is measured from here, both for the live
     * preview and for the offset committed on release.
     */
    private double clickedPosX, clickedPosY;
    /**
     * True only between a press that lands on the HUD box and the following release. While set,
     * keyboard nudging is skipped, and the flag is passed to drawHudBox.
     */
    private boolean dragging;

    /**
     * Layout chosen at the last init. render compares it with getButtonsPos to decide whether a
     * rebuild is needed.
     */
    private int buttonsPos;
    private static final int BTNPOS_UPPER = 0; // ボタンを上にのばす
    private static final int BTNPOS_LOWER = 1; // ボタンを下に伸ばす

    /**
     * Side length in pixels of each reference-point checkbox. Edge positions subtract it so the
     * box stays on screen, e.g. width 320 gives a top-center x of (320 - 11) / 2 = 154.
     */
    private final int boxWidth = 11;

    // ボタンID
    private static final int BTN_HUDINFO = 10;
    private static final int BTN_ALIGN = 11;
    private static final int BTN_RESET = 12;
    private static final int BTN_DONE = 13;

    /**
     * placeButtons appends one description label per build, and method_25410 clears this list
     * before re-initialising so labels do not pile up across rebuilds.
     */
    protected List<GuiLabelEx> labelList = Lists.newArrayList();

    public GuiHudPosAdjuster(class_437 parent)
    {
        super(class_2561.method_43471("fpsreducer.config.hudposadjuster.screen.title"));
        this.parentScreen = parent;
    }

    @Override
    public void method_25426()
    {
        // The superclass starts a fresh widgetList, so widgets from a previous build are no longer
        // tracked.
        super.method_25426();

        // The checkboxes carry no text; only their position identifies the reference point.
        class_2561 msg = class_2561.method_30163("");

        // 基準点チェックボタン
        addWidget(new CheckboxButtonEx(0, 0,
                boxWidth, boxWidth, msg, isSelected(HudPos.TOPLEFT),
                (checkbox) -> this.actionPerformed(checkbox, HudPos.TOPLEFT)));
        // The eight boxes run clockwise from the top-left corner: x is 0, (width - boxWidth) / 2
        // or width - boxWidth, and y follows the same three choices for height.
        addWidget(new CheckboxButtonEx((this.field_22789 - boxWidth) / 2, 0,
                boxWidth, boxWidth, msg, isSelected(HudPos.TOPCENTER),
                (checkbox) -> this.actionPerformed(checkbox, HudPos.TOPCENTER)));
        addWidget(new CheckboxButtonEx(this.field_22789 - boxWidth, 0,
                boxWidth, boxWidth, msg, isSelected(HudPos.TOPRIGHT),
                (checkbox) -> this.actionPerformed(checkbox, HudPos.TOPRIGHT)));
        addWidget(new CheckboxButtonEx(this.field_22789 - boxWidth, (this.field_22790 - boxWidth) / 2,
                boxWidth, boxWidth, msg, isSelected(HudPos.CENTERRIGHT),
                (checkbox) -> this.actionPerformed(checkbox, HudPos.CENTERRIGHT)));
        addWidget(new CheckboxButtonEx(this.field_22789 - boxWidth, this.field_22790 - boxWidth,
                boxWidth, boxWidth, msg, isSelected(HudPos.BOTTOMRIGHT),
                (checkbox) -> this.actionPerformed(checkbox, HudPos.BOTTOMRIGHT)));
        addWidget(new CheckboxButtonEx((this.field_22789 - boxWidth) / 2, this.field_22790 - boxWidth,
                boxWidth, boxWidth, msg, isSelected(HudPos.BOTTOMCENTER),
                (checkbox) -> this.actionPerformed(checkbox, HudPos.BOTTOMCENTER)));
        addWidget(new CheckboxButtonEx(0, this.field_22790 - boxWidth,
                boxWidth, boxWidth, msg, isSelected(HudPos.BOTTOMLEFT),
                (checkbox) -> this.actionPerformed(checkbox, HudPos.BOTTOMLEFT)));
        addWidget(new CheckboxButtonEx(0, (this.field_22790 - boxWidth) / 2,
                boxWidth, boxWidth, msg, isSelected(HudPos.CENTERLEFT),
                (checkbox) -> this.actionPerformed(checkbox, HudPos.CENTERLEFT)));

        // Remembered so render can notice when the HUD has moved to the other half of the screen.
        this.buttonsPos = getButtonsPos();
        placeButtons(buttonsPos);

    }

    /**
     * Re-runs method_25410 with the current scaled window size, which clears the labels and
     * rebuilds every widget so texts, checkbox states and the enabled alignment button reflect the
     * updated config.
     */
    private void reinitGui()
    {
        this.method_25410(mc, mc.method_22683().method_4486(), mc.method_22683().method_4502());
    }

    /**
     * Stacks five controls 22 px apart starting at (ox, oy) and puts the description to their
     * right. The total width is 310, so labelWidth = 310 - (102 + 10) = 198 and the block is
     * centred horizontally.
     */
    private void placeButtons(int pos)
    {
        int space = 10;

        int btnWidth = 100;
        int btnHeight = 20;
        int gridWidth = btnWidth + 2;
        int gridHeight = btnHeight + 2;

        int entireWidth = 310;
        int labelWidth = entireWidth - (gridWidth + space);

        int ox;
        int oy;

        switch (pos)
        {
            // BTNPOS_UPPER falls here: the column starts 12 px from the top. getButtonsPos picks
            // it when the HUD is in the lower half.
            default: //上に伸ばす場合
                ox = (this.field_22789 - entireWidth) / 2;
                oy = 12;
                break;
            case BTNPOS_LOWER:
                ox = (this.field_22789 - entireWidth) / 2;
                // The column starts just below the middle, e.g. height 240 gives oy 128. The last
                // row then ends at 128 + 4 * 22 + 20 = 236.
                oy = this.field_22790 / 2 + 8;
        }
        // 解説
        List<class_5481> desc = this.field_22793.method_1728(class_2561.method_30163(class_1074.method_4662("fpsreducer.config.hudPosAdj.description"))
                , labelWidth);
        // The label starts past the button grid plus the gap, one pixel below the first button
        // row.
        GuiLabelEx guiLabel = new GuiLabelEx(this.field_22793, 20, ox + gridWidth + space, oy + 1, labelWidth, 10, -1);
        // The description was wrapped into lines no wider than labelWidth by method_1728.
        for (class_5481 line : desc)guiLabel.addLine(line);
        labelList.add(guiLabel);

        //HUD情報
        addWidget(ButtonEx.method_46430(
                        class_2561.method_43471("fpsreducer.config.hudPosAdj.hudInfo." + Config.getInstance().hudInfo),
                        (button) -> this.actionPerformed(button, BTN_HUDINFO))
                .method_46434(ox, oy, btnWidth, btnHeight)
                .method_46431());

        //アライメント
        class_4185 btnAlign = ButtonEx.method_46430(
                        class_2561.method_43471("fpsreducer.config.hudPosAdj.alignment." + Config.getInstance().curHudPos.alignment),
                        (button) -> this.actionPerformed(button, BTN_ALIGN))
                .method_46434(ox, oy + gridHeight, btnWidth, btnHeight)
                .method_46431();
        //情報表示がオフの時は編集不可
        btnAlign.field_22763 = Config.getInstance().hudInfo != Common.HUD_INFO_DISABLED;
        addWidget(btnAlign);

        //HUDサイズ
        GuiSlider guiSliderScale = new GuiSlider(
                ox, oy + gridHeight * 2, btnWidth, btnHeight,
                class_1074.method_4662("fpsreducer.config.menu.hudScale") + ": ",
                "", 0.1F, 2.0F, Config.getInstance().hudScale,
                true, true, v -> Config.getInstance().hudScale = (int)(v.getValue() * 10) / 10d, null);

        // The slider spans 0.1 to 2.0. Its callback truncates to one decimal, e.g. 1.37 becomes
        // (int) 13.7 = 13, giving 1.3.
        addWidget(guiSliderScale);

        //位置リセット
        addWidget(ButtonEx.method_46430(
                        class_2561.method_43471("fpsreducer.config.hudPosAdj.reset"),
                        (button) -> this.actionPerformed(button, BTN_RESET))
                .method_46434(ox, oy + gridHeight * 3, btnWidth, btnHeight)
                .method_46431());
        //編集画面を閉じる
        addWidget(ButtonEx.method_46430(
                        class_2561.method_43471("fpsreducer.config.menu.returnToGame"),
                        (button) -> this.actionPerformed(button, BTN_DONE))
                .method_46434(ox, oy + gridHeight * 4, btnWidth, btnHeight)
                .method_46431());
    }

    /**
     * Compares the HUD's current Y with half the screen height. A HUD exactly on the middle line
     * counts as upper half, so the buttons go below the middle.
     */
    private int getButtonsPos()
    {
        //画面中心より位置が下にあるとき
        if (Hud.getInstance().getPosY() > this.field_22790 / 2)
        {
            return BTNPOS_UPPER;
        }
        return BTNPOS_LOWER;
    }

    //現在の基準点がIDと合っていたらチェックボタンを選択状態にする
    private boolean isSelected(int pos)
    {
        return Config.getInstance().curHudPos.id == pos;
    }

    /**
     * Shared handler for checkboxes (ids in the HudPos range) and buttons (ids 10 to 13). The
     * switch below is reached after the checkbox branch for every id.
     */
    private void actionPerformed(class_4264 button, int id)
    {
        //チェックボタンの時
        if (id >= HudPos.TOPLEFT && id <= HudPos.CENTERLEFT)
        {
            //他のチェックを外す
            for (class_364 checkBox : method_25396())
            {
                // Unchecking every checkbox before checking the pressed one makes the eight boxes
                // behave as a single-choice group.
                if (checkBox instanceof CheckboxButtonEx)
                {
                    ((CheckboxButtonEx) checkBox).setIsChecked(false);
                }
            }
            //押したチェックをON
            ((CheckboxButtonEx) button).setIsChecked(true);

            // 情報位置記憶の位置設定
            Config.getInstance().setHudReferencePos(id);
            // オフセット更新
            Hud.getInstance().updateAlignOffset();
            // The config is saved before the rebuild, so the new screen reads the stored reference
            // point.
            ConfigManager.save();
            reinitGui();
        }

        switch (id)
        {
            case BTN_HUDINFO:
                // Cycles 1 to 5 and wraps back to 1. A value of 0 steps to 1 and is never reached
                // again from this button.
                if (Config.getInstance().hudInfo >= Common.HUD_INFO_CPU_ONLY)
                {
                    Config.getInstance().hudInfo = Common.HUD_INFO_FPS_CPU_LONG;
                }
                else
                {
                    Config.getInstance().hudInfo++;
                }
                Hud.getInstance().updateHudText();

                ConfigManager.save();
                reinitGui();
                break;

            case BTN_ALIGN:
                //アライメント変更
                if (Config.getInstance().curHudPos.alignment >= HudPos.HUD_ALIGN_CENTER)
                {
                    // Alignment values at or above HUD_ALIGN_CENTER wrap to HUD_ALIGN_LEFT, and
                    // any other value is incremented.
                    Config.getInstance().curHudPos.alignment = HudPos.HUD_ALIGN_LEFT;
                }
                else
                {
                    Config.getInstance().curHudPos.alignment++;
                }
                // オフセット更新
                Hud.getInstance().updateAlignOffset();
                ConfigManager.save();
                reinitGui();
                break;

            case BTN_RESET:
                //位置のリセット
                Config.getInstance().resetHudOffsetsAndAlignments();
                // オフセット更新
                Hud.getInstance().updateAlignOffset();
                ConfigManager.save();
                reinitGui();
                break;

            case BTN_DONE:
                //編集画面を閉じる
                ConfigManager.save();

                // The config is saved before the parent screen is shown.
                mc.method_1507(this.parentScreen);
                break;
        }
    }

    /**
     * Draws the widgets first, then recomputes the HUD box for this frame's size, then draws the
     * connecting line, the labels and finally the HUD box on top.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTicks)
    {
        super.method_25394(context, mouseX, mouseY, partialTicks);

        //HUDの位置と大きさを更新
        Hud.getInstance().updateBoxPosition(this.field_22789, this.field_22790);

        //中央と項目を線で結ぶ
        Hud.getInstance().drawLineToHudBox(context, this.field_22789, this.field_22790);

        //説明文の描画
        renderLabels(context, mouseX, mouseY);

        //HUDの描画
        Hud.getInstance().drawHudBox(context, this.field_22789, this.field_22790, mouseX, mouseY, this.dragging);

        //ボタンの位置を調整
        if (this.buttonsPos != getButtonsPos())
        {
            // Rebuilds the screen, for example after a drag carries the HUD past the middle, so
            // the controls jump to the opposite half.
            this.reinitGui();
        }
    }

    private void renderLabels(class_332 context, int mouseX, int mouseY)
    {
        for(int i = 0; i < this.labelList.size(); ++i)
        {
            this.labelList.get(i).drawLabel(context, this.mc, mouseX, mouseY);
        }
    }

    //ドラッグ開始
    @Override
    public boolean method_25402(double mouseX, double mouseY, int mouseButton)
    {
        //ボタンを押した場所がHUDボックス上なら
        this.dragging = Hud.getInstance().isMouseOver();
        // Stored even when the press is not on the HUD, because release and drag only read it
        // while dragging is true.
        this.clickedPosX = mouseX;
        this.clickedPosY = mouseY;

        if(!this.dragging)
        {
            //ボタンは通常の挙動をさせる
            return super.method_25402(mouseX, mouseY, mouseButton);
        }
        // The press is consumed so widgets lying under the HUD box do not also react.
        return true;
    }

    //ドラッグ終了
    @Override
    public boolean method_25406(double mouseX, double mouseY, int state)
    {
        if(this.dragging)
        {
            // Adds the full drag distance to the saved offset, e.g. press at x 100 and release at
            // x 130 adds 30. The preview offset is then zeroed so the distance is not counted
            // twice.
            Config.getInstance().curHudPos.offsetX += mouseX - this.clickedPosX;
            Config.getInstance().curHudPos.offsetY += mouseY - this.clickedPosY;

            //オフセットを全て適用しマウスオフセットをクリア
            Hud.getInstance().setDragOffset(0, 0);

            ConfigManager.save();
        }

        // Cleared on every release, whether or not a drag was active.
        this.dragging = false;
        return super.method_25406(mouseX, mouseY, state);
    }

    // ドラッグ中の動作
    @Override
    public boolean method_25403(double mouseX, double mouseY, int clickedMouseButton, double dx, double dy)
    {
        //ドラッグ中なら
        if(dragging)
        {
            //ドラッグ中にオフセットを適用
            Hud.getInstance().setDragOffset((int)(mouseX - this.clickedPosX), (int)(mouseY - this.clickedPosY));
        }
        // While dragging, the preview uses the distance from the press point truncated to whole
        // pixels. The stored offset changes only on release.
        return super.method_25403(mouseX, mouseY, clickedMouseButton, dx, dy);
    }

    @Override
    public void method_25410(class_310 mc, int width, int height)
    {
        // Labels must be cleared before super re-runs init, which calls placeButtons again.
        this.labelList.clear();

        super.method_25410(mc, width, height);
    }

    @Override
    public boolean method_25404(int key, int scanCode, int modifiers)
    {
        //ESC
        if(key == GLFW.GLFW_KEY_ESCAPE)
        {
            // Escape returns to the parent screen, and processing still continues below.
            mc.method_1507(this.parentScreen);
        }

        // Each matching key moves the HUD by one pixel, with screen y growing downward. The save
        // runs after any key pressed while not dragging.
        if(!dragging)
        {
            switch (key)
            {
                case GLFW.GLFW_KEY_A:
                case GLFW.GLFW_KEY_LEFT:
                    Config.getInstance().curHudPos.offsetX--;
                    break;
                case GLFW.GLFW_KEY_D:
                case GLFW.GLFW_KEY_RIGHT:
                    Config.getInstance().curHudPos.offsetX++;
                    break;
                case GLFW.GLFW_KEY_S:
                case GLFW.GLFW_KEY_DOWN:
                    Config.getInstance().curHudPos.offsetY++;
                    break;
                case GLFW.GLFW_KEY_W:
                case GLFW.GLFW_KEY_UP:
                    Config.getInstance().curHudPos.offsetY--;
                    break;
            }
            ConfigManager.save();
        }
        return super.method_25404(key, scanCode, modifiers);
    }

    @Override
    public boolean method_25422()
    {
        return false;
    }
}
