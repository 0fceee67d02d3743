/*
 * Asks GLFW directly whether the client's window now has input focus.
 */
package ralveren.fpsreducer.util;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class GlfwUtils {

	public static boolean isWindowFocused() {
		return GLFW.glfwGetWindowAttrib(class_310.method_1551().method_22683().method_4490(), GLFW.GLFW_FOCUSED) == GLFW.GLFW_TRUE;
	}
}
