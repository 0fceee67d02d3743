package net.minecraft;

// Stand-in for Minecraft 1.21.1 NarrationPart (class_6381).
public enum class_6381 {
    field_33788, field_33789, field_33790, field_33791
}
