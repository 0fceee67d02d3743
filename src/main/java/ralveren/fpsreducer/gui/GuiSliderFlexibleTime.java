/*
 * Maps a 1..43 slider position to a duration in seconds along five linear segments, so short times
 * move in fine steps and long ones in coarse steps. getInstance turns the starting seconds into a
 * possibly fractional position with time2Val. updateSlider and getTimeSec turn the rounded
 * position back into seconds with val2Time, and setText shows the result as mm:ss. Releasing
 * notifies both the parent handler and the release handler.
 */
package ralveren.fpsreducer.gui;

import net.minecraftforge.fml.client.config.GuiSlider;

public class GuiSliderFlexibleTime extends GuiSlider {
    private ISlider releasedAction;

    // Piecewise-linear mapping between slider positions (minVal..maxVal) and seconds (minSec..maxSec)
    private final static int[] minSec = {  1,  15,  90, 360, 900 };
    /**
     * Seconds per step in each segment: 1 for positions 1-10, 5 for 11-20 (15-60 s), 30 for 21-28,
     * 60 for 29-33 and 300 for 34-43 (900-3600 s).
     */
    private final static int[] maxSec = { 10,  60, 300, 600, 3600 };
    private final static int[] minVal = {  1,  11,  21,  29, 34 };
    private final static int[] maxVal = { 10,  20,  28,  33, 43 };
    
    public static GuiSliderFlexibleTime getInstance(int xPos, int yPos, int width, int height, String prefix, int currentSec, 
                        IPressable handler, ISlider draggingHandler, ISlider releasedHandler) {
        double currentVal = time2Val(currentSec);
        GuiSliderFlexibleTime instance = new GuiSliderFlexibleTime(xPos, yPos, width, height, prefix, currentVal, handler, draggingHandler, releasedHandler);

        return instance;

    }

    private GuiSliderFlexibleTime(int xPos, int yPos, int width, int height, String prefix, double currentVal,
                        IPressable handler, ISlider draggingHandler, ISlider releasedHandler) {
        // The position range 1..43 runs from minVal[0] to maxVal[4], with no decimals and no
        // suffix.
        super(xPos, yPos, width, height, prefix, null, 1, 43, currentVal, false, true, handler, draggingHandler);

        this.releasedAction = releasedHandler;
        // A start of 100 s gives position 21.333, which maps back to exactly 100 here, but the
        // next updateSlider rounds the position to 21, which is 90 s.
        setText(val2Time(currentVal));
    }
    @Override
    public void onRelease(double mouseX, double mouseY) {
        super.onRelease(mouseX, mouseY);

        this.parent.onChangeSliderValue(this);
        this.releasedAction.onChangeSliderValue(this);
    }
    private void setText(int time) {
        if(this.drawString) {
            // For example, 210 s gives "03:30"; minutes are not wrapped, so 3600 s shows "60:00".
            this.setMessage(String.format("%s%02d:%02d", this.dispString, time/60, time % 60));
        } else {
            this.setMessage("");
        }
    }

    @Override
    public void updateSlider() {
        super.updateSlider();
        
        int val = (int)Math.round(sliderValue * (maxValue - minValue) + minValue);
        int time = val2Time(val);

        setText(time);
    }

    /**
     * Uses the integer position, so a fractional start position is rounded before conversion.
     */
    public int getTimeSec() {
        int val = getValueInt();
        return val2Time(val);
    }

    private int val2Time(double val) {

        // Picks the first segment whose last position is at least val: val 25 falls in segment 2,
        // giving 90 + (25-21)*30 = 210 s.
        int idx = 0;
        for(int i = 0; i < maxVal.length; i++) {
            if(val <= maxVal[i]) {
                idx = i;
                break;
            }
        }
        double time = minSec[idx] + ((val - minVal[idx]) * ((double)(maxSec[idx] - minSec[idx]) / (maxVal[idx] - minVal[idx])));
        
        return (int)Math.round(time);

    }

    private static double time2Val(int sec) {

        // Seconds in a gap between segments, such as 70, go to the next segment and land between
        // its positions: (70-90)/210*7+21 = 20.33. Above 3600 no segment matches, so idx stays 0
        // and the first segment's formula is extrapolated.
        int idx = 0;
        for(int i = 0; i < maxSec.length; i++) {
            if(sec <= maxSec[i]) {
                idx = i;
                break;
            }
        }
        double val = (double)(sec - minSec[idx]) / (maxSec[idx] - minSec[idx]) * (maxVal[idx] - minVal[idx]) + minVal[idx];
        
        return val;

    }

}
