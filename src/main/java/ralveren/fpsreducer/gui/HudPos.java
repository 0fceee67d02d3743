/*
 * Holds one HUD placement: a fixed id, pixel offsets and a text alignment, plus integer constants
 * for eight screen reference points and three alignments.
 */
package ralveren.fpsreducer.gui;

public class HudPos {

    public final int id;
    public int offsetX;
    public int offsetY;
    public int alignment;

    /**
     * Reference points run clockwise from the top-left corner (1) to the middle of the left edge
     * (8).
     */
    public static final int TOPLEFT = 1;
    public static final int TOPCENTER = 2;
    public static final int TOPRIGHT = 3;
    public static final int CENTERRIGHT = 4;
    public static final int BOTTOMRIGHT = 5;
    public static final int BOTTOMCENTER = 6;
    public static final int BOTTOMLEFT = 7;
    public static final int CENTERLEFT = 8;

    public static final int HUD_ALIGN_LEFT = 0;
    public static final int HUD_ALIGN_RIGHT = 1;
    public static final int HUD_ALIGN_CENTER = 2;

    public HudPos(int id) {
        this.id = id;
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * The new HudPos shares no state with this one, so editing it leaves the original unchanged.
     */
    public HudPos copy() {
        HudPos clone = new HudPos(this.id);
        clone.setOffset(this.offsetX, this.offsetY);
        clone.alignment = this.alignment;
        return clone;
    }
}
