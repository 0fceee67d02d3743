package net.minecraft;

import org.lwjgl.glfw.GLFW;

// Stand-in for Minecraft 1.21.1 SliderWidget (class_357): value 0..1 from the mouse x (click and drag) or the
// arrow keys; applyValue and updateMessage run on each change.
public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25345(mouseX);
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
        method_25345(mouseX);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Arrows work whenever the key reaches the slider; the game's SliderWidget needs its
        // slider-focus flag set first.
        if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_RIGHT) {
            method_25347(field_22753 + (keyCode == GLFW.GLFW_KEY_LEFT ? -1.0 : 1.0) / (field_22758 - 8));
            return true;
        }
        return false;
    }

    private void method_25345(double mouseX) {
        method_25347((mouseX - (method_46426() + 4)) / (field_22758 - 8));
    }

    private void method_25347(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) {
            method_25344();
        }
        method_25346();
    }

    /**
     * Draws only the centred message; the game's slider also draws its track and handle sprites.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25300(class_310.method_1551().field_1772, method_25369().getString(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
