package ralveren.fpsreducer.handler;

import ralveren.fpsreducer.KeyBindingHelper;
import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.gui.GuiConfigScreen;
import ralveren.fpsreducer.handler.glfw.InputEventHandler;
import ralveren.fpsreducer.util.Logger;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class KeyInputEventHandler {

	private Minecraft mc = Minecraft.func_71410_x();

    public static boolean forceIdleKeyPressed = false;


	@SubscribeEvent
	public void onKeyInput(InputEvent.KeyInputEvent event) {

		if(KeyBindingHelper.openGuiKey.func_151468_f()) {
			if(mc.field_71462_r == null) {
				mc.func_147108_a(new GuiConfigScreen(null));
			}
		}

		// The force-idle key is matched on the raw key code and always returns early, so it never
		// counts as input that would wake the game again.
		if(event.getKey() == KeyBindingHelper.forceIdleKey.getKey().func_197937_c()) {
			if(event.getAction() == GLFW.GLFW_PRESS || event.getAction() == GLFW.GLFW_REPEAT) {
				Logger.debug("forceIdleKey pressed.");
				if(Config.CURRENT.enableFpsReducer) {
					WakeupEventHandler.INSTANCE.forceReduceFPS("forceIdleKey pressed.");
					forceIdleKeyPressed = true;
				}
			}

			// Release events for this key also return here; otherwise letting go of the key would
			// wake the game at once.
			return;
		}

		// Every other key refreshes the input timestamp that checkWakeupEvent compares against.
		InputEventHandler.INSTANCE.updateLastEventNanoSec();
		InputEventHandler.INSTANCE.detectInputEvent();
	}



}
