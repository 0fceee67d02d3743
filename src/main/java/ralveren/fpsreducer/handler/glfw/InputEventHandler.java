package ralveren.fpsreducer.handler.glfw;

import ralveren.fpsreducer.handler.WakeupEventHandler;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.glfw.GLFWScrollCallback;

/**
 * Records the time of the mouse input seen by GLFW; the client's own callbacks still get every
 * event.
 */
public class InputEventHandler {

	/**
	 * One instance holds the chained callbacks and the last event time.
	 */
	public static final InputEventHandler INSTANCE = new InputEventHandler();

	/**
	 * volatile, so a read on another thread sees the latest write from a callback.
	 */
	private volatile long lastEventNanoSec;

	private GLFWCursorPosCallback prevCursorPosCallback;
	private GLFWMouseButtonCallback prevMouseButtonCallback;
	private GLFWScrollCallback prevScrollCallback;

	public void addCallbacks() {
		long windowHandle = class_310.method_1551().method_22683().method_4490();

		// Each wrapper reads its prev field only when invoked, after the setter's return value has
		// been stored there; null means no earlier callback to chain to.
		prevCursorPosCallback = GLFW.glfwSetCursorPosCallback(windowHandle, (window, x, y) -> {
			onInputEvent();
			if (prevCursorPosCallback != null) prevCursorPosCallback.invoke(window, x, y);
		});
		prevMouseButtonCallback = GLFW.glfwSetMouseButtonCallback(windowHandle, (window, button, action, mods) -> {
			onInputEvent();
			if (prevMouseButtonCallback != null) prevMouseButtonCallback.invoke(window, button, action, mods);
		});
		prevScrollCallback = GLFW.glfwSetScrollCallback(windowHandle, (window, xOffset, yOffset) -> {
			onInputEvent();
			if (prevScrollCallback != null) prevScrollCallback.invoke(window, xOffset, yOffset);
		});
	}

	private void onInputEvent() {
		// The event time is stored before the wakeup check runs.
		updateLastEventNanoSec();
		detectInputEvent();
	}

	public long getLastEventNanoSec() {
		return lastEventNanoSec;
	}

	public void updateLastEventNanoSec() {
		lastEventNanoSec = System.nanoTime();
	}

	// While idle with noWaitRecovery, input is checked at once instead of at the next tick.
	public void detectInputEvent() {
		if (WakeupEventHandler.INSTANCE.cancelableWaitEvents) {
			WakeupEventHandler.checkWakeup();
		}
	}

	// Forgets the input recorded so far, so input from just before idling does not wake the game.
	public void clearInputEventInIdle() {
		lastEventNanoSec = 0;
	}
}
