package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;

import org.lwjgl.glfw.GLFW;

// Stand-in for Minecraft 1.21.1 Mouse (class_312): with a screen open, clicks, releases, drags, scrolls and moves
// go to it at scaled coordinates, clicks and scrolls after Fabric API's before-events.
public class class_312 {
    private final class_310 field_1779;
    private double field_1795;
    private double field_1794;
    private int field_1780 = -1;

    public class_312(class_310 client) {
        this.field_1779 = client;
    }

    public void method_1607(long window) {
        GLFW.glfwSetCursorPosCallback(window, (handle, x, y) -> method_1600(handle, x, y));
        GLFW.glfwSetMouseButtonCallback(window, (handle, button, action, modifiers) -> method_1601(handle, button, action, modifiers));
        GLFW.glfwSetScrollCallback(window, (handle, horizontal, vertical) -> method_1598(handle, horizontal, vertical));
    }

    /** The cursor in scaled (GUI) coordinates. */
    public double method_1603() {
        class_1041 window = field_1779.method_22683();
        return field_1795 * window.method_4486() / window.method_4480();
    }

    public double method_1604() {
        class_1041 window = field_1779.method_22683();
        return field_1794 * window.method_4502() / window.method_4507();
    }

    public void method_1601(long window, int button, int action, int modifiers) {
        class_437 screen = field_1779.field_1755;
        if (window != field_1779.method_22683().method_4490()) {
            return;
        }
        field_1780 = action == GLFW.GLFW_PRESS ? button : -1;
        // With no screen the click stops here, while the game's Mouse also presses and counts the
        // mouse-button key bindings.
        if (screen == null) {
            return;
        }
        double x = method_1603();
        double y = method_1604();
        if (action == GLFW.GLFW_PRESS) {
            ScreenMouseEvents.beforeMouseClick(screen).invoker().beforeMouseClick(screen, x, y, button);
            screen.method_25402(x, y, button);
        } else {
            screen.method_25406(x, y, button);
        }
    }

    public void method_1600(long window, double x, double y) {
        if (window != field_1779.method_22683().method_4490()) {
            return;
        }
        double oldX = method_1603();
        double oldY = method_1604();
        field_1795 = x;
        field_1794 = y;
        class_437 screen = field_1779.field_1755;
        if (screen != null) {
            screen.method_16014(method_1603(), method_1604());
            if (field_1780 != -1) {
                screen.method_25403(method_1603(), method_1604(), field_1780, method_1603() - oldX, method_1604() - oldY);
            }
        }
    }

    public void method_1598(long window, double horizontal, double vertical) {
        class_437 screen = field_1779.field_1755;
        // The raw wheel offsets reach the screen here, while the game first scales them by the
        // wheel-sensitivity option and, with no screen, scrolls the hotbar.
        if (window == field_1779.method_22683().method_4490() && screen != null) {
            ScreenMouseEvents.beforeMouseScroll(screen).invoker().beforeMouseScroll(screen, method_1603(), method_1604(), horizontal, vertical);
            screen.method_25401(method_1603(), method_1604(), horizontal, vertical);
        }
    }
}
