package com.mojang.blaze3d.platform;

// Stand-in for Minecraft 1.21.1 GlStateManager: the blend factor names the mod uses.
public class GlStateManager {
    public enum class_4535 {
        SRC_ALPHA, ONE
    }

    public enum class_4534 {
        ONE_MINUS_SRC_ALPHA, ZERO
    }
}
