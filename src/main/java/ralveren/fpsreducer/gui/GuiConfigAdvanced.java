/*
 * Secondary settings screen whose widget callbacks write straight into Config.CURRENT: a three-way
 * detectMoving cycle, an ignoreHoldButton toggle, a GUI frame-rate slider and a return button.
 * Each widget's y comes from its GuiPart row below a vertically centered baseY. Leaving restores
 * the parent screen and then saves Config.CURRENT with writeToConfigData.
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
public class GuiConfigAdvanced extends Screen
{
	/**
	 * Widgets are 240 wide and centered by subtracting BTN_OFFSET, half of BTN_W, from the
	 * screen's middle x.
	 */
	private final int BTN_W = 240;
	private final int BTN_W_SWCFG = 90;
	private final int BTN_H = 20;
	private final int BTN_OFFSET = BTN_W / 2;
	private int baseY;
	
	private final int GRID_HEIGHT = 24;
	
	/**
	 * Row index per widget; y is baseY + GRID_HEIGHT * (row + 1), so row 0 sits one grid step
	 * below the title line.
	 */
	private enum GuiPart
	{
		BTN_DETECT_MOVING(0),
		BTN_IGNORE_HOLD_BTN(1),
		SLD_GUISCREEN_FPS(2),
		BTN_BACK(3),
		BTN_SWITCH_CONFIG(-1);
		
		public int row;
		
		private GuiPart(int row)
		{
			this.row = row;
		}
	}
	
	private Screen parentScreen;
	
	public GuiConfigAdvanced(Screen parent)
	{
		super(new TranslationTextComponent("fpsreducer.config.advanced.screen.title"));
		this.parentScreen = parent;
	}
	
	@Override
	public void func_231160_c_()
	{
		// Centers BTN_BACK.row + 2 rows of 24 pixels: 5 * 24 / 2 = 60, so a 240-high screen gets
		// baseY 120 - 60 - 3 = 57 and the back button lands at 57 + 24 * 4 = 153.
		this.baseY = field_230709_l_ / 2 - (GuiPart.BTN_BACK.row + 2) * GRID_HEIGHT / 2 - 3;
		
		this.func_230480_a_(new Button(field_230708_k_ / 2 - BTN_OFFSET, baseY + GRID_HEIGHT * (GuiPart.BTN_DETECT_MOVING.row + 1), BTN_W, BTN_H,
				new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.detectMoving", new Object[0]) + ": " + I18n.func_135052_a("fpsreducer.config.menu.detectMoving." + Config.CURRENT.detectMoving, new Object[0])),
				(button) ->
				{
					// Cycles 0, 1, 2, 0; any value above 2 after the increment, including one
					// stored out of range, falls back to 0, and the label key is rebuilt from the
					// new number.
					Config.CURRENT.detectMoving++;
					Config.CURRENT.detectMoving = Config.CURRENT.detectMoving > 2 ? 0 : Config.CURRENT.detectMoving;
					button.func_238482_a_(new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.detectMoving", new Object[0]) + ": " + I18n.func_135052_a("fpsreducer.config.menu.detectMoving." + Config.CURRENT.detectMoving, new Object[0])));
				})
		);
		
		this.func_230480_a_(new Button(field_230708_k_ / 2 - BTN_OFFSET, baseY + GRID_HEIGHT * (GuiPart.BTN_IGNORE_HOLD_BTN.row + 1), BTN_W, BTN_H,
				new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.ignoreHoldButton", new Object[0]) + ": " + getStringOnOff(Config.CURRENT.ignoreHoldButton)),
				(button) ->
				{
					Config.CURRENT.ignoreHoldButton = !Config.CURRENT.ignoreHoldButton;
					button.func_238482_a_(new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.ignoreHoldButton", new Object[0]) + ": " + getStringOnOff(Config.CURRENT.ignoreHoldButton)));
				})
		);
		
		// Range 10 to 61 where 61 means off: a stored 0 starts the slider at 61, and the callback
		// maps 61 back to 0, so moving to 30 stores 30 and moving to the end stores 0.
		this.func_230480_a_(new GuiSlider(field_230708_k_ / 2 - BTN_OFFSET, baseY + GRID_HEIGHT * (GuiPart.SLD_GUISCREEN_FPS.row + 1), BTN_W, BTN_H,
				I18n.func_135052_a("fpsreducer.config.menu.guiScreenFps", new Object[0]) + ": ", "", 10, 61,
				Config.CURRENT.guiScreenFps == 0 ? 61 : Config.CURRENT.guiScreenFps,
				false, true,
				(slider) ->
				{
					int val = slider.getValueInt();
					Config.CURRENT.guiScreenFps = val >= 61 ? 0 : val;
					// Runs after guiScreenFps is assigned, so anything the handler reads from
					// Config.CURRENT already holds the new value.
					WakeupEventHandler.INSTANCE.forceRecoverFPS("GUI FPS slider changed");
				}, null
		).addSubstituteText(61, I18n.func_135052_a("fpsreducer.config.OFF", new Object[0]))
		);
		
		this.func_230480_a_(new Button(field_230708_k_ / 2 - BTN_OFFSET, baseY + GRID_HEIGHT * (GuiPart.BTN_BACK.row + 1), BTN_W, BTN_H,
				new StringTextComponent(I18n.func_135052_a("fpsreducer.config.menu.returnToGame", new Object[0])),
				(button) ->
				{
					this.func_231175_as__();
					if (this.parentScreen == null) ;
				})
		);
		
		
		Button btn;
		// Top-right label naming the active config, player or global, from
		// Config.isPlayerConfig(); it gets no press handler and its flag is cleared right after
		// creation.
		this.func_230480_a_(btn = new Button(field_230708_k_ - BTN_W_SWCFG, 0, BTN_W_SWCFG, BTN_H,
				new StringTextComponent(I18n.func_135052_a(Config.isPlayerConfig() ? "fpsreducer.config.playerConfig" : "fpsreducer.config.globalConfig", new Object[0])),
				null)
		);
		btn.field_230693_o_ = false;
		
		super.func_231160_c_();
	}
	
	@Override
	public void func_231175_as__()
	{
		// Switches back to the parent first, then persists Config.CURRENT; the return button
		// reaches this through its callback.
		this.getMinecraft().func_147108_a(this.parentScreen);
		Config.CURRENT.writeToConfigData();
	}
	
	@Override
	public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
	{
		this.func_230446_a_(matrixStack);
		// Title at baseY + 8, 16 pixels above the first widget row at baseY + 24.
		func_238471_a_(matrixStack, this.field_230712_o_, I18n.func_135052_a("fpsreducer.config.advanced.screen.title", new Object[0]), this.field_230708_k_ / 2, baseY + 8, 16777215);
		super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
	}
	
	@Override
	public boolean func_231177_au__()
	{
		return true;
	}
	
	private String getStringOnOff(boolean flag)
	{
		return flag ? I18n.func_135052_a("fpsreducer.config.ON", new Object[0]) : I18n.func_135052_a("fpsreducer.config.OFF", new Object[0]);
	}
}
