/*
 * Button subclass whose only change is to switch on depth testing through RenderSystem before the
 * inherited method taking the matrix stack, mouse position and partial tick runs.
 */
package ralveren.fpsreducer.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;

public class ButtonEx extends Button {
	public ButtonEx(int xIn, int yIn, int widthIn, int heightIn, ITextComponent text, IPressable onPress) {
		super(xIn, yIn, widthIn, heightIn, text, onPress);
	}

	@Override
	public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partial) {
		RenderSystem.enableDepthTest();
		super.func_230431_b_(matrixStack, mouseX, mouseY, partial);
	}
}
