package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

// Stand-in for Minecraft 1.21.1 GameOptions (class_315): max FPS (120), a volume per sound category (1.0),
// and the movement and chat key bindings.
public class class_315 {
    private final class_7172<Integer> maxFps = new class_7172<>(120);
    private final Map<class_3419, class_7172<Double>> soundVolumeLevels = new EnumMap<>(class_3419.class);
    public final class_304 field_1894 = key("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final class_304 field_1913 = key("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final class_304 field_1881 = key("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final class_304 field_1849 = key("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final class_304 field_1903 = key("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final class_304 field_1832 = key("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final class_304 field_1890 = key("key.chat", GLFW.GLFW_KEY_T, "key.categories.multiplayer");
    public final class_304 field_1845 = key("key.command", GLFW.GLFW_KEY_SLASH, "key.categories.multiplayer");

    /**
     * Keeps only the defaults; the game's GameOptions also loads saved values from options.txt.
     */
    public class_315() {
        for (class_3419 category : class_3419.values()) {
            soundVolumeLevels.put(category, new class_7172<>(1.0));
        }
    }

    private static class_304 key(String name, int code, String category) {
        return new class_304(name, class_3675.class_307.field_1668, code, category);
    }

    public class_7172<Integer> method_42524() {
        return maxFps;
    }

    public class_7172<Double> method_45578(class_3419 category) {
        return soundVolumeLevels.get(category);
    }
}
