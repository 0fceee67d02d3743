package net.minecraft;

import org.lwjgl.glfw.GLFW;

// Stand-in for Minecraft 1.21.1 PressableWidget (class_4264): a click, Enter or Space presses it.
public abstract class class_4264 extends class_339 {
    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // No click sound plays here, unlike Minecraft's PressableWidget.
        if (field_22763 && field_22764 && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_SPACE || keyCode == GLFW.GLFW_KEY_KP_ENTER)) {
            method_25306();
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws only the label, without alpha; Minecraft also draws the button sprite first.
        method_48589(context, class_310.method_1551().field_1772, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    public void method_48589(class_332 context, class_327 textRenderer, int color) {
        context.method_25300(textRenderer, method_25369().getString(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, color);
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
