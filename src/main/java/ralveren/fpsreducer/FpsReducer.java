/*
 * Client entrypoint that hooks the mod into the client's events. It registers the config and key
 * bindings, and sends each client tick, and every mouse click, scroll or key press inside a
 * screen, to the one shared WakeupEventHandler instance. It also draws the overlay through the HUD
 * render callback and registers the config command. The public initComplete flag is set last.
 */
package ralveren.fpsreducer;

import ralveren.fpsreducer.command.ConfigCommand;
import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.OverlayEventHandler;
import ralveren.fpsreducer.handler.WakeupEventHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;

public class FpsReducer implements ClientModInitializer {

	// The mixins ignore every event until the client entrypoint has finished.
	public static boolean initComplete = false;

	@Override
	public void onInitializeClient() {
		Config.register();
		KeyBindingHelper.registerKeyBinding();

		ClientTickEvents.START_CLIENT_TICK.register(client -> WakeupEventHandler.INSTANCE.onClientTick());

		// One overlay handler object is created here and captured by the HUD callback, so every
		// HUD render call goes to this same object.
		OverlayEventHandler overlayEventHandler = new OverlayEventHandler();
		HudRenderCallback.EVENT.register((context, tickCounter) -> overlayEventHandler.onRenderGameOverlay(context));

		// Input in any screen counts as activity.
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			// The listeners are attached to each screen instance as it finishes its init, so any
			// screen opened later gets them too; the before-hooks run ahead of the screen's own
			// handling.
			ScreenMouseEvents.beforeMouseClick(screen).register((s, mouseX, mouseY, button) -> WakeupEventHandler.INSTANCE.onMouseClicked());
			ScreenMouseEvents.beforeMouseScroll(screen).register((s, mouseX, mouseY, horizontal, vertical) -> WakeupEventHandler.INSTANCE.onMouseScroll());
			ScreenKeyboardEvents.beforeKeyPress(screen).register((s, key, scancode, modifiers) -> WakeupEventHandler.INSTANCE.onKeyboardKeyPressed());
		});

		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> ConfigCommand.register(dispatcher));

		// Set only after all listeners and the command are registered.
		initComplete = true;
	}
}
