/*
 * Main settings screen that builds one widget per setting and writes each change straight into
 * Config.CURRENT from the widget's callback. Widgets sit on 24-pixel rows below baseY: full-width
 * rows for the reducer switch, three sliders and the background toggle, then half-width pairs on
 * the last two rows. It opens the HUD layout and advanced screens with itself as parent, offers a
 * player/global config switch, and on leaving restores the parent before saving Config.CURRENT
 * with writeToConfigData.
 */
package ralveren.fpsreducer.gui;

import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.WakeupEventHandler;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuiConfigScreen extends Screen {
	
	Button btnConfigSelection;
	private final int gridHeight = 24;
	private int baseY;
	
	private final int BTN_W = 240;
	/**
	 * Half width leaves a 4-pixel gap: each half is 118, the left one starting at center - 120 and
	 * the right one at center + 2.
	 */
	private final int BTN_W_HALF = BTN_W / 2 - 2;
	private final int BTN_W_SWCFG = 90;
	private final int BTN_OFFSET = BTN_W / 2;
	
	/**
	 * Rows 5 and 6 each hold two half-width buttons, so those pairs share a row number; BTN_EXIT's
	 * row sets the block height used for baseY.
	 */
	private enum GuiPart {
		BTN_ENABLE_FPSREDUCER(0),
		SLD_WAIT_TIME(1),
		SLD_IDLE_FPS(2),
		BTN_REDUCE_IN_BG(3),
		SLD_SOUND_VOL(4),
		BTN_ENABLE_HUD(5),
		BTN_HUD_POS(5),
		BTN_ADVANCED_CONFIG(6),
		BTN_EXIT(6),
		BTN_SWITCH_CONFIG(-1);
		
		public int row;
		
		GuiPart(int row) {
			this.row = row;
		}
	}
	
	Screen parentScreen;
	
	public GuiConfigScreen(Screen parent) {
		super(new TranslationTextComponent("fpsreducer.config.screen.title"));
		this.parentScreen = parent;
	}
	
	@Override
	public void func_231160_c_() {
		// Centers BTN_EXIT.row + 2 grid steps: 8 * 24 / 2 = 96, so on a 240-high screen baseY is
		// 120 - 96 - 3 = 21 and the exit row lands at 21 + 24 * 7 = 189.
		this.baseY = field_230709_l_ / 2 - (GuiPart.BTN_EXIT.row + 2) * gridHeight / 2 - 3;
		
		this.func_230480_a_(new Button(field_230708_k_ / 2 - BTN_OFFSET, baseY + gridHeight * (GuiPart.BTN_ENABLE_FPSREDUCER.row + 1), BTN_W, 20,
				new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.enableFpsReducer", new Object[0]) + ": " + getStringOnOff(Config.CURRENT.enableFpsReducer)),
				(button) ->
				{
					Config.CURRENT.enableFpsReducer = !Config.CURRENT.enableFpsReducer;
					// Called after the toggle is stored, so anything the handler reads from
					// Config.CURRENT is already the new value.
					WakeupEventHandler.INSTANCE.forceRecoverFPS("FPS Reducer button clicked");
					button.func_238482_a_(new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.enableFpsReducer", new Object[0]) + ": " + getStringOnOff(Config.CURRENT.enableFpsReducer)));
				})
		);
		
		// The callback casts its argument to GuiSliderFlexTime to read getTimeSec() and stores
		// that as waitingTime.
		GuiSliderFlexTime guiSliderTime = new GuiSliderFlexTime(field_230708_k_ / 2 - BTN_OFFSET, baseY + gridHeight * (GuiPart.SLD_WAIT_TIME.row + 1), BTN_W, 20,
				I18n.func_135052_a("fpsreducer.config.menu.waitingTime", new Object[0]) + ": ",
				Config.CURRENT.waitingTime, (slider) -> Config.CURRENT.waitingTime = ((GuiSliderFlexTime)slider).getTimeSec(), null);
		this.func_230480_a_(guiSliderTime);
		
		// Lower bound is read from Config.GLOBAL, not CURRENT: 1 when allowOneFps is set,
		// otherwise 2, with 60 as the top.
		GuiSlider guiSliderFps = new GuiSlider(field_230708_k_ / 2 - BTN_OFFSET, baseY + gridHeight * (GuiPart.SLD_IDLE_FPS.row + 1), BTN_W, 20,
				I18n.func_135052_a("fpsreducer.config.menu.idleFps", new Object[0]) + ": ", "",
				Config.GLOBAL.allowOneFps ? 1 : 2, 60, Config.CURRENT.idleFps,
				false, true,
				(slider) -> Config.CURRENT.idleFps = slider.getValueInt(), null
		);
		this.func_230480_a_(guiSliderFps);
		
		this.func_230480_a_(new Button(field_230708_k_ / 2 - BTN_OFFSET, baseY + gridHeight * (GuiPart.BTN_REDUCE_IN_BG.row + 1), BTN_W, 20,
				new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.reducingInBackground", new Object[0]) + ": " + getStringOnOff(Config.CURRENT.reducingInBackground)),
				(button) ->
				{
					Config.CURRENT.reducingInBackground = !Config.CURRENT.reducingInBackground;
					button.func_238482_a_(new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.reducingInBackground", new Object[0]) + ": " + getStringOnOff(Config.CURRENT.reducingInBackground)));
				})
		);
		
		// A volume of 100 means no suppression: the slider starts at 100 when suppressSound is
		// off, and the callback turns suppressSound on only below 100, so dragging to 40 stores 40
		// with suppression on; 100 is labelled with the OFF text.
		GuiSlider guiSliderVol = new GuiSlider(field_230708_k_ / 2 - BTN_OFFSET, baseY + gridHeight * (GuiPart.SLD_SOUND_VOL.row + 1), BTN_W, 20,
				I18n.func_135052_a("fpsreducer.config.menu.suppressSound", new Object[0]) + ": ", "%", 0, 100,
				Config.CURRENT.suppressSound ? Config.CURRENT.suppressedVolume : 100,
				false, true,
				(slider) ->
				{
					Config.CURRENT.suppressedVolume = slider.getValueInt();
					Config.CURRENT.suppressSound = Config.CURRENT.suppressedVolume != 100;
				}, null);
		guiSliderVol.addSubstituteText(100, getStringOnOff(false));
		this.func_230480_a_(guiSliderVol);
		
		// Built before the HUD toggle because that toggle's callback captures this local to keep
		// its flag equal to hudEnabled.
		Button btnHudLayout = new Button(field_230708_k_ / 2 + 2, baseY + gridHeight * (GuiPart.BTN_HUD_POS.row + 1), BTN_W_HALF, 20,
				new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.hudLayout", new Object[0])),
				(button) ->
				{
					GuiHudPosAdjuster guiHudPosAdjuster = new GuiHudPosAdjuster(this);
					this.field_230706_i_.func_147108_a(guiHudPosAdjuster);
				});
		// Starts equal to hudEnabled; the toggle below updates it on every press.
		btnHudLayout.field_230693_o_ = Config.CURRENT.hudEnabled;
		this.func_230480_a_(btnHudLayout);
		
		this.func_230480_a_(new Button(field_230708_k_ / 2 - BTN_OFFSET, baseY + gridHeight * (GuiPart.BTN_ENABLE_HUD.row + 1), BTN_W_HALF, 20,
				new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.enableHUD", new Object[0]) + ": " + getStringOnOff(Config.CURRENT.hudEnabled)),
				(button) -> {
					Config.CURRENT.hudEnabled = !Config.CURRENT.hudEnabled;
					button.func_238482_a_(new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.enableHUD", new Object[0]) + ": " + getStringOnOff(Config.CURRENT.hudEnabled)));
					btnHudLayout.field_230693_o_ = Config.CURRENT.hudEnabled;
				})
		);
		
		this.func_230480_a_(new Button(field_230708_k_ / 2 - BTN_OFFSET, baseY + gridHeight * (GuiPart.BTN_ADVANCED_CONFIG.row + 1), BTN_W_HALF, 20,
				new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.advancedOptions", new Object[0])),
				(button) ->
				{
					// Opens the advanced screen with this one as parent, then writes the values
					// changed so far.
					GuiConfigAdvanced guiConfigAdvanced = new GuiConfigAdvanced(this);
					this.field_230706_i_.func_147108_a(guiConfigAdvanced);
					Config.CURRENT.writeToConfigData();
				})
		);
		
		this.func_230480_a_(new Button(field_230708_k_ / 2 + 2, baseY + gridHeight * (GuiPart.BTN_EXIT.row + 1), BTN_W_HALF, 20,
				new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.returnToGame", new Object[0])),
				(button) ->
				{
					this.func_231175_as__();
					if (this.parentScreen == null) ;
				})
		);
		
		// After Config.toggleConfig() the label is re-read from Config.isPlayerConfig(), the Hud
		// is updated, and the inherited method gets the same client, width and height so the
		// screen is laid out again at its current size.
		this.func_230480_a_(btnConfigSelection = new Button(field_230708_k_ - BTN_W_SWCFG, 0, BTN_W_SWCFG, 20,
				new StringTextComponent(I18n.func_135052_a(Config.isPlayerConfig() ? "fpsreducer.config.playerConfig" : "fpsreducer.config.globalConfig", new Object[0])),
				(button) ->
				{
					Config.toggleConfig();
					WakeupEventHandler.INSTANCE.forceRecoverFPS("config mode changed");
					button.func_238482_a_(new StringTextComponent(I18n.func_135052_a(Config.isPlayerConfig() ? "fpsreducer.config.playerConfig" : "fpsreducer.config.globalConfig", new Object[0])));
					Hud.getInstance().update();
					this.func_231158_b_(this.field_230706_i_, this.field_230708_k_, this.field_230709_l_);
				})
		);
		// The selector's flag follows Config.GLOBAL.allowPlayerConfig and is set again on each
		// setup.
		this.btnConfigSelection.field_230693_o_ = Config.GLOBAL.allowPlayerConfig;
		
		super.func_231160_c_();
	}
	
	@Override
	public void func_231175_as__() {
		// Restores the parent before writing Config.CURRENT, the same order as the advanced
		// screen.
		this.getMinecraft().func_147108_a(this.parentScreen);
		Config.CURRENT.writeToConfigData();
	}
	
	@Override
	public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
		this.func_230446_a_(matrixStack);
		// Title at baseY + 8, 16 pixels above row 0 at baseY + 24.
		func_238471_a_(matrixStack, this.field_230712_o_, I18n.func_135052_a("fpsreducer.config.screen.title", new Object[0]), this.field_230708_k_ / 2, baseY + 8, 16777215);
		super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
	}
	
	@Override
	public boolean func_231177_au__() {
		return true;
	}
	
	private String getStringOnOff(boolean flag) {
		return flag ? I18n.func_135052_a("fpsreducer.config.ON", new Object[0]) : I18n.func_135052_a("fpsreducer.config.OFF", new Object[0]);
	}
}
