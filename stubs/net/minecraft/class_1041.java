package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;

// Stand-in for Minecraft 1.21.1 Window (class_1041): a real GLFW window, 854x480 at GUI scale 2, with the context
// the game makes (OpenGL 3.2 core profile, forward compatible) made current; the framerate limit is stored and read
// back.
public class class_1041 {
    private final long field_5187;
    private final int field_5182 = 854;
    private final int field_5197 = 480;
    private final double field_5179 = 2.0;
    private int field_16238;

    public class_1041(String title, int framerateLimit) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW cannot start (no display?)");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_OPENGL_API);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 2);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
        field_5187 = GLFW.glfwCreateWindow(field_5182, field_5197, title, 0L, 0L);
        if (field_5187 == 0L) {
            throw new IllegalStateException("GLFW cannot open the window");
        }
        GLFW.glfwMakeContextCurrent(field_5187);
        GL.createCapabilities();
        GLFW.glfwShowWindow(field_5187);
        this.field_16238 = framerateLimit;
    }

    public long method_4490() {
        return field_5187;
    }

    public void method_15999(int framerateLimit) {
        this.field_16238 = framerateLimit;
    }

    public int method_16000() {
        return field_16238;
    }

    public int method_4480() {
        return field_5182;
    }

    public int method_4507() {
        return field_5197;
    }

    public double method_4495() {
        return field_5179;
    }

    /**
     * Fixed at ceil(854 / 2.0) = 427; the game's window recomputes it on resizing or rescaling.
     */
    public int method_4486() {
        return (int) Math.ceil(field_5182 / field_5179);
    }

    public int method_4502() {
        return (int) Math.ceil(field_5197 / field_5179);
    }

    public void method_15998() {
        // Only swaps the buffers; the game's window also polls GLFW events here.
        GLFW.glfwSwapBuffers(field_5187);
    }
}
