/*
 * Draws a list of text lines as one label, stacked 10 units apart starting at (x, y). Each line is
 * either left-aligned at x or centred on its own measured width within the label's width.
 */
package ralveren.fpsreducer.gui.components;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;

public class GuiLabelEx {
    protected int width;
    protected int height;
    public int x;
    public int y;
    private final List<class_5481> labels;
    public int id;
    private boolean centered;
    /**
     * When false, drawLabel draws nothing at all.
     */
    public boolean visible = true;
    private final int textColor;
    private final class_327 fontRenderer;

    public GuiLabelEx(class_327 fontRendererObj, int id, int x, int y, int width, int height, int textColor) {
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

    /**
     * Lines are drawn in the order they are added, with line i at y + 10·i.
     */
    public void addLine(class_5481 line) {
        this.labels.add(line);
    }

    /**
     * Centring cannot be switched off again; returns this for chaining.
     */
    public GuiLabelEx setCentered() {
        this.centered = true;
        return this;
    }

    public void drawLabel(class_332 context, class_310 mc, int mouseX, int mouseY) {
        if (this.visible) {
            RenderSystem.enableBlend();
            // Alpha blending is enabled before the lines are drawn, so any alpha in textColor
            // takes effect.
            RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA, GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
            for(int i = 0; i < this.labels.size(); ++i) {
                if (this.centered) {
                    // Example: x 100 and width 200 give a centre of 200, so a line measuring 50
                    // starts at 175.
                    int posX = this.x + this.width / 2;
                    int posY = this.y + i * 10;
                    context.method_35720(this.fontRenderer, this.labels.get(i), posX - this.fontRenderer.method_30880(this.labels.get(i)) / 2, posY, this.textColor);
                } else {
                    int posX = this.x;
                    int posY = this.y + i * 10;
                    context.method_35720(this.fontRenderer, this.labels.get(i), posX, posY, this.textColor);
                }
            }
        }
    }
}
