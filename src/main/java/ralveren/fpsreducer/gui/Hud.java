package ralveren.fpsreducer.gui;

import ralveren.fpsreducer.config.CommonConfig.Common;
import ralveren.fpsreducer.config.Config;
import ralveren.fpsreducer.handler.GuiOpenEventHandler;
import ralveren.fpsreducer.handler.WakeupEventHandler;
import ralveren.fpsreducer.util.GlUtils;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Singleton HUD that caches its display strings and x offsets; drawHud only reads those caches, so
 * updateHudText (or update) must run after setFPSCPUData or any config change before the new
 * values appear.
 */
public class Hud {
	private String text;
	
    private float scaledPosX;
    private float scaledPosY;

    private int hudColor;
    private int hudIdleColor;
    private int hudGuiModeColor;

    private class_310 mc;

    private class_327 fontRenderer;

    private boolean hovered;

    private int dragOffsetX;
    private int dragOffsetY;

    private int x1, x2, y1, y2;
    private int curFPS;
    private double cpuLoad;

    /**
	 * singleton design pattern
	 */
    private static Hud INSTANCE = new Hud();

    /**
	 * returns singleton instance
	 * @return Hud instance as singleton
	 */
    public static Hud getInstance() {
        return INSTANCE;
    }

    private String hudLine1;
    private String hudLine1Eco;
    private String hudLine1Gui;
    private String hudLine2;

    private int hudLine1OffsetX;
    private int hudLine1EcoOffsetX;
    private int hudLine1GuiOffsetX;
    private int hudLine2OffsetX;

    public Hud() {
        // mc and fontRenderer are fetched once, when the static INSTANCE is built on class load,
        // and are never refreshed.
        mc = class_310.method_1551();
        fontRenderer = mc.field_1772;
    }

    /**
	 * sets a tuple current fps and cpu load for display
	 * @param fps fps to display
	 * @param cpuload cpu load to display
	 */
    public void setFPSCPUData(int fps, double cpuload){
        curFPS = fps;
        cpuLoad = cpuload;
    }

    /**
	 * Draws the HUD to the screen
	 *
	 * @param context
	 * @param scaledWidth the with of the minecraft screen
	 * @param scaledHeight the height of the minecraft screen
	 */
    public void drawHud(class_332 context,int scaledWidth, int scaledHeight) {
        float hudScale = (float)Config.CURRENT.hudScale;

        // Positions are divided by hudScale here so that, after scalef below, text lands at the
        // unscaled screen point: offsetX 100 at scale 2 gives scaledPosX 50, drawn at 100.
        updatePosition(scaledWidth, scaledHeight, hudScale);

        //render Hud with scaling
        if(hudScale != 1f){
            context.method_51448().method_22903();
            context.method_51448().method_22905(hudScale, hudScale, 0f);
        }

        // fpsMode 0 and 2 get their own text and colour; every other value falls to the normal
        // line.
        switch(WakeupEventHandler.INSTANCE.fpsMode){
            case WakeupEventHandler.MODE_IDLE: // reduction mode
                context.method_25303(fontRenderer, hudLine1Eco,  ((int) this.scaledPosX) + hudLine1EcoOffsetX, ((int) this.scaledPosY), hudIdleColor);
                break;
            case WakeupEventHandler.MODE_GUI: // gui mode
                context.method_25303(fontRenderer, hudLine1Gui,  ((int) this.scaledPosX) + hudLine1GuiOffsetX, ((int) this.scaledPosY), hudGuiModeColor);
                break;
            default:
                context.method_25303(fontRenderer, hudLine1,  ((int) this.scaledPosX) + hudLine1OffsetX, ((int) this.scaledPosY), hudColor);
                break;
        }

        // second line is placed one font line height (9) below the first
        if(Config.CURRENT.hudInfo == Common.HUD_INFO_FPS_CPU_2LINES){
            context.method_25303(fontRenderer, hudLine2,  ((int) this.scaledPosX) + hudLine2OffsetX, ((int) this.scaledPosY) + fontRenderer.field_2000, hudColor);
            if(Config.GLOBAL.debugLog){
                // The debug TPS line sits a third line down (9 * 2 = 18 px).
                context.method_25303(fontRenderer, "TPS: " + WakeupEventHandler.INSTANCE.getTps(),  ((int) this.scaledPosX) + hudLine2OffsetX, ((int) this.scaledPosY) + (fontRenderer.field_2000 * 2), hudColor);
            }
        }

		/**
		 * Ending Scaling
		 */
        if(hudScale != 1f){
            context.method_51448().method_22909();
        }
    }

    /**
	 * Updates the x1, y1, x2 and y2 position of the HUD box.
	 *
	 * @param scaledWidth the with of the minecraft screen
	 * @param scaledHeight the height of the minecraft screen
	 */
    public void updateBoxPosition(int scaledWidth, int scaledHeight) {
        float hudScale = (float)Config.CURRENT.hudScale;

        String hudLine;
        // The box is sized from fixed "000" templates rather than live values, so it stays the
        // same size as the numbers change; every hudInfo other than 1 and 2 is sized by "CPU:
        // 000%".
        switch(Config.CURRENT.hudInfo) {
            case Common.HUD_INFO_FPS_CPU_LONG:
                hudLine  ="FPS: 000, CPU: 000%"; break;
            case Common.HUD_INFO_FPS_CPU_SHORT:
                hudLine = "000, 000%"; break;
            default:
                hudLine = "CPU: 000%"; break;
        }

        // 9 is the font line height
        int boxHeight;
        if(Config.CURRENT.hudInfo == Common.HUD_INFO_FPS_CPU_2LINES){
            // Two lines give 2 * 9 - 2 = 16 px, one line gives 7 px.
            boxHeight = 2* fontRenderer.field_2000-2;
        }else{
            boxHeight = fontRenderer.field_2000-2;
        }
        int boxWidth = fontRenderer.method_1727(hudLine);
        boxWidth = boxWidth - 1;

        int alignmentOffset = 0;
        switch (Config.CURRENT.curHudPos.alignment) {
            case HudPos.HUD_ALIGN_LEFT:
                alignmentOffset = 0; break;
            case HudPos.HUD_ALIGN_RIGHT:
                // Shifts the box by the full or half width so it matches the text offsets from
                // updateAlignOffset.
                alignmentOffset = -boxWidth; break;
            case HudPos.HUD_ALIGN_CENTER:
                alignmentOffset = -(boxWidth)/2; break;
        }

        updatePosition(scaledWidth, scaledHeight, hudScale);
		/**
		 * Calculating Box Size for X1, Y1, X2 and Y2
		 *
		 * dragOffsetX and dragOffsetY correct the rendering of the box to track the users mouse position on screen.
		 */
        this.x1 = Math.round((this.scaledPosX + alignmentOffset) * hudScale + dragOffsetX);
        this.x2 = Math.round((this.scaledPosX + alignmentOffset) * hudScale + dragOffsetX + boxWidth*hudScale );
        this.y1 = Math.round(this.scaledPosY * hudScale + dragOffsetY);
        this.y2 = Math.round(this.scaledPosY * hudScale + dragOffsetY + boxHeight*hudScale);
    }

    /**
	 * draws a box around HUD display. used for movement
	 *
	 * @param context
	 * @param scaledWidth the with of the minecraft screen
	 * @param scaledHeight the height of the minecraft screen
	 * @param mouseX mouse position x coordinate
	 * @param mouseY mouse position y coordinate
	 * @param mouseDragging indicates if mouse drag action is ongoing
	 */
    public void drawHudBox(class_332 context, int scaledWidth, int scaledHeight, int mouseX, int mouseY, boolean mouseDragging) {
        if(!Config.CURRENT.hudEnabled) return;

        int color;
        // Edges count as inside; x1..y2 come from the last updateBoxPosition call, so that must
        // run first.
        this.hovered = mouseX >= this.x1 && mouseX <= this.x2 && mouseY >= this.y1 && mouseY <= this.y2;

        if(hovered || mouseDragging){
            // ARGB: opaque magenta while hovered or dragged, opaque white otherwise.
            color = 0xffff00ff;
        }else{
            color = 0xffffffff;
        }

        drawRectFrame(context, x1, y1, x2, y2, color);
    }

    /**
	 * draws a line between HUD alignment position and a selected HUD reference point.
	 * depends on HUD reference point and alignment
	 * @param context
	 * @param scaledWidth the with of the minecraft screen
	 * @param scaledHeight the height of the minecraft screen
	 */
    public void drawLineToHudBox(class_332 context, int scaledWidth, int scaledHeight) {
        if(!Config.CURRENT.hudEnabled) return;

        float zLevel = -10f;
        float lineWidth = 0.5f;

        // The line meets the box at its left edge, right edge or horizontal middle, matching the
        // alignment; unknown alignments use the left edge.
        int x = 0;
        switch(Config.CURRENT.curHudPos.alignment) {
            case HudPos.HUD_ALIGN_LEFT:
            default:
                x = this.x1; break;
            case HudPos.HUD_ALIGN_RIGHT:
                x = this.x2; break;
            case HudPos.HUD_ALIGN_CENTER:
                x = Math.round((this.x1 + this.x2) /2f); break;
        }

        // Colour setting and drawing sit between pushState and popState; keep the pair together.
        GlUtils.pushState();

        GlUtils.setColor4f(1f, 1f, 1f, 1f);
		/**
		* Drawing Lines frame depending on selected HUD reference position
		*/
        switch(Config.CURRENT.getHudReferencePos()){
            case HudPos.TOPLEFT:
                GlUtils.drawLine(0, 0, x, y1, zLevel, lineWidth);
                break;
            case HudPos.TOPCENTER:
                GlUtils.drawLine(Math.round(scaledWidth/2f), 0, x, y1, zLevel, lineWidth);
                break;
            case HudPos.TOPRIGHT:
                GlUtils.drawLine(scaledWidth, 0, x, y1, zLevel, lineWidth);
                break;
            case HudPos.CENTERRIGHT:
                GlUtils.drawLine(scaledWidth, Math.round(scaledHeight/2f), x, Math.round((this.y1 + this.y2) /2f), zLevel, lineWidth);
                break;
            case HudPos.BOTTOMRIGHT:
                GlUtils.drawLine(scaledWidth, scaledHeight, x, this.y2, zLevel, lineWidth);
                break;
            case HudPos.BOTTOMCENTER:
                GlUtils.drawLine(Math.round(scaledWidth/2f), scaledHeight, x, this.y2, zLevel, lineWidth);
                break;
            case HudPos.BOTTOMLEFT:
                GlUtils.drawLine(0, scaledHeight, x, this.y2, zLevel, lineWidth);
                break;
            case HudPos.CENTERLEFT:
                GlUtils.drawLine(0, Math.round(scaledHeight/2f), x, Math.round((this.y1 + this.y2) /2f), zLevel, lineWidth);
                break;

        }

        GlUtils.popState();
    }

    /**
	 * updates colors and Strings in case any configuration has changed after the
	 * instance of this class has been created.
	 */
    public void updateHudText() {
        hudColor = Config.GLOBAL.hudColor;
        hudIdleColor = Config.GLOBAL.hudReductionColor;
        hudGuiModeColor = Config.GLOBAL.hudGuiModeColor;
        // Unknown hudInfo values leave every string unchanged.
        switch(Config.CURRENT.hudInfo){
			case Common.HUD_INFO_FPS_CPU_LONG: {
				hudLine1 = Config.GLOBAL.hudPreText + curFPS + ", " + "CPU: " + cpuLoadValStr(
						cpuLoad);//"FPS: 000, CPU: 000%";
				hudLine1Eco = Config.GLOBAL.hudReductionPreText + curFPS + ", " + "CPU: " + cpuLoadValStr(cpuLoad);
				hudLine1Gui = Config.GLOBAL.hudGuiModePreText + curFPS + ", " + "CPU: " + cpuLoadValStr(cpuLoad);
				break;
			}
			case Common.HUD_INFO_FPS_CPU_SHORT: {
				// The leading "" forces string concatenation instead of int arithmetic.
				String commonStr = "" + curFPS + ", " + cpuLoadValStr(cpuLoad);
				hudLine1 = commonStr;
				hudLine1Eco = commonStr;
				hudLine1Gui = hudLine1;
				break;
			}
			// hudLine2 is only set here; for other modes it keeps a stale value but is never
			// drawn.
			case Common.HUD_INFO_FPS_CPU_2LINES:
				hudLine2 = "CPU: " + cpuLoadValStr(cpuLoad);
				// falls through: first line shows the FPS
			case Common.HUD_INFO_FPS_ONLY: {
				hudLine1 = Config.GLOBAL.hudPreText + curFPS;
				hudLine1Eco = Config.GLOBAL.hudReductionPreText + curFPS;
				hudLine1Gui = Config.GLOBAL.hudGuiModePreText + curFPS;
				break;
			}
			case Common.HUD_INFO_CPU_ONLY: {
				hudLine1 = "CPU: " + cpuLoadValStr(cpuLoad);
				hudLine1Eco = hudLine1;
				hudLine1Gui = hudLine1;
				break;
			}
        }

        updateAlignOffset();
    }

    /**
     * Negative load means unavailable. Below 10 it keeps one truncated decimal (7.96 -> 79 ->
     * "7.9%"), otherwise it truncates to an integer (42.8 -> "42%").
     */
    private String cpuLoadValStr(double cpuload) {
        if (cpuload < 0) {
            return "n/a";
        } else if (cpuload < 10) {
            return String.valueOf(((int) (cpuload * 10)) / 10f) + "%";
        } else {
            return String.valueOf((int) cpuload) + "%";
        }
    }

    /**
	 * Calculates and stores the alignment offsets for x-axis displacement of different texts
	 * depending on enabled HUD informations as well as current alignment.
	 */
    public void updateAlignOffset() {
        // Right alignment shifts text left by its full width, centre by half; left uses no shift.
        switch(Config.CURRENT.curHudPos.alignment) {
            case HudPos.HUD_ALIGN_LEFT:
            default:
                hudLine1OffsetX = 0;
                hudLine1EcoOffsetX = 0;
                hudLine1GuiOffsetX = 0;
                hudLine2OffsetX = 0;
                break;
            case HudPos.HUD_ALIGN_RIGHT:
                hudLine1OffsetX = -fontRenderer.method_1727(hudLine1);
                hudLine1EcoOffsetX =  -fontRenderer.method_1727(hudLine1Eco);
                hudLine1GuiOffsetX = -fontRenderer.method_1727(hudLine1Gui);
				// With two lines every text takes the most negative offset, so the widest line
				// sets the edge and both lines start at the same x: widths 60 and 40 right-aligned
				// both give -60.
				if(Config.CURRENT.hudInfo == Common.HUD_INFO_FPS_CPU_2LINES){ // ensure alignment based on longest string
					hudLine2OffsetX = -fontRenderer.method_1727(hudLine2);
					int intermediate = Math.min(hudLine1EcoOffsetX, hudLine1GuiOffsetX);
					intermediate = Math.min(intermediate, hudLine1OffsetX);
					intermediate = Math.min(intermediate, hudLine2OffsetX);
					hudLine1GuiOffsetX = intermediate;
					hudLine1EcoOffsetX = intermediate;
					hudLine2OffsetX = intermediate;
					hudLine1OffsetX = intermediate;
				}
                break;
            case HudPos.HUD_ALIGN_CENTER:
                // Integer division truncates toward zero: width 61 gives -30.
                hudLine1OffsetX = -fontRenderer.method_1727(hudLine1)/2;
                hudLine1EcoOffsetX =  -fontRenderer.method_1727(hudLine1Eco)/2;
                hudLine1GuiOffsetX =  -fontRenderer.method_1727(hudLine1Gui)/2;
				if(Config.CURRENT.hudInfo == Common.HUD_INFO_FPS_CPU_2LINES){ // ensure alignment based on longest string
					hudLine2OffsetX = -fontRenderer.method_1727(hudLine2)/2;
					int intermediate = Math.min(hudLine1EcoOffsetX, hudLine1GuiOffsetX);
					intermediate = Math.min(intermediate, hudLine1OffsetX);
					intermediate = Math.min(intermediate, hudLine2OffsetX);
					hudLine1GuiOffsetX = intermediate;
					hudLine1EcoOffsetX = intermediate;
					hudLine2OffsetX = intermediate;
					hudLine1OffsetX = intermediate;
				}
                break;
        }
    }

    /**
	 * updates strings for display and caculates offsets
	 */
    public void update() {
       updateHudText();
       updateAlignOffset();
    }

    /**
	 * calculates the x1.y1 top left corner from scaled parameter and current alignment.
	 * @param scaledWidth the with of the minecraft screen
	 * @param scaledHeight the height of the minecraft screen
	 * @param scale passed scale for further normalisations
	 */
    private void updatePosition(int scaledWidth, int scaledHeight, float scale) {
        // Computes the text anchor in pre-scale units: reference point plus the configured offset,
        // divided by scale.
        HudPos curPos = Config.CURRENT.curHudPos;
        // 9 is the font line height
        int hudVertHeight;
        // Two lines are 18 px tall, one is 9.
        if(Config.CURRENT.hudInfo == Common.HUD_INFO_FPS_CPU_2LINES){
            hudVertHeight = 2*fontRenderer.field_2000;
        }else{
            hudVertHeight = fontRenderer.field_2000;
        }

        switch (Config.CURRENT.getHudReferencePos()) {
			case HudPos.TOPLEFT:
				scaledPosX = curPos.offsetX / scale;
				scaledPosY = curPos.offsetY / scale;
				break;
			case HudPos.TOPCENTER:
				scaledPosX = (scaledWidth / 2 + curPos.offsetX) / scale;
				scaledPosY = curPos.offsetY / scale;
				break;
			case HudPos.TOPRIGHT:
				scaledPosX = (scaledWidth + curPos.offsetX) / scale;
				scaledPosY = curPos.offsetY / scale;
				break;
			case HudPos.CENTERRIGHT:
				scaledPosX = (scaledWidth + curPos.offsetX) / scale;
				// Centre points lift the HUD by half its height, subtracted after scaling since it
				// is in text units; 9 / 2 truncates to 4.
				scaledPosY = (scaledHeight / 2 + curPos.offsetY) / scale - hudVertHeight / 2;
				break;
			case HudPos.BOTTOMRIGHT:
				scaledPosX = (scaledWidth + curPos.offsetX) / scale;
				// Bottom points lift it by height minus 1 (8 or 17) so the last text row ends at
				// the edge.
				scaledPosY = (scaledHeight + curPos.offsetY) / scale - (hudVertHeight - 1);
				break;
			case HudPos.BOTTOMCENTER:
				scaledPosX = (scaledWidth / 2 + curPos.offsetX) / scale;
				scaledPosY = (scaledHeight + curPos.offsetY) / scale - (hudVertHeight - 1);
				break;
			case HudPos.BOTTOMLEFT:
				scaledPosX = curPos.offsetX / scale;
				scaledPosY = (scaledHeight + curPos.offsetY) / scale - (hudVertHeight - 1);
				// move HUD out of chatbox view
				if (GuiOpenEventHandler.guiChatOpened) {
					// Only BOTTOMLEFT reacts to the chat box: boxY is 15 px above the bottom.
					// hudBehindChatBox 2 moves the HUD up to it; 1 and any other value leave it in
					// place.
					float boxY = (scaledHeight - 15) / scale - (hudVertHeight - 1);
					if (scaledPosY > boxY) {
						switch (Config.CURRENT.hudBehindChatBox) {
							case 1:
								break; // keep position behind the chat box
							case 2:
								scaledPosY = boxY;
						}
					}
				}
				break;
			case HudPos.CENTERLEFT:
				scaledPosX = curPos.offsetX / scale;
				scaledPosY = (scaledHeight / 2 + curPos.offsetY) / scale - hudVertHeight / 2;
				break;
		}
    }

    /**
	 * draws a frame of one pixel width.
	 *
	 * @param context
	 * @param x1 upper left corner in x
	 * @param y1 upper left corner in y
	 * @param x2 lower right corner in x
	 * @param y2 lower right corner in y
	 * @param color this corresponds to alpha red green blue whereas each can range from 0 (no influence) to ff (full influence)
	 */
    private void drawRectFrame(class_332 context, int x1, int y1, int x2, int y2, int color) {
        context.method_25292(x1, x2, y1, color);
        context.method_25292(x1, x2, y2, color);
        context.method_25301(x1, y1, y2, color);
        context.method_25301(x2, y1, y2, color);
    }

    public int getPosX() {
        return this.x1;
    }

    public int getPosY() {
        return this.y1;
    }

    public void setPos(int posX, int posY) {
        // These values last only until the next updatePosition call, which drawHud and
        // updateBoxPosition both make.
        this.scaledPosX = posX;
        this.scaledPosY = posY;
    }

    public void setDragOffset(int offsetX, int offsetY) {
        this.dragOffsetX = offsetX;
        this.dragOffsetY = offsetY;
    }

    public int getBoxPosX() {
        // Config offset plus the current drag offset, in unscaled screen units.
        return Config.CURRENT.curHudPos.offsetX + dragOffsetX;
    }

    public int getBoxPosY() {
        return Config.CURRENT.curHudPos.offsetY + dragOffsetY;
    }

    public boolean isMouseOver() {
        return this.hovered;
    }

}
