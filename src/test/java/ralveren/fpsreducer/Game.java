package ralveren.fpsreducer;

import ralveren.fpsreducer.config.CommonConfig;
import ralveren.fpsreducer.config.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCharModsCallback;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.glfw.GLFWScrollCallback;

/**
 * The game for the tests: started once per test class (each class runs in its own JVM) through the
 * launcher's boot, in a world, and reset before each test; input goes through the callbacks set on
 * the GLFW window, as GLFW hands it on.
 */
abstract class Game {
    /**
     * Shared by every test in the JVM; start() boots the client only once.
     */
    static class_310 client;
    static Path gameDir;
    private static long otherWindow;

    static Path gameDir() throws Exception {
        if (gameDir == null) {
            // One temporary game directory per JVM; ConfigFileTest writes into it before boot.
            gameDir = Files.createTempDirectory("fpsreducer");
        }
        return gameDir;
    }

    static class_310 start() throws Exception {
        if (client == null) {
            client = Main.boot(gameDir(), "Tester", true);
        }
        return client;
    }

    @BeforeAll
    static void startGame() throws Exception {
        start();
    }

    @BeforeEach
    void resetGame() {
        reset();
    }

    /** A plain state: no screen, focused, timer off, settings at their defaults, not idle. */
    static void reset() {
        // Only the global settings are reset; flags such as allowOneFps are restored by the tests
        // that change them.
        Config.CURRENT = Config.GLOBAL;
        CommonConfig.Common config = Config.GLOBAL;
        config.enableFpsReducer = true;
        config.waitingTime = 0;
        config.idleFps = 10;
        config.guiScreenFps = 0;
        config.detectMoving = 0;
        config.ignoreHoldButton = false;
        config.reducingInBackground = true;
        config.suppressSound = true;
        config.suppressedVolume = 20;
        config.hudEnabled = true;
        config.hudInfo = 4;
        config.hudScale = 1.0;
        config.resetHudOffsetsAndAlignments();
        config.setHudReferencePos(3);
        Config.GLOBAL.debugLog = false;
        Config.GLOBAL.logInChat = false;
        // Input is then checked at once instead of at the next tick.
        Config.GLOBAL.noWaitRecovery = true;
        focus(true);
        client.method_1507(null);
        // One tick applies the reset state.
        ticks(1);
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            // Polled first, so pending window events such as focus changes reach the client before
            // its tick.
            GLFW.glfwPollEvents();
            client.method_1574();
        }
    }

    static Main.Frame frame() {
        GLFW.glfwPollEvents();
        return Main.frame(client);
    }

    static List<String> texts(List<class_332.Drawn> drawn) {
        return drawn.stream().filter(d -> d.kind().equals("text")).map(class_332.Drawn::text).toList();
    }

    static int fpsLimit() {
        return client.method_22683().method_16000();
    }

    static long window() {
        return client.method_22683().method_4490();
    }

    static void key(int key, int action) {
        // GLFW has no getter for a callback: setting null returns the current one, which is put
        // back at once and then called directly.
        GLFWKeyCallback callback = GLFW.glfwSetKeyCallback(window(), null);
        GLFW.glfwSetKeyCallback(window(), callback);
        callback.invoke(window(), key, GLFW.glfwGetKeyScancode(key), action, 0);
    }

    static void press(int key) {
        key(key, GLFW.GLFW_PRESS);
        key(key, GLFW.GLFW_RELEASE);
    }

    static void type(String text) {
        GLFWCharModsCallback callback = GLFW.glfwSetCharModsCallback(window(), null);
        GLFW.glfwSetCharModsCallback(window(), callback);
        text.chars().forEach(c -> callback.invoke(window(), c, 0));
    }

    /** Moves the mouse to a point in GUI (scaled) coordinates. */
    static void moveMouse(double x, double y) {
        GLFWCursorPosCallback callback = GLFW.glfwSetCursorPosCallback(window(), null);
        GLFW.glfwSetCursorPosCallback(window(), callback);
        // Window coordinates are twice the GUI coordinates, so this assumes a GUI scale of 2.
        callback.invoke(window(), x * 2, y * 2);
    }

    static void mouseButton(int action) {
        GLFWMouseButtonCallback callback = GLFW.glfwSetMouseButtonCallback(window(), null);
        GLFW.glfwSetMouseButtonCallback(window(), callback);
        callback.invoke(window(), GLFW.GLFW_MOUSE_BUTTON_LEFT, action, 0);
    }

    /** Clicks the middle of the current screen's widget whose label starts with the text. */
    static void clickWidget(String label) {
        frame();
        class_339 widget = widget(label);
        // Found by label prefix, so the first match wins when two labels start the same way.
        click(widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0);
    }

    static class_339 widget(String label) {
        return client.field_1755.method_25396().stream().map(class_339.class::cast)
            .filter(w -> w.method_25369().getString().startsWith(label)).findFirst().orElseThrow(() -> new AssertionError("no widget " + label));
    }

    /** Clicks a slider where its value is the given fraction (0 to 1) of its range. */
    static void clickSlider(String label, double fraction) {
        class_339 slider = widget(label);
        // The click range is inset 4 px on each side, and y + 10 clicks 10 px below the slider's
        // top.
        click(slider.method_46426() + 4 + fraction * (slider.method_25368() - 8), slider.method_46427() + 10);
    }

    /** Moves the mouse there, lets a frame show it, and clicks. */
    static void click(double x, double y) {
        moveMouse(x, y);
        // A frame between the move and the press lets the screen update its hover state first.
        frame();
        mouseButton(GLFW.GLFW_PRESS);
        mouseButton(GLFW.GLFW_RELEASE);
    }

    static void scroll(double amount) {
        GLFWScrollCallback callback = GLFW.glfwSetScrollCallback(window(), null);
        GLFW.glfwSetScrollCallback(window(), callback);
        callback.invoke(window(), 0, amount);
    }

    /** Gives the input focus to the game window, or to another window. */
    static void focus(boolean game) {
        if (otherWindow == 0) {
            // Created only once; making the game window's context current again keeps rendering on
            // the game window.
            otherWindow = GLFW.glfwCreateWindow(40, 40, "other", 0, 0);
            GLFW.glfwMakeContextCurrent(window());
        }
        GLFW.glfwFocusWindow(game ? window() : otherWindow);
        // Waits up to 100 × 10 ms for GLFW to report the focus change.
        for (int i = 0; i < 100 && (GLFW.glfwGetWindowAttrib(window(), GLFW.GLFW_FOCUSED) == GLFW.GLFW_TRUE) != game; i++) {
            GLFW.glfwWaitEventsTimeout(0.01);
        }
    }
}
