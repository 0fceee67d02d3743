/*
 * Extends Forge's config slider so its label can mark a normal value and a special value. After
 * each base updateSlider, dispText either appends " (normalStr)" when the shown value equals
 * normalVal or replaces the text with the prefix plus specialStr when it equals specialVal. The
 * setters only store fields; updateSliderString applies them. On release, both the parent handler
 * and a separate release handler are notified.
 */
package ralveren.fpsreducer.gui;

import net.minecraftforge.fml.client.config.GuiSlider;

public class GuiSliderEx extends GuiSlider {
    private String normalStr;
    private double normalVal;
    private String specialStr = null;
    private double specialVal;
    private ISlider releasedHandler;

    public GuiSliderEx(int xPos, int yPos, int width, int height, String prefix, String suf, double minVal, double maxVal, double currentVal,
            boolean showDec, boolean drawStr, String normalStr, double normalVal, IPressable handler, ISlider draggingHandler, ISlider releasedHandler) {
        super(xPos, yPos, width, height, prefix, suf, minVal, maxVal, currentVal, showDec, drawStr, handler, draggingHandler);
        this.normalStr = normalStr;
        this.normalVal = normalVal;
        this.releasedHandler = releasedHandler;

        // Decimal sliders use one decimal place from here on.
        if(this.showDecimal) {
            this.precision = 1;
        }
        dispText();
    }



    /**
     * Both handlers run on every release, so releasedHandler must be non-null.
     */
    @Override
    public void onRelease(double mouseX, double mouseY) {
        super.onRelease(mouseX, mouseY);

        this.parent.onChangeSliderValue(this);
        this.releasedHandler.onChangeSliderValue(this);
    }

    @Override
    public void updateSlider() {
        super.updateSlider();

        dispText();

    }
    // Appends the normal-value label, or replaces the text with the special label when the value matches
    private void dispText() {
        if(this.showDecimal) {
            // Truncates to one decimal before an exact comparison: position 0.375 on a 0..10 range
            // gives 3.75*10 = 37, so 3.7.
            double val = (int)(((sliderValue * (maxValue - minValue)) + minValue)*10)/10.0;
            String message = this.getMessage();

            if(this.drawString && this.normalStr != null && val == this.normalVal) {
                message = message + " (" + normalStr + ")";
            }
            // Checked second, so a special match replaces the number, suffix and any normal label
            // with prefix plus specialStr.
            if(this.drawString && this.specialStr != null && val == this.specialVal) {
                message = this.dispString + this.specialStr;
            }

            if(this.drawString) {
                this.setMessage(message);
            }

        } else{
            int val = (int)Math.round(sliderValue * (maxValue - minValue) + minValue);

            String message = this.getMessage();

            // normalVal is rounded so a fractional setting can still match: 2.5 rounds to 3.
            if(this.drawString && this.normalStr != null && val == Math.round(this.normalVal)) {
                message = message + " (" + normalStr + ")";
            }
            if(this.drawString && this.specialStr != null && val == Math.round(this.specialVal)) {
                message = this.dispString + this.specialStr;
            }

            if(this.drawString) {
                this.setMessage(message);
            }
        }
    }

    public GuiSliderEx setSpecialStr(String str) {
        this.specialStr = str;
        return this;
    }
    public GuiSliderEx setSpecialVal(double val) {
        this.specialVal = val;
        return this;
    }

    /**
     * Reruns updateSlider so labels set through the setters take effect, and returns this for
     * chaining.
     */
    public GuiSliderEx updateSliderString() {
        this.updateSlider();
        return this;
    }
}
