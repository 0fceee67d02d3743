package net.minecraft;

// Stand-in for Minecraft 1.21.1 KeyboardInput (class_743): the movement keys read from the key bindings.
public class class_743 extends class_744 {
    private final class_315 field_3902;

    public class_743(class_315 settings) {
        this.field_3902 = settings;
    }

    /**
     * Only sets flags; Minecraft also computes movement amounts and slowdown.
     */
    @Override
    public void method_3129(boolean slowDown, float slowDownFactor) {
        field_3910 = field_3902.field_1894.method_1434();
        field_3909 = field_3902.field_1881.method_1434();
        field_3908 = field_3902.field_1913.method_1434();
        field_3906 = field_3902.field_1849.method_1434();
        field_3904 = field_3902.field_1903.method_1434();
        field_3903 = field_3902.field_1832.method_1434();
    }
}
