/*
 * Forwards key callbacks from method_1466 to KeyInputEventHandler once FpsReducer.initComplete is
 * set; the TAIL hook passes on only events for the window handle read through field_1678, while
 * the hook at the fourth return passes on every event.
 */
package ralveren.fpsreducer.mixin;

import ralveren.fpsreducer.FpsReducer;
import ralveren.fpsreducer.handler.KeyInputEventHandler;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardMixin {
    @Shadow
    private class_310 field_1678;

    @Inject(method = "method_1466", at = @At("TAIL"))
    private void fireKeyInput(final long window, final int key, final int scancode, final int action, final int modifiers, CallbackInfo ci) {
        if (!FpsReducer.initComplete) {
            return;
        }
        // Events whose window handle differs from the one from
        // field_1678.method_22683().method_4490() are ignored.
        if (window == field_1678.method_22683().method_4490()) {
            KeyInputEventHandler.INSTANCE.onKeyInput(window, key, scancode, action, modifiers);
        }
    }

    /**
     * Ordinal 3 selects the fourth return instruction of method_1466, counting from zero.
     */
    @Inject(method = "method_1466", at = @At(value = "RETURN", ordinal = 3))
    private void fireKeyInput2(final long window, final int key, final int scancode, final int action, final int modifiers, CallbackInfo ci) {
        if (!FpsReducer.initComplete) {
            return;
        }
        // No window check here, unlike the TAIL hook.
        KeyInputEventHandler.INSTANCE.onKeyInput(window, key, scancode, action, modifiers);
    }
}
