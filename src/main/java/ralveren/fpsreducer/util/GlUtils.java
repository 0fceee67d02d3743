package ralveren.fpsreducer.util;

import org.lwjgl.opengl.GL11;

// Direct GL drawing on the client window's context.
public class GlUtils {

	public static void pushState() {
		GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
		GL11.glPushMatrix();
	}

	public static void popState() {
		GL11.glPopMatrix();
		GL11.glPopAttrib();
	}

	public static void setColor4f(float red, float green, float blue, float alpha) {
		GL11.glColor4f(red, green, blue, alpha);
	}

	public static void drawLine(float x1, float y1, float x2, float y2, float zLevel, float lineWidth) {
		GL11.glLineWidth(lineWidth);
		GL11.glBegin(GL11.GL_LINES);
		GL11.glVertex3f(x1, y1, zLevel);
		GL11.glVertex3f(x2, y2, zLevel);
		GL11.glEnd();
	}
}
