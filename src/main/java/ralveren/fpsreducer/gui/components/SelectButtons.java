/*
 * Groups buttons so that at most one is shown pressed: add links each button back to this group,
 * resetOthers unpresses every member but the given one, and resetAll unpresses them all.
 */
package ralveren.fpsreducer.gui.components;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of buttons of which at most one is shown pressed.
 */
public class SelectButtons {
    private final List<TexturedButtonEx> buttons = new ArrayList<>();

    /**
     * Returns the same button, so the call can wrap its construction.
     */
    public TexturedButtonEx add(TexturedButtonEx button) {
        buttons.add(button);
        button.setSelectButtons(this);
        return button;
    }

    public void resetOthers(TexturedButtonEx button) {
        for (TexturedButtonEx other : buttons) {
            if (other != button) {
                other.setPressed(false);
            }
        }
    }

    public void resetAll() {
        for (TexturedButtonEx button : buttons) {
            button.setPressed(false);
        }
    }
}
