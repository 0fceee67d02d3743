/*
 * Base screen that records each widget added through addWidget in widgetList as well as
 * registering it with method_37063. On mouse movement it closes the tooltip of any hovered widget
 * implementing UnobtrusiveTooltip. It also provides a localized on/off string helper.
 */
package ralveren.fpsreducer.gui.screen;

import ralveren.fpsreducer.gui.components.UnobtrusiveTooltip;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_437;

// 表示を更新するクラス
public class GuiScreenEx extends class_437
{
    protected List<class_339> widgetList = new ArrayList<>();

    protected GuiScreenEx(class_2561 title)
    {
        super(title);
    }

    @Override
    public void method_25426()
    {
        // Replaced on each init, so widgets from a previous build stop receiving tooltip handling.
        widgetList = new ArrayList<>();
    }

    protected class_339 addWidget(class_339 widget)
    {
        this.widgetList.add(widget);
        return this.method_37063(widget);
    }

    @Override
    public void method_16014(double mouseX, double mouseY)
    {
        super.method_16014(mouseX, mouseY);

        //カーソルが乗っているウィジェットのツールチップを閉じる
        for(class_339 widget : widgetList)
        {
            if(widget.method_49606())
            {
                if(widget instanceof UnobtrusiveTooltip)
                {
                    ((UnobtrusiveTooltip)widget).closeTooltip();
                }
            }
        }
    }

    //false -> "OFF", true -> "ON"
    protected String getStringOnOff(boolean flag)
    {
        return flag ? class_1074.method_4662("options.on") : class_1074.method_4662("options.off");
    }
}
