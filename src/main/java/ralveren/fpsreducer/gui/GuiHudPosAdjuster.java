/*
 * Screen for placing the HUD box. Eight checkboxes around the screen edges and corners pick a
 * reference position id from 1 to 8, and a column of controls cycles the HUD info mode and
 * alignment, sets the scale, resets offsets or returns to the parent screen. The box itself can
 * also be dragged or nudged with the arrow and WASD keys. Each change is written into
 * Config.CURRENT; most actions then refresh the Hud singleton and rebuild every widget through
 * reinitGui, so captions and checkbox states are read back from the config. Rendering also
 * rebuilds the layout when the HUD crosses the vertical middle, moving the controls to the other
 * half.
 */
package ralveren.fpsreducer.gui;

import ralveren.fpsreducer.config.Config;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.AbstractButton;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import org.lwjgl.glfw.GLFW;

public class GuiHudPosAdjuster extends Screen {
	private Minecraft mc = Minecraft.func_71410_x();

	/**
	 * Screen shown again by the done button or key 256; it may be null and is passed on as is.
	 */
	private Screen parentScreen;
	/**
	 * Mouse position at the press that started a drag; release and drag both measure the HUD
	 * movement from this point rather than summing per-event deltas.
	 */
	private double clickedPosX;
	private double clickedPosY;
	/**
	 * Set from a press that lands on the HUD box until the next release; while set, key nudges are
	 * skipped and the press is not forwarded to widgets.
	 */
	private boolean dragging;

	/**
	 * Half the controls were last laid out in, compared with getButtonsPos on every render to
	 * detect when a rebuild is needed.
	 */
	private int buttonsPos;
	private static final int BTNPOS_UPPER = 0;
	private static final int BTNPOS_LOWER = 1;

	// checkbox
	private final int boxWidth = 11;

	// button
	private static final int BTN_HUDINFO = 10;
	private static final int BTN_ALIGN = 11;
	private static final int BTN_RESET = 12;
	private static final int BTN_DONE = 13;

	/**
	 * placeButtons appends one label per layout pass, so func_231152_a_ clears this list first to
	 * avoid stacking duplicates.
	 */
	protected List<GuiLabelEx> labelList = Lists.newArrayList();

	public GuiHudPosAdjuster(Screen parent) {
		super(new TranslationTextComponent("fpsreducer.config.hudposadjuster.screen.title"));
		this.parentScreen = parent;
	}

	@Override
	public void func_231160_c_() {
		// Checkbox ids run clockwise from the top-left corner: 1 top-left, 2 top middle, 3
		// top-right, 4 right middle, 5 bottom-right, 6 bottom middle, 7 bottom-left, 8 left
		// middle; the one matching the stored id starts checked.
		StringTextComponent msg = new StringTextComponent("");
		this.func_230480_a_(new CheckboxButtonEx(0, 0, boxWidth, boxWidth, msg, this.isSelected(1),
				checkbox -> this.actionPerformed(checkbox, 1)));
		this.func_230480_a_(new CheckboxButtonEx((this.field_230708_k_ - boxWidth) / 2, 0, boxWidth, boxWidth, msg,
				this.isSelected(2), checkbox -> this.actionPerformed(checkbox, 2)));
		this.func_230480_a_(new CheckboxButtonEx(this.field_230708_k_ - boxWidth, 0, boxWidth, boxWidth, msg,
				this.isSelected(3), checkbox -> this.actionPerformed(checkbox, 3)));
		this.func_230480_a_(new CheckboxButtonEx(this.field_230708_k_ - boxWidth, (this.field_230709_l_ - boxWidth) / 2,
				boxWidth, boxWidth, msg, this.isSelected(4), checkbox -> this.actionPerformed(checkbox, 4)));
		this.func_230480_a_(new CheckboxButtonEx(this.field_230708_k_ - boxWidth, this.field_230709_l_ - boxWidth,
				boxWidth, boxWidth, msg, this.isSelected(5), checkbox -> this.actionPerformed(checkbox, 5)));
		this.func_230480_a_(new CheckboxButtonEx((this.field_230708_k_ - boxWidth) / 2, this.field_230709_l_ - boxWidth,
				boxWidth, boxWidth, msg, this.isSelected(6), checkbox -> this.actionPerformed(checkbox, 6)));
		this.func_230480_a_(new CheckboxButtonEx(0, this.field_230709_l_ - boxWidth, boxWidth, boxWidth, msg,
				this.isSelected(7), checkbox -> this.actionPerformed(checkbox, 7)));
		this.func_230480_a_(new CheckboxButtonEx(0, (this.field_230709_l_ - boxWidth) / 2, boxWidth, boxWidth, msg,
				this.isSelected(8), checkbox -> this.actionPerformed(checkbox, 8)));
		// Cached before layout so the render-time comparison starts out in agreement with the
		// current layout.
		this.buttonsPos = this.getButtonsPos();
		this.placeButtons(this.buttonsPos);

		super.func_231160_c_();
	}

	/**
	 * Re-runs the layout with the current window size, which re-reads every caption and checked
	 * state from the config.
	 */
	private void reinitGui() {
		this.func_231152_a_(mc, this.mc.func_228018_at_().func_198107_o(), this.mc.func_228018_at_().func_198087_p());
	}

	/**
	 * Builds a column of five controls 22 apart with the wrapped description to its right; the
	 * 310-wide block is centered, so the label gets 310 - (102 + 10) = 198 and starts 112 right of
	 * the column. BTNPOS_LOWER starts 8 below the middle, and any other value uses the top layout
	 * at 12.
	 */
	private void placeButtons(int pos) {
		final int space = 10;
		final int btnWidth = 100;
		final int btnHeight = 20;
		int ox, oy;
		final int gridWidth = btnWidth + 2;
		final int gridHeight = btnHeight + 2;
		final int entireWidth = 310;
		final int labelWidth = entireWidth - (gridWidth + space);

		switch (pos) {
		case BTNPOS_LOWER:
			ox = (this.field_230708_k_ - entireWidth) / 2;
			oy = this.field_230709_l_ / 2 + 8;
			break;

		case BTNPOS_UPPER:
		default:
			ox = (this.field_230708_k_ - entireWidth) / 2;
			oy = 12;
			break;
		}

		// description
		List<IReorderingProcessor> desc = this.field_230712_o_
				.func_238425_b_(new StringTextComponent(
						I18n.func_135052_a("fpsreducer.config.hudPosAdj.description")), labelWidth);
		GuiLabelEx guiLabel = new GuiLabelEx(this.field_230712_o_, 20, ox + gridWidth + space, oy + 1, labelWidth, 10,
				0xffffffff);
		for (IReorderingProcessor line : desc) {
			guiLabel.addLine(line);
		}
		this.labelList.add(guiLabel);

		// Captions are translation keys built from current config values, which is why each change
		// rebuilds the screen to refresh them.
		this.func_230480_a_(new ButtonEx(ox, oy, btnWidth, btnHeight,
				new TranslationTextComponent("fpsreducer.config.hudPosAdj.hudInfo." + Config.CURRENT.hudInfo),
				button -> {
					this.actionPerformed(button, BTN_HUDINFO);
				}));
		Button btnAlign = new ButtonEx(ox, oy + gridHeight, btnWidth, btnHeight,
				new TranslationTextComponent(
						"fpsreducer.config.hudPosAdj.alignment." + Config.CURRENT.curHudPos.alignment),
				button -> {
					this.actionPerformed(button, BTN_ALIGN);
				});
		// field_230693_o_ is set true only when hudInfo is nonzero.
		btnAlign.field_230693_o_ = Config.CURRENT.hudInfo != 0;
		this.func_230480_a_(btnAlign);
		// The handler truncates to one decimal, e.g. 1.27 becomes (int) 12.7 = 12, then 1.2,
		// within the slider range 0.10 to 2.00.
		GuiSlider guiSliderScale = new GuiSlider(ox, oy + gridHeight * 2, btnWidth, btnHeight,
				I18n.func_135052_a("fpsreducer.config.menu.hudScale") + ": ", "", 0.10f, 2.00f,
				Config.CURRENT.hudScale, true, true,
				(GuiSlider slider) -> Config.CURRENT.hudScale = ((int) (slider.getValue() * 10)) / 10.0, null);
		this.func_230480_a_(guiSliderScale);
		this.func_230480_a_(new ButtonEx(ox, oy + gridHeight * 3, btnWidth, btnHeight,
				new TranslationTextComponent("fpsreducer.config.hudPosAdj.reset"), (Button button) -> {
					this.actionPerformed(button, BTN_RESET);
				}));
		this.func_230480_a_(new ButtonEx(ox, oy + gridHeight * 4, btnWidth, btnHeight,
				new TranslationTextComponent("fpsreducer.config.menu.returnToGame"), (Button button) -> {
					this.actionPerformed(button, BTN_DONE);
				}));
	}

	/**
	 * When the HUD's Y is greater than half of field_230709_l_ the controls go on top; otherwise,
	 * including exactly at half, they go below.
	 */
	private int getButtonsPos() {
		if (Hud.getInstance().getPosY() > this.field_230709_l_ / 2) {
			return BTNPOS_UPPER;
		}
		return BTNPOS_LOWER;
	}

	private boolean isSelected(int pos) {
		return Config.CURRENT.curHudPos.id == pos;
	}

	/**
	 * Ids 1 to 8 come only from the checkbox callbacks, so the cast holds for them; those ids then
	 * reach the switch's default.
	 */
	private void actionPerformed(AbstractButton button, int id) {
		if (id >= 1 && id <= 8) {
			// Unchecking every checkbox before checking the clicked one keeps exactly one
			// selected.
			for (Widget checkBox : this.field_230710_m_) {
				if (checkBox instanceof CheckboxButtonEx) {
					((CheckboxButtonEx) checkBox).setIsChecked(false);
				}
			}
			((CheckboxButtonEx) button).setIsChecked(true);
			Config.CURRENT.setHudReferencePos(id);
			Hud.getInstance().updateAlignOffset();
			Config.CURRENT.writeToConfigData();
			this.reinitGui();
		}

		switch (id) {
		case BTN_HUDINFO:
			// Cycles 1 through 5: 5 or more wraps to 1, while 0 counts up to 1, so the cycle never
			// returns to 0.
			if (Config.CURRENT.hudInfo >= 5) {
				Config.CURRENT.hudInfo = 1;
			} else {
				Config.CURRENT.hudInfo++;
			}
			Hud.getInstance().updateHudText();
			Config.CURRENT.writeToConfigData();
			this.reinitGui();
			break;

		case BTN_ALIGN:
			// Cycles alignment 0, 1, 2; anything at 2 or above goes back to 0.
			if (Config.CURRENT.curHudPos.alignment >= 2) {
				Config.CURRENT.curHudPos.alignment = 0;
			} else {
				Config.CURRENT.curHudPos.alignment++;
			}
			Hud.getInstance().updateAlignOffset();
			Config.CURRENT.writeToConfigData();
			this.reinitGui();
			break;

		case BTN_RESET:
			Config.CURRENT.resetHudOffsetsAndAlignments();
			Hud.getInstance().updateAlignOffset();
			Config.CURRENT.writeToConfigData();
			this.reinitGui();
			break;

		case BTN_DONE:
			// Saves before leaving, which also writes the scale that the slider handler only
			// stores in memory.
			Config.CURRENT.writeToConfigData();
			mc.func_147108_a(this.parentScreen);
			if (this.parentScreen == null) {
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
		// render background
		int cur_zLevel = this.func_230927_p_();
		// The background is drawn with func_230926_e_ set to -20, and the value read from
		// func_230927_p_ is restored afterwards so later drawing is unaffected.
		this.func_230926_e_(-20);
		this.func_230446_a_(matrixStack);
		this.func_230926_e_(cur_zLevel);

		// The box position is updated from the current size before the line and box use it; the
		// box is drawn last, after the widgets and labels.
		Hud.getInstance().updateBoxPosition(this.field_230708_k_, this.field_230709_l_);
		Hud.getInstance().drawLineToHudBox(this.field_230708_k_, this.field_230709_l_);
		super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
		this.renderLabels(matrixStack, mouseX, mouseY);

		Hud.getInstance().drawHudBox(matrixStack, this.field_230708_k_, this.field_230709_l_, mouseX, mouseY, dragging);

		// The HUD moved into the other half, so rebuild to move the controls across.
		if (this.buttonsPos != this.getButtonsPos()) {
			this.reinitGui();
		}
	}

	private void renderLabels(MatrixStack matrixStack, int mouseX, int mouseY) {
		for (int i = 0; i < this.labelList.size(); i++) {
			this.labelList.get(i).drawLabel(matrixStack, this.mc, mouseX, mouseY);
		}
	}

	private void printBoxOffset(MatrixStack matrixStack, int pos) {
		// Draws the box position as "X=..., Y=..." in white at 20, 20.
		String hudCoord = "X=" + Hud.getInstance().getBoxPosX() + ", Y=" + Hud.getInstance().getBoxPosY();
		this.field_230712_o_.func_238406_a_(matrixStack, hudCoord, 20.0F, 20.0F, 0xffffffff,
				this.field_230712_o_.func_78260_a());
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int mouseButton) {
		// A press on the HUD box starts a drag and is consumed; other presses go to the widgets.
		// The press point is stored either way.
		this.dragging = Hud.getInstance().isMouseOver();
		this.clickedPosX = mouseX;
		this.clickedPosY = mouseY;
		if (!this.dragging) {
			return super.func_231044_a_(mouseX, mouseY, mouseButton);
		}
		return true;
	}

	@Override
	public boolean func_231048_c_(double mouseX, double mouseY, int mouseButton) {
		if (this.dragging) {
			// Adds the total movement since the press, e.g. offset 5, press at 100 and release at
			// 130.6 give (int) 135.6 = 135; the temporary drag offset is then zeroed because it is
			// now part of the stored offset.
			Config.CURRENT.curHudPos.offsetX = (int) (Config.CURRENT.curHudPos.offsetX + (mouseX - this.clickedPosX));
			Config.CURRENT.curHudPos.offsetY = (int) (Config.CURRENT.curHudPos.offsetY + (mouseY - this.clickedPosY));
			Hud.getInstance().setDragOffset(0, 0);
			Config.CURRENT.writeToConfigData();
		}
		this.dragging = false;
		return super.func_231048_c_(mouseX, mouseY, mouseButton);

	}

	@Override
	public boolean func_231045_a_(double mouseX, double mouseY, int clickedMouseButton, double dx, double dy) {
		if (this.dragging) {
			// During a drag only the Hud's temporary offset changes; the config is updated once on
			// release.
			Hud.getInstance().setDragOffset((int) (mouseX - this.clickedPosX), (int) (mouseY - this.clickedPosY));
		}
		return super.func_231045_a_(mouseX, mouseY, clickedMouseButton, dx, dy);
	}

	@Override
	public void func_231152_a_(Minecraft mc, int width, int height) {
		// Cleared before the superclass call because placeButtons adds a fresh label on each
		// layout pass.
		this.labelList.clear();
		super.func_231152_a_(mc, width, height);
	}

	@Override
	public boolean func_231046_a_(int key, int scanCode, int modifiers) {
		// After showing the parent screen for key 256, the key still passes through the nudge
		// logic and the superclass.
		if (key == 256) {
			mc.func_147108_a(this.parentScreen);
			if (this.parentScreen == null) {
			}
		}
		// Arrows and WASD move the offset by one unit, with up and W decreasing Y; the config is
		// saved on every key press here, even keys that change nothing.
		if (!this.dragging) {
			switch (key) {
			case GLFW.GLFW_KEY_LEFT:
			case GLFW.GLFW_KEY_A:
				Config.CURRENT.curHudPos.offsetX -= 1;
				break;

			case GLFW.GLFW_KEY_RIGHT:
			case GLFW.GLFW_KEY_D:
				Config.CURRENT.curHudPos.offsetX += 1;
				break;

			case GLFW.GLFW_KEY_DOWN:
			case GLFW.GLFW_KEY_S:
				Config.CURRENT.curHudPos.offsetY += 1;
				break;

			case GLFW.GLFW_KEY_UP:
			case GLFW.GLFW_KEY_W:
				Config.CURRENT.curHudPos.offsetY -= 1;
				break;

			default:
				break;
			}
			Config.CURRENT.writeToConfigData();
		}
		return super.func_231046_a_(key, scanCode, modifiers);
	}

	@Override
	public boolean func_231178_ax__() {
		return false;
	}
}
