package net.minecraft;

// Stand-in for Minecraft 1.21.1 SoundCategory (class_3419): only the master category.
public enum class_3419 {
    field_15250
}
