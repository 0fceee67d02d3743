/*
 * Tracks whether any screen is open and whether it is a class_408, then forces an FPS recovery.
 * guiOpened is updated first because recoverFPS reads it to choose the GUI limit.
 */
package ralveren.fpsreducer.handler;

import net.minecraft.class_408;
import net.minecraft.class_437;

public class GuiOpenEventHandler {

	public static final GuiOpenEventHandler INSTANCE = new GuiOpenEventHandler();

	public static boolean guiChatOpened;
	public static boolean guiOpened;

	public void onGuiOpenEvent(class_437 screen) {
		if(screen == null) {
			guiOpened = false;
		}else {
			guiOpened = true;
		}
		// 画面の開閉時はFPSを回復
		WakeupEventHandler.INSTANCE.forceRecoverFPS(guiOpened?"GUI open event":"GUI close event");

		if(screen instanceof class_408) {
			guiChatOpened = true;
		}else {
			guiChatOpened = false;
		}
	}
}
