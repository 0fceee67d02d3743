/*
 * Slider that maps its superclass's stored fraction linearly onto minVal..maxVal. It shows the
 * value as prefix, number and suffix, which text tied to particular values can replace or
 * annotate. method_25344 calls the apply handler and then has the object from Config.getInstance()
 * correct its profile. method_25357 calls the release handler after the superclass has handled the
 * call.
 */
package ralveren.fpsreducer.gui.components;

import ralveren.fpsreducer.config.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class GuiSlider extends class_357 implements UnobtrusiveTooltip {
    protected String prefix;
    protected String suffix;
    protected double minVal;
    protected double maxVal;
    protected boolean showDec;
    protected boolean showText;
    protected Map<Double, String> additionalText = new HashMap<>();
    protected Map<Double, String> substituteText = new HashMap<>();
    protected GuiSlider.ISlider applyValueHandler;
    protected GuiSlider.ISlider releaseHandler;
    private int resolution = 1;

    public GuiSlider(int xIn, int yIn, int widthIn, int heightIn, String prefix, String suffix, double minVal, double maxVal, double curVal, boolean showDec, boolean showText, GuiSlider.ISlider applyValueHandler, GuiSlider.ISlider releaseHandler) {
        // The starting fraction is (curVal - minVal) / (maxVal - minVal); for example 15 on 0..60
        // gives 0.25. Equal min and max make this NaN or infinite rather than throwing.
        super(xIn, yIn, widthIn, heightIn, class_2561.method_30163(""), (curVal - minVal) / (maxVal - minVal));
        this.prefix = prefix;
        this.suffix = suffix;
        this.minVal = minVal;
        this.maxVal = maxVal;
        this.showDec = showDec;
        this.showText = showText;
        this.applyValueHandler = applyValueHandler;
        this.releaseHandler = releaseHandler;
        // Builds the first message now that prefix, suffix and both flags are set.
        this.method_25346();
    }

    public GuiSlider addSubstituteText(double val, String text) {
        this.substituteText.put(val, text);
        this.method_25346();
        return this;
    }

    public GuiSlider addAdditionalText(double val, String text) {
        this.additionalText.put(val, text);
        this.method_25346();
        return this;
    }

    /**
     * Rebuilds the message. With showDec the value is cut to one decimal, so 12.37 becomes 12.3
     * and a key like 2.55 can never match. Without showDec, keys are rounded to whole numbers
     * before the comparison. A substitute drops the number and suffix, and an additional text is
     * appended in parentheses. When showText is false, the message is left unchanged.
     */
    protected void method_25346() {
        double dispVal;
        String message;
        if (this.showDec) {
            dispVal = (int)(this.getValue() * 10.0D) / 10.0D;
            message = this.prefix + dispVal + this.suffix;
        } else {
            dispVal = this.getValueInt();
            message = this.prefix + (int)dispVal + this.suffix;
        }

        if (this.showText) {
            // HashMap iteration order is unspecified, so when two keys match the same shown value,
            // which text wins is not defined.
            Iterator<Entry<Double, String>> iterator = this.substituteText.entrySet().iterator();

            Entry<Double, String> entry;
            while(iterator.hasNext()) {
                entry = iterator.next();
                double keyVal = entry.getKey();
                if (!this.showDec) {
                    keyVal = Math.round(keyVal);
                }

                if (dispVal == keyVal) {
                    message = this.prefix + entry.getValue();
                    break;
                }
            }

            iterator = this.additionalText.entrySet().iterator();

            while(iterator.hasNext()) {
                entry = iterator.next();
                double keyVal = entry.getKey();
                if (!this.showDec) {
                    keyVal = Math.round(keyVal);
                }

                if (dispVal == keyVal) {
                    message = message + " (" + entry.getValue() + ")";
                    break;
                }
            }

            this.method_25355(class_2561.method_30163(message));
        }

    }

    public void method_25357(double posX, double posY) {
        super.method_25357(posX, posY);
        if (this.releaseHandler != null) {
            this.releaseHandler.action(this);
        }

    }

    /**
     * When no apply handler was given, nothing happens, not even the profile correction.
     */
    protected void method_25344() {
        if (this.applyValueHandler != null) {
            this.applyValueHandler.action(this);
            Config.getInstance().correctProfile();
        }

    }

    /**
     * The integer division drops the remainder before Math.round sees it, so 27 with resolution 5
     * gives 25. A resolution of 0 throws ArithmeticException.
     */
    public int getValueInt() {
        int val = (int)Math.round(this.field_22753 * (this.maxVal - this.minVal) + this.minVal);
        return Math.round(val / this.resolution) * this.resolution;
    }

    public double getValue() {
        return this.field_22753 * (this.maxVal - this.minVal) + this.minVal;
    }

    public GuiSlider setResolution(int resolution) {
        this.resolution = resolution;
        return this;
    }

    public GuiSlider setTooltip(class_2561 tooltip) {
        super.method_47400(class_7919.method_47407(tooltip));
        return this;
    }

    public GuiSlider setTooltipWait(Duration delay) {
        super.method_47402(delay);
        return this;
    }

    public interface ISlider {
        void action(GuiSlider slider);
    }
}
