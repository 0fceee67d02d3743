package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

// Stand-in for Minecraft 1.21.1 RenderSystem: the calls the mod makes, as no-ops (nothing is
// rendered).
public class RenderSystem {
    public static void enableDepthTest() {
    }

    public static void enableBlend() {
    }

    public static void blendFuncSeparate(GlStateManager.class_4535 srcFactor, GlStateManager.class_4534 dstFactor, GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
    }
}
