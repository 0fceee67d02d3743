package net.minecraft;

// Stand-in for Minecraft 1.21.1 Input (class_744): the movement keys held this tick.
public class class_744 {
    public boolean field_3910;
    public boolean field_3909;
    public boolean field_3908;
    public boolean field_3906;
    public boolean field_3904;
    public boolean field_3903;

    public void method_3129(boolean slowDown, float slowDownFactor) {
    }
}
