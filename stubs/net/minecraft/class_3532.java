package net.minecraft;

// Stand-in for Minecraft 1.21.1 MathHelper (class_3532).
public class class_3532 {
    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }
}
