/*
 * Checkbox that draws a stretched box from the widgets texture, an "x" mark when checked and its
 * label to the right, and whose press calls a caller-supplied IPressable instead of the inherited
 * handler. Because a press never reaches the inherited method here, this class flips the checked
 * state only in setIsChecked, so a handler that wants a visible toggle must call it.
 */
package ralveren.fpsreducer.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.button.CheckboxButton;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.gui.GuiUtils;

public class CheckboxButtonEx extends CheckboxButton
{
	protected final CheckboxButtonEx.IPressable onPress;
	protected static final ResourceLocation BUTTON_TEXTURES = new ResourceLocation("textures/gui/widgets.png");
	
	public CheckboxButtonEx(int x, int y, int w, int h, ITextComponent msg, boolean isChecked, CheckboxButtonEx.IPressable onPress)
	{
		super(x, y, w, h, msg, isChecked);
		this.onPress = onPress;
	}
	
	@Override
	public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partial)
	{
		if (this.field_230694_p_)
		{
			RenderSystem.enableDepthTest();
			
			FontRenderer fontrenderer = Minecraft.func_71410_x().field_71466_p;
			
			// Stretches the 200x20 region at (0, 66) of the widgets texture over the widget's
			// bounds, keeping a 2-pixel border on every side.
			GuiUtils.drawContinuousTexturedBox(BUTTON_TEXTURES, field_230690_l_, field_230691_m_, 0, 66, field_230688_j_, field_230689_k_, 200, 20, 2, 2, 2, 2, func_230927_p_());
			
			int color = 0xE0E0E0;
			
			// When this inherited flag is false the label dims from 0xE0E0E0 to 0xA0A0A0; the
			// check mark keeps the brighter color either way.
			if (!this.field_230693_o_)
			{
				color = 0xA0A0A0;
			}
			
			// The mark sits one pixel right of the box's midpoint: with x 10 and width 20 it is
			// centered at 21, and the label starts at 32.
			if (func_212942_a())
				func_238471_a_(matrixStack, fontrenderer, "x", field_230690_l_ + (field_230688_j_ / 2) + 1, field_230691_m_ + 1, 0xE0E0E0);
			
			func_238475_b_(matrixStack, fontrenderer, func_230458_i_(), field_230690_l_ + field_230688_j_ + 2, field_230691_m_ + 2, color);
		}
	}
	
	public void func_230930_b_()
	{
		this.onPress.onPress(this);
	}
	
	public void setIsChecked(boolean isChecked)
	{
		// Calls the inherited method only when the current state differs from the wanted one, so
		// asking for the state already held changes nothing.
		if (isChecked)
		{
			if (!this.func_212942_a()) super.func_230930_b_();
		} else
		{
			if (this.func_212942_a()) super.func_230930_b_();
		}
	}
	
	@OnlyIn(Dist.CLIENT)
	public interface IPressable
	{
		void onPress(CheckboxButtonEx checkbox);
	}
}
