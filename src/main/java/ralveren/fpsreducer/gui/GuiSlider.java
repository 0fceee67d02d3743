/*
 * Slider whose stored fraction from 0 to 1 is mapped linearly onto minVal to maxVal and shown as
 * prefix, value and suffix. func_230979_b_ rebuilds the caption on construction and whenever a
 * text mapping is added, and exact values can swap or extend that caption. Two optional callbacks
 * receive the slider: applyValueHandler from func_230972_a_, and releaseHandler after the
 * superclass handling in func_231000_a__.
 */
package ralveren.fpsreducer.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.widget.AbstractSlider;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuiSlider extends AbstractSlider {
	protected String prefix;
	protected String suffix;
	protected double minVal;
	protected double maxVal;
	protected boolean showDec;
	protected boolean showText;
	protected Map<Double, String> additionalText = new HashMap<Double, String>();
	protected Map<Double, String> substituteText = new HashMap<Double, String>();
	protected ISlider applyValueHandler;
	protected ISlider releaseHandler;

	protected GuiSlider(int xIn, int yIn, int widthIn, int heightIn, String prefix, String suffix, double minVal,
			double maxVal, double curVal, boolean showDec, boolean showText, ISlider applyValueHandler,
			ISlider releaseHandler) {
		// The start value becomes a fraction, e.g. 1.0 on 0.10 to 2.00 gives 0.9 / 1.9, about
		// 0.474.
		super(xIn, yIn, widthIn, heightIn, new StringTextComponent(""), (curVal - minVal) / (maxVal - minVal));
		this.prefix = prefix;
		this.suffix = suffix;
		this.minVal = minVal;
		this.maxVal = maxVal;
		this.showDec = showDec;
		this.showText = showText;
		this.applyValueHandler = applyValueHandler;
		this.releaseHandler = releaseHandler;
		// The caption is built only after every field is assigned, since it reads prefix, suffix
		// and both flags.
		this.func_230979_b_();
	}

	/**
	 * Register a special text to substitute the ordinary text under desired
	 * parameter value.
	 **/
	public GuiSlider addSubstituteText(double val, String text) {
		this.substituteText.put(val, text);
		this.func_230979_b_();
		return this;
	}

	/** Register additional text under the ordinary text. **/
	public GuiSlider addAdditionalText(double val, String text) {
		this.additionalText.put(val, text);
		this.func_230979_b_();
		return this;
	}

	@Override
	protected void func_230979_b_() {
		String message;
		double dispVal;
		// With decimals the value is truncated to one place, e.g. 1.27 shows 1.2; otherwise it is
		// rounded to an integer.
		if (this.showDec) {
			dispVal = (float) ((int) (this.getValue() * 10)) / 10.0;
			message = this.prefix + dispVal + this.suffix;
		} else {
			dispVal = this.getValueInt();
			message = this.prefix + (int) dispVal + this.suffix;
		}
		// Keys must equal the displayed value exactly, rounded first when decimals are off. A
		// substitute replaces value and suffix but keeps the prefix, extra text is appended in
		// parentheses, and only the first match per map counts; with showText off the caption
		// stays as it was.
		if (this.showText) {
			for (Map.Entry<Double, String> entry : this.substituteText.entrySet()) {
				double keyVal = entry.getKey();
				if (!this.showDec) {
					keyVal = Math.round(keyVal);
				}
				if (dispVal == keyVal) {
					message = this.prefix + entry.getValue();
					break;
				}
			}
			for (Map.Entry<Double, String> entry : this.additionalText.entrySet()) {
				double keyVal = entry.getKey();
				if (!this.showDec) {
					keyVal = Math.round(keyVal);
				}
				if (dispVal == keyVal) {
					message += " (" + entry.getValue() + ")";
					break;
				}
			}
			this.func_238482_a_(new StringTextComponent(message));
		}
	}

	@Override
	public void func_231000_a__(double posX, double posY) {
		super.func_231000_a__(posX, posY);
		if (this.releaseHandler != null) {
			this.releaseHandler.action(this);
		}
	}

	@Override
	protected void func_230972_a_() {
		if (this.applyValueHandler != null) {
			this.applyValueHandler.action(this);
		}
	}

	public int getValueInt() {
		// Rounds to the nearest integer, e.g. fraction 0.5 on 1 to 44 gives 22.5, which rounds to
		// 23.
		return (int) Math.round(this.field_230683_b_ * (maxVal - minVal) + minVal);
	}

	public double getValue() {
		return this.field_230683_b_ * (maxVal - minVal) + minVal;
	}

	public interface ISlider {
		void action(GuiSlider slider);
	}
}
