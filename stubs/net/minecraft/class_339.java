package net.minecraft;

import java.time.Duration;
import java.util.List;

// Stand-in for Minecraft 1.21.1 ClickableWidget (class_339): position, size, message, active/visible, hover
// from the mouse position given to render, focus, left clicks on active visible widgets, and its tooltip drawn
// once the hover has lasted past the tooltip's delay, placed beside the pointer as the game places it.
public abstract class class_339 implements class_4068, class_364 {
    protected int field_22758;
    protected int field_22759;
    private int field_22760;
    private int field_22761;
    private class_2561 field_22754;
    protected boolean field_22762;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected float field_22765 = 1.0F;
    private boolean field_22756;
    public final class_9110 field_41095 = new class_9110();

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.field_22754 = message;
    }

    public int method_46426() {
        return field_22760;
    }

    public int method_46427() {
        return field_22761;
    }

    public int method_25368() {
        return field_22758;
    }

    public int method_25364() {
        return field_22759;
    }

    public void method_25355(class_2561 message) {
        this.field_22754 = message;
    }

    public class_2561 method_25369() {
        return field_22754;
    }

    public class_5250 method_25360() {
        // Uses the message string as the key; the game gives the gui.narrate.button translation
        // with the message.
        return class_2561.method_43471(field_22754.getString());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            field_22762 = method_25361(mouseX, mouseY);
            method_48579(context, mouseX, mouseY, delta);
            // Drawn at once; the game defers tooltips until the screen has drawn everything else,
            // and shows them for keyboard focus too.
            renderTooltip(context, mouseX, mouseY);
        }
    }

    /**
     * As the game's TooltipState does: the wait counts from the render-check time, set when the hover
     * begins; once it has lasted past the delay, the text shows, wrapped at 170 px, beside the pointer.
     */
    private void renderTooltip(class_332 context, int mouseX, int mouseY) {
        class_9110 state = field_41095;
        if (field_22762 != state.field_48393) {
            state.field_48393 = field_22762;
            if (field_22762) {
                state.field_48392 = class_156.method_658();
            }
        }
        if (field_22762 && state.field_48390 != null && class_156.method_658() - state.field_48392 > state.field_48391.toMillis()) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            List<class_5481> lines = textRenderer.method_1728(state.field_48390.field_41102, 170);
            int width = 0;
            for (class_5481 line : lines) {
                width = Math.max(width, textRenderer.method_30880(line));
            }
            int height = lines.size() * 10 - (lines.size() == 1 ? 2 : 0);
            // As the game's HoveredTooltipPositioner: past the right edge the tooltip moves to the
            // pointer's left, past the bottom edge it moves up; nothing keeps it below the top edge.
            class_1041 window = class_310.method_1551().method_22683();
            int x = mouseX + 12;
            int y = mouseY - 12;
            if (x + width > window.method_4486()) {
                x = Math.max(x - 24 - width, 4);
            }
            if (y + height + 3 > window.method_4502()) {
                y = window.method_4502() - height - 3;
            }
            for (int i = 0; i < lines.size(); i++) {
                context.method_35720(textRenderer, lines.get(i), x, y + i * 10, 0xffffffff);
            }
        }
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    public boolean method_49606() {
        return field_22762;
    }

    public boolean method_25367() {
        return field_22762 || field_22756;
    }

    @Override
    public boolean method_25370() {
        return field_22756;
    }

    @Override
    public void method_25365(boolean focused) {
        this.field_22756 = focused;
    }

    public void method_47400(class_7919 tooltip) {
        field_41095.method_56138(tooltip);
    }

    public void method_47402(Duration delay) {
        field_41095.method_56141(delay);
    }

    protected boolean method_25361(double mouseX, double mouseY) {
        return mouseX >= field_22760 && mouseY >= field_22761 && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && method_25361(mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && button == 0 && method_25361(mouseX, mouseY)) {
            // No click sound plays here; the game plays one.
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) {
            method_25357(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0) {
            method_25349(mouseX, mouseY, deltaX, deltaY);
            return true;
        }
        return false;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public void method_25357(double mouseX, double mouseY) {
    }

    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
    }
}
