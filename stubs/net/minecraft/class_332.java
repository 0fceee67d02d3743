package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft 1.21.1 DrawContext (class_332): draws nothing, records what a frame draws (texts with their
// screen position and colour, sprite ids, lines) so the launcher can print it.
public class class_332 {
    /** One recorded drawing: kind is "text", "sprite" or "line". */
    public record Drawn(String kind, String text, int x, int y, int color) {
        @Override
        public String toString() {
            return switch (kind) {
                case "text" -> String.format("\"%s\" at (%d,%d) color #%06x", text, x, y, color & 0xFFFFFF);
                case "sprite" -> String.format("sprite %s at (%d,%d)", text, x, y);
                default -> String.format("line %s color #%08x", text, color);
            };
        }
    }

    /** The newest context, the frame being drawn: the renderer's immediate draws are recorded there too. */
    static class_332 current;

    private final class_4587 matrices = new class_4587();
    public final List<Drawn> drawn = new ArrayList<>();

    public class_332() {
        current = this;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        if (text == null) return 0;
        if (!text.isEmpty()) drawn.add(new Drawn("text", text, Math.round(x * matrices.scaleX()), Math.round(y * matrices.scaleY()), color));
        return x + textRenderer.method_1727(text);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_25303(textRenderer, text.getString(), x, y, color);
    }

    public int method_35720(class_327 textRenderer, class_5481 text, int x, int y, int color) {
        return method_25303(textRenderer, text.getString(), x, y, color);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    public void method_25292(int x1, int x2, int y, int color) {
        drawn.add(new Drawn("line", "(" + x1 + "," + y + ")-(" + x2 + "," + y + ")", x1, y, color));
    }

    public void method_25301(int x, int y1, int y2, int color) {
        drawn.add(new Drawn("line", "(" + x + "," + y1 + ")-(" + x + "," + y2 + ")", x, y1, color));
    }

    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        drawn.add(new Drawn("sprite", sprite.toString(), x, y, 0));
    }

    /**
     * Ignored here; the game sets the shader colour, which tints later draws.
     */
    public void method_51422(float red, float green, float blue, float alpha) {
    }
}
