/*
 * Saves and restores the shader colour and line width on a stack, and draws single line segments
 * through RenderSystem and a vertex buffer.
 */
package ralveren.fpsreducer.util;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_757;

// Line drawing through the client's renderer (its OpenGL 3.2 core context has no fixed-function calls).
public class GlUtils {
	// Each saved state: the shader colour (red, green, blue, alpha) and the line width.
	private static final Deque<float[]> states = new ArrayDeque<>();

	/**
	 * Copies the four colour values into a new array together with the width, so later colour
	 * changes do not alter the saved state; each push needs a matching popState.
	 */
	public static void pushState() {
		float[] color = RenderSystem.getShaderColor();
		states.push(new float[] {color[0], color[1], color[2], color[3], RenderSystem.getShaderLineWidth()});
	}

	public static void popState() {
		// Throws if nothing was pushed, since ArrayDeque.pop fails on an empty deque.
		float[] state = states.pop();
		RenderSystem.setShaderColor(state[0], state[1], state[2], state[3]);
		RenderSystem.lineWidth(state[4]);
	}

	public static void setColor4f(float red, float green, float blue, float alpha) {
		RenderSystem.setShaderColor(red, green, blue, alpha);
	}

	/**
	 * Sets the shader and line width, then builds a buffer of exactly two vertices at the same z
	 * and draws it, giving one segment from (x1, y1) to (x2, y2); the width stays set afterwards,
	 * so callers bracket this with pushState and popState.
	 */
	public static void drawLine(float x1, float y1, float x2, float y2, float zLevel, float lineWidth) {
		RenderSystem.setShader(class_757::method_34539);
		RenderSystem.lineWidth(lineWidth);
		class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_29344, class_290.field_1592);
		buffer.method_22912(x1, y1, zLevel);
		buffer.method_22912(x2, y2, zLevel);
		class_286.method_43433(buffer.method_60800());
	}
}
