package net.minecraft;

// Stand-in for Minecraft 1.21.1 CommandRegistryAccess (class_7157): handed to command registration; unused by the mod.
public interface class_7157 {
}
