/*
 * Lets a widget set its tooltip's field_48392 to class_156.method_658(). Implementors must extend
 * class_339, or the cast throws ClassCastException.
 */
package ralveren.fpsreducer.gui.components;

import net.minecraft.class_156;
import net.minecraft.class_339;
import net.minecraft.class_9110;

public interface UnobtrusiveTooltip {

    private void updateLastHoveredTime() {
        class_9110 tooltip = ((class_339)this).field_41095;
        if (tooltip != null) {
            tooltip.field_48392 = class_156.method_658();
        }
    }

    default void closeTooltip() {
        updateLastHoveredTime();
    }
}
