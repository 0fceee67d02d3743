/*
 * Draws a block of prepared text lines in one fixed color, one row every 10 units down from y,
 * either starting at x or centered within width. Lines are added in order with addLine and drawn
 * only while visible is set.
 */
package ralveren.fpsreducer.gui;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.IReorderingProcessor;

public class GuiLabelEx extends AbstractGui {

	protected int width;
	protected int height;
	public int x;
	public int y;
	/**
	 * Row i is drawn at y + i * 10, in the order the lines were added.
	 */
	private final List<IReorderingProcessor> labels;
	public int id;
	private boolean centered;
	public boolean visible;
	private final int textColor;
	private final FontRenderer fontRenderer;

	public GuiLabelEx(FontRenderer fontRendererObj, int id, int x, int y, int width, int height, int textColor) {
		this.visible = true;
		this.fontRenderer = fontRendererObj;
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.labels = Lists.newArrayList();
		this.centered = false;
		this.textColor = textColor;
	}

	public void addLine(IReorderingProcessor line) {
		this.labels.add(line);
	}

	/**
	 * Returns this so it can be chained after the constructor; nothing turns centering off again.
	 */
	public GuiLabelEx setCentered() {
		this.centered = true;
		return this;
	}

	public void drawLabel(MatrixStack matrixStack, Minecraft mc, int mouseX, int mouseY) {
		if (this.visible) {
			RenderSystem.enableBlend();
			// Color uses source-alpha blending, while the destination alpha is replaced by the
			// source alpha (ONE, ZERO).
			RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA,
					GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
					GlStateManager.DestFactor.ZERO);

			for (int row = 0; row < labels.size(); row++) {
				if (this.centered) {
					// Centers each row on the label's middle, e.g. x 0, width 100 and a row 40
					// wide start at 50 - 20 = 30.
					int posX = x + this.width / 2;
					int posY = y + row * 10;
					this.fontRenderer.func_238407_a_(matrixStack, this.labels.get(row),
							posX - this.fontRenderer.func_243245_a(this.labels.get(row)) / 2, posY, this.textColor);
				} else {
					int posX = x;
					int posY = y + row * 10;
					this.fontRenderer.func_238407_a_(matrixStack, this.labels.get(row), posX, posY, this.textColor);
				}
			}
		}
	}
}
