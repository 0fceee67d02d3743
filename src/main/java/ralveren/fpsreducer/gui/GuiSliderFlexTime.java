/*
 * Time slider over integer positions 1 to 44, where each position maps to seconds through five
 * linear segments and the top position means off, or 0 seconds. time2Val turns the starting
 * seconds into a position for the superclass. The caption shows getTimeSec as minutes and seconds,
 * or the translated OFF text.
 */
package ralveren.fpsreducer.gui;

import net.minecraft.client.resources.I18n;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuiSliderFlexTime extends GuiSlider {

	// piecewise linear mapping between slider values and seconds
	private static final int[] minSec = new int[] { 1, 15, 1 * 60 + 30, 6 * 60 + 0, 15 * 60 + 0 };
	private static final int[] maxSec = new int[] { 10, 1 * 60 + 0, 5 * 60 + 0, 10 * 60 + 0, 65 * 60 + 0 };
	private static final int[] minVal = new int[] { 1, 11, 21, 29, 34 };
	private static final int[] maxVal = new int[] { 10, 20, 28, 33, 44 };
	private static final int MAXVAL = 44;

	protected GuiSliderFlexTime(int xIn, int yIn, int widthIn, int heightIn, String prefix, int curSec,
			ISlider applyValueHandler, ISlider releaseHandler) {
		super(xIn, yIn, widthIn, heightIn, prefix, null, 1.0, MAXVAL, time2Val(curSec), false, true, applyValueHandler,
				releaseHandler);
	}

	@Override
	protected void func_230979_b_() {
		String message;
		if (this.showText) {
			int time = getTimeSec();
			if (time == 0) {
				message = this.prefix + I18n.func_135052_a("fpsreducer.config.OFF");
			} else {
				// For example, 95 seconds shows as 01:35.
				message = String.format("%s%02d:%02d", this.prefix, time / 60, time % 60);
			}
		} else {
			message = "";
		}
		this.func_238482_a_(new StringTextComponent(message));
	}

	public int getTimeSec() {
		int val = this.getValueInt();
		return val2Time(val);
	}

	/**
	 * Takes the first segment whose upper position is at least val and interpolates, e.g. 15 falls
	 * in segment 1: 15 + (15 - 11) * 45 / 9 = 35 seconds.
	 */
	private int val2Time(double val) {
		if (val == MAXVAL) {
			return 0;
		}

		int idx = 0;
		for (int i = 0; i < maxVal.length; ++i) {
			if (val <= maxVal[i]) {
				idx = i;
				break;
			}
		}
		double time = minSec[idx]
				+ (val - minVal[idx]) * ((double) (maxSec[idx] - minSec[idx]) / (maxVal[idx] - minVal[idx]));
		return (int) Math.round(time);
	}

	/**
	 * Inverse mapping by seconds, e.g. 35 gives (35 - 15) / 45 * 9 + 11 = 15; seconds above every
	 * maxSec keep idx 0 and are extrapolated from the first segment.
	 */
	private static double time2Val(int sec) {
		if (sec == 0) {
			return MAXVAL;
		}

		int idx = 0;
		for (int i = 0; i < maxSec.length; ++i) {
			if (sec <= maxSec[i]) {
				idx = i;
				break;
			}
		}
		double val = (double) (sec - minSec[idx]) / (maxSec[idx] - minSec[idx]) * (maxVal[idx] - minVal[idx])
				+ minVal[idx];

		return val;
	}
}
