package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

// Stand-in for Minecraft 1.21.1 BufferRenderer (class_286): draws a buffer with the program set in RenderSystem by
// recording each line (two vertices) into the frame being drawn, with its end points and the shader colour.
public class class_286 {
    public static void method_43433(class_9801 buffer) {
        if (RenderSystem.getShader() == null) {
            throw new IllegalStateException("No shader set to draw with");
        }
        float[] color = RenderSystem.getShaderColor();
        int argb = channel(color[3]) << 24 | channel(color[0]) << 16 | channel(color[1]) << 8 | channel(color[2]);
        for (int i = 0; i + 1 < buffer.vertices().size(); i += 2) {
            float[] from = buffer.vertices().get(i);
            float[] to = buffer.vertices().get(i + 1);
            class_332.current.drawn.add(new class_332.Drawn("line", "(" + coordinate(from[0]) + "," + coordinate(from[1]) + ")-("
                + coordinate(to[0]) + "," + coordinate(to[1]) + ")", Math.round(from[0]), Math.round(from[1]), argb));
        }
    }

    private static int channel(float value) {
        return Math.round(Math.max(0, Math.min(1, value)) * 255);
    }

    private static String coordinate(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
