/*
 * Checkbox widget drawn from four fpsreducer textures, picked by its checked flag and
 * method_25367(), with its message drawn beside it. The checked flag changes only through
 * setIsChecked. method_25306 just hands the widget to the IPressable callback, so that callback
 * must flip the state itself.
 */
package ralveren.fpsreducer.gui.components;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4264;
import net.minecraft.class_6381;
import net.minecraft.class_6382;
import net.minecraft.class_8666;

public class CheckboxButtonEx extends class_4264 {
    private static final class_8666 CHECKBOX_TEXTURES = new class_8666(
            class_2960.method_60654("fpsreducer:checkbox/box_enabled"),
            class_2960.method_60654("fpsreducer:checkbox/box_disabled"),
            class_2960.method_60654("fpsreducer:checkbox/box_enabled_highlighted"),
            class_2960.method_60654("fpsreducer:checkbox/box_disabled_highlighted"));
    protected final CheckboxButtonEx.IPressable onPress;
    private boolean checked;

    public CheckboxButtonEx(int x, int y, int w, int h, class_2561 msg, boolean isChecked, CheckboxButtonEx.IPressable onPress) {
        super(x, y, w, h, msg);
        this.onPress = onPress;
        this.checked = isChecked;
    }

    public void method_48579(class_332 context, int mouseX, int mouseY, float partial) {
        // Nothing is drawn while field_22764 is false. The box is tinted with alpha field_22765.
        // The tint is then set back to 1.0 on all four components before any text is drawn.
        if (this.field_22764) {
            class_310 mc = class_310.method_1551();
            RenderSystem.enableDepthTest();
            class_327 fontrenderer = mc.field_1772;
            context.method_51422(1.0F, 1.0F, 1.0F, this.field_22765);
            RenderSystem.enableBlend();
            this.getYImage(this.method_49606());
            context.method_52706(CHECKBOX_TEXTURES.method_52729(this.isChecked(), this.method_25367()), this.method_46426(), this.method_46427(), this.field_22758, this.field_22759);
            context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
            // The colour constant is chosen by field_22763. field_22765 times 255, passed through
            // class_3532.method_15386, is shifted left 24 bits into the top byte of that colour.
            int messageColor = this.field_22763 ? 16777215 : 10526880;
            this.method_48589(context, fontrenderer, messageColor | class_3532.method_15386(this.field_22765 * 255.0F) << 24);
            int color = 14737632;
            if (!this.field_22763) {
                color = 10526880;
            }

            // The message is drawn a second time, starting at method_46426() plus field_22758 plus
            // 2 and at 2 below method_46427(), with its own pair of colours.
            context.method_27535(fontrenderer, this.method_25369(), this.method_46426() + this.field_22758 + 2, this.method_46427() + 2, color);
        }
    }

    /**
     * Returns 0 when field_22763 is false, otherwise 2 if hovered and 1 if not; the false case
     * wins even when the mouse hovers.
     */
    protected int getYImage(boolean hovered) {
        int i = 1;
        if (!this.field_22763) {
            i = 0;
        } else if (hovered) {
            i = 2;
        }

        return i;
    }

    public void method_25306() {
        this.onPress.onPress(this);
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setIsChecked(boolean check) {
        this.checked = check;
    }

    /**
     * Always adds method_25360() first. The usage hint is added only when field_22763 is true,
     * with the focused key when method_25370() is true and the hovered key otherwise.
     */
    public void method_47399(class_6382 builder) {
        builder.method_37034(class_6381.field_33788, this.method_25360());
        if (this.field_22763) {
            if (this.method_25370()) {
                builder.method_37034(class_6381.field_33791, class_2561.method_43471("narration.checkbox.usage.focused"));
            } else {
                builder.method_37034(class_6381.field_33791, class_2561.method_43471("narration.checkbox.usage.hovered"));
            }
        }

    }

    @Environment(EnvType.CLIENT)
    public interface IPressable {
        void onPress(CheckboxButtonEx button);
    }
}
