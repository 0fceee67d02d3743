package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.client.main.Main;

import org.lwjgl.glfw.GLFW;

// Stand-in for Minecraft 1.21.1 Keyboard (class_309): with a screen open, key presses and repeats go to it (after
// Fabric API's before-key-press event) and typed characters too; with none, key bindings get
// their pressed state and press counts, and F3 shows the debug screen. Injections at the TAIL
// of onKey run last.
public class class_309 {
    private final class_310 field_1678;

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    public void method_1472(long window) {
        GLFW.glfwSetKeyCallback(window, (handle, key, scancode, action, modifiers) -> method_1466(handle, key, scancode, action, modifiers));
        GLFW.glfwSetCharModsCallback(window, (handle, codePoint, modifiers) -> method_1457(handle, codePoint, modifiers));
    }

    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        if (window != field_1678.method_22683().method_4490()) {
            return;
        }
        class_437 screen = field_1678.field_1755;
        if (screen != null) {
            // Releases are dropped; the game sends them to keyReleased.
            if (action != GLFW.GLFW_RELEASE) {
                ScreenKeyboardEvents.beforeKeyPress(screen).invoker().beforeKeyPress(screen, key, scancode, modifiers);
                screen.method_25404(key, scancode, modifiers);
            }
        } else {
            class_3675.class_306 boundKey = class_3675.method_15985(key, scancode);
            class_304.method_1416(boundKey, action != GLFW.GLFW_RELEASE);
            if (action == GLFW.GLFW_PRESS) {
                class_304.method_1420(boundKey);
                // Toggles on press; the game toggles when F3 is released.
                if (key == GLFW.GLFW_KEY_F3) {
                    field_1678.method_53526().method_53539();
                }
            }
        }
        Main.inject("class_309.method_1466@TAIL", window, key, scancode, action, modifiers);
    }

    public void method_1457(long window, int codePoint, int modifiers) {
        class_437 screen = field_1678.field_1755;
        if (window == field_1678.method_22683().method_4490() && screen != null) {
            screen.method_25400((char) codePoint, modifiers);
        }
    }
}
