package net.minecraft;

// Stand-in for Minecraft 1.21.1 ClientPlayerEntity (class_746): the player with its keyboard input.
public class class_746 extends class_1297 {
    public class_744 field_3913;

    public class_746(class_315 options) {
        this.field_3913 = new class_743(options);
    }
}
