/*
 * Handles raw key callbacks. It opens GuiConfigScreen when the config key binding fires and no
 * screen is shown, and forces idle FPS when the force-idle key is pressed or repeated. Any other
 * key stamps the input time, so the next wakeup check restores FPS.
 */
package ralveren.fpsreducer.handler;

import ralveren.fpsreducer.KeyBindingHelper;
import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.screen.GuiConfigScreen;
import ralveren.fpsreducer.handler.glfw.InputEventHandler;
import ralveren.fpsreducer.util.Logger;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class KeyInputEventHandler {

	public static final KeyInputEventHandler INSTANCE = new KeyInputEventHandler();

	private class_310 mc = class_310.method_1551();

    public static boolean forceIdleKeyPressed = false;


	public void onKeyInput(long window, int key, int scancode, int action, int modifiers) {

		if(KeyBindingHelper.openGuiKey.method_1436()) {
			if(mc.field_1755 == null) {
				mc.method_1507(new GuiConfigScreen(null));
			}
		}

		if(key == net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.getBoundKeyOf(KeyBindingHelper.forceIdleKey).method_1444()) {
			if(action == GLFW.GLFW_PRESS || action == GLFW.GLFW_REPEAT) {
				Logger.debug("forceIdleKey pressed.");
				if(Config.CURRENT.enableFpsReducer) {
					WakeupEventHandler.INSTANCE.forceReduceFPS("forceIdleKey pressed.");
					forceIdleKeyPressed = true;
				}
			}

			// Returning here keeps the force-idle key from counting as input, which would wake the
			// game on the next tick.
			return;
		}

		InputEventHandler.INSTANCE.updateLastEventNanoSec();
		InputEventHandler.INSTANCE.detectInputEvent();
	}



}
