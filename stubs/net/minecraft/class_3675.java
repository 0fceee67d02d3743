package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

// Stand-in for Minecraft 1.21.1 InputUtil (class_3675): keys by type and code.
public class class_3675 {
    public static class_306 method_15985(int keyCode, int scanCode) {
        return keyCode == GLFW.GLFW_KEY_UNKNOWN ? class_307.field_1671.method_1447(scanCode) : class_307.field_1668.method_1447(keyCode);
    }

    public enum class_307 {
        field_1668, field_1671, field_1672;

        private final Map<Integer, class_306> field_1674 = new HashMap<>();

        public class_306 method_1447(int code) {
            return field_1674.computeIfAbsent(code, c -> new class_306(this, c));
        }
    }

    /**
     * Holds only type and code; Minecraft's Key also holds a translation key and localized text.
     */
    public static final class class_306 {
        private final class_307 field_1666;
        private final int field_1665;

        private class_306(class_307 type, int code) {
            this.field_1666 = type;
            this.field_1665 = code;
        }

        public int method_1444() {
            return field_1665;
        }
    }
}
