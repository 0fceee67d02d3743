package ralveren.fpsreducer.handler;

import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class GuiOpenEventHandler {

	public static boolean guiChatOpened;
	public static boolean guiOpened;

	@SubscribeEvent
	public void onGuiOpenEvent(GuiOpenEvent event) {
		// A null screen means the current screen is closing, so guiOpened is cleared and the FPS
		// is restored as a close event.
		if(event.getGui() == null) {
			guiOpened = false;
		}else {
			guiOpened = true;
		}
		// 画面の開閉時はFPSを回復
		WakeupEventHandler.INSTANCE.forceRecoverFPS(guiOpened?"GUI open event":"GUI close event");

		if(event.getGui() instanceof ChatScreen) {
			guiChatOpened = true;
		}else {
			guiChatOpened = false;
		}
	}
}
