package net.minecraft;

// Stand-in for Minecraft 1.21.1 RenderTickCounter (class_9779): handed to HUD callbacks; the mod reads nothing from it.
public interface class_9779 {
}
