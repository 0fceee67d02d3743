/*
 * Image-only button that draws one of four textures, chosen by its pressed flag and
 * method_25367(). It can belong to a SelectButtons group, which is told about each press.
 */
package ralveren.fpsreducer.gui.components;

import java.time.Duration;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_344;
import net.minecraft.class_4185;
import net.minecraft.class_7919;
import net.minecraft.class_8666;

public class TexturedButtonEx extends class_344 implements UnobtrusiveTooltip {
    private final class_8666 textures;
    private boolean pressed;
    private SelectButtons selectButtons;

    public TexturedButtonEx(int x, int y, int width, int height, class_8666 textures, class_4185.class_4241 pressAction, class_2561 text, boolean pressed) {
        super(x, y, width, height, textures, pressAction, text);
        this.textures = textures;
        this.pressed = pressed;
    }

    /**
     * Marks this button pressed and hands it to the group's resetOthers, and only then lets the
     * superclass run, so the flag is already set during that handling.
     */
    public void method_25306() {
        this.setPressed(true);
        if (this.selectButtons != null) {
            this.selectButtons.resetOthers(this);
        }

        super.method_25306();
    }

    /**
     * Only the texture is drawn; the button's text is not rendered here.
     */
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_52706(this.textures.method_52729(this.pressed, this.method_25367()), this.method_46426(), this.method_46427(), this.field_22758, this.field_22759);
    }

    /**
     * This class never clears the flag itself; it becomes false only through a call to this
     * setter.
     */
    protected void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    protected void setSelectButtons(SelectButtons selBtns) {
        this.selectButtons = selBtns;
    }

    public TexturedButtonEx setTooltip(class_2561 tooltip) {
        super.method_47400(class_7919.method_47407(tooltip));
        return this;
    }

    public TexturedButtonEx setTooltipWait(Duration delay) {
        super.method_47402(delay);
        return this;
    }
}
