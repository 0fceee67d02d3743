package ralveren.fpsreducer.mixin;

import ralveren.fpsreducer.FpsReducer;
import ralveren.fpsreducer.handler.GuiOpenEventHandler;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MinecraftClientMixin {
    /**
     * HEAD runs before setScreen's body, so the handler sees each screen first; calls made before
     * initComplete are dropped.
     */
    @Inject(method = "method_1507", at = @At("HEAD"))
    private void handleGuiOpenEvent(final class_437 screen, CallbackInfo ci) {
        if (!FpsReducer.initComplete) {
            return;
        }
        GuiOpenEventHandler.INSTANCE.onGuiOpenEvent(screen);
    }
}
