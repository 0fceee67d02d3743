package net.minecraft;

// Stand-in for Minecraft 1.21.1 VertexFormats (class_290): the POSITION format.
public class class_290 {
    public static final class_293 field_1592 = new class_293();
}
