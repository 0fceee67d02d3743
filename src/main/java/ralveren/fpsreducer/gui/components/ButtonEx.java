/*
 * Button that first runs its superclass's method_25306 and then asks the object from
 * Config.getInstance() to correct its profile. It also provides a builder that produces this
 * subclass and a tooltip setter that returns the button for chaining.
 */
package ralveren.fpsreducer.gui.components;

import ralveren.fpsreducer.config.Config;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

public class ButtonEx extends class_4185  implements UnobtrusiveTooltip {
    public ButtonEx(int xIn, int yIn, int widthIn, int heightIn, class_2561 text, class_4185.class_4241 onPress, class_4185.class_7841 narrationSupplier) {
        super(xIn, yIn, widthIn, heightIn, text, onPress, narrationSupplier);
    }

    /**
     * The superclass handling runs first, so the correction sees any changes that handling made.
     */
    @Override
    public void method_25306() {
        super.method_25306();
        Config.getInstance().correctProfile();
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float partial) {
        super.method_48579(context, mouseX, mouseY, partial);
    }

    /**
     * Builds a ButtonEx, so that its presses run the profile check.
     */
    public static Builder method_46430(class_2561 message, class_4185.class_4241 onPress) {
        return new Builder(message, onPress);
    }

    /**
     * Keeps its own copy of the message, press handler and geometry so that method_46431 can pass
     * them to the ButtonEx constructor. If method_46434 is never called, position and size stay 0.
     */
    public static class Builder extends class_4185.class_7840 {
        private final class_2561 message;
        private final class_4185.class_4241 onPress;
        private int x, y, width, height;

        public Builder(class_2561 message, class_4185.class_4241 onPress) {
            super(message, onPress);
            this.message = message;
            this.onPress = onPress;
        }

        @Override
        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        @Override
        public ButtonEx method_46431() {
            // class_4185.field_40754 is always used as the narration supplier.
            return new ButtonEx(x, y, width, height, message, onPress, class_4185.field_40754);
        }
    }

    /**
     * Wraps the text with class_7919.method_47407 and returns this for chaining.
     */
    public ButtonEx setTooltip(class_2561 tooltip) {
        super.method_47400(class_7919.method_47407(tooltip));
        return this;
    }
}
