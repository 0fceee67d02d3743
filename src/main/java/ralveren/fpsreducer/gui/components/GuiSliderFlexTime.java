/*
 * Time slider over positions 1 to 44 whose label shows minutes and seconds, or the localized
 * "options.off" text at the top position. The constructor turns the given seconds into a position
 * with time2Val. getTimeSec turns the current whole position back into seconds with val2Time.
 */
package ralveren.fpsreducer.gui.components;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_2561;

// Slider values are mapped piecewise-linearly onto seconds; the maximum value means "off".
@Environment(EnvType.CLIENT)
public class GuiSliderFlexTime extends GuiSlider {
    /**
     * The four arrays describe five segments: positions minVal[i]..maxVal[i] cover seconds
     * minSec[i]..maxSec[i]. A step is 1 second in the first segment and 300 seconds in the last.
     */
    private static final int MAXVAL = 44;
    private static final int[] minSec = new int[]{1, 15, 90, 360, 900};
    private static final int[] maxSec = new int[]{10, 60, 300, 600, 3900};
    private static final int[] minVal = new int[]{1, 11, 21, 29, 34};
    private static final int[] maxVal = new int[]{10, 20, 28, 33, MAXVAL};

    public GuiSliderFlexTime(int xIn, int yIn, int widthIn, int heightIn, String prefix, int curSec, GuiSlider.ISlider applyValueHandler, GuiSlider.ISlider releaseHandler) {
        super(xIn, yIn, widthIn, heightIn, prefix, null, 1.0D, MAXVAL, time2Val(curSec), false, true, applyValueHandler, releaseHandler);
    }

    protected void method_25346() {
        String message;
        if (this.showText) {
            int time = this.getTimeSec();
            if (time == 0) {
                message = this.prefix + class_1074.method_4662("options.off");
            } else {
                // Minutes are not capped at 59, so 3900 seconds shows as 65:00.
                message = String.format("%s%02d:%02d", this.prefix, time / 60, time % 60);
            }
        } else {
            message = "";
        }

        this.method_25355(class_2561.method_30163(message));
    }

    public int getTimeSec() {
        return val2Time(this.getValueInt());
    }

    /**
     * Example: position 25 falls in segment 2 (21..28), giving 90 + 4 × 210/7 = 210 seconds, which
     * shows as 03:30.
     */
    private int val2Time(double val) {
        if (val == MAXVAL) {
            return 0;
        } else {
            int idx = 0;

            for(int i = 0; i < maxVal.length; ++i) {
                if (val <= maxVal[i]) {
                    idx = i;
                    break;
                }
            }

            double time = minSec[idx] + (val - minVal[idx]) * ((double)(maxSec[idx] - minSec[idx]) / (maxVal[idx] - minVal[idx]));
            return (int)Math.round(time);
        }
    }

    /**
     * Inverse of val2Time: 210 seconds gives (210 - 90)/210 × 7 + 21 = 25, and 0 seconds gives the
     * top position 44.
     */
    private static double time2Val(int sec) {
        if (sec == 0) {
            return MAXVAL;
        } else {
            int idx = 0;

            for(int i = 0; i < maxSec.length; ++i) {
                if (sec <= maxSec[i]) {
                    idx = i;
                    break;
                }
            }

            return (double)(sec - minSec[idx]) / (maxSec[idx] - minSec[idx]) * (maxVal[idx] - minVal[idx]) + minVal[idx];
        }
    }
}
