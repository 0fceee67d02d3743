package net.minecraft;

import java.time.Duration;

// Stand-in for Minecraft 1.21.1 TooltipState (class_9110): a widget's tooltip, its delay, the time the
// delay counts from, and whether the last render was hovered (class_339 draws it).
public class class_9110 {
    public class_7919 field_48390;
    public Duration field_48391 = Duration.ZERO;
    public long field_48392;
    public boolean field_48393;

    public void method_56138(class_7919 tooltip) {
        this.field_48390 = tooltip;
    }

    public void method_56141(Duration delay) {
        this.field_48391 = delay;
    }
}
