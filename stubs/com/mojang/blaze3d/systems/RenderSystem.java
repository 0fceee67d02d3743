package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.class_5944;

// Stand-in for Minecraft 1.21.1 RenderSystem: the calls the mod makes; the shader, its colour and
// the line width are kept for the renderer (class_286), the rest are no-ops (nothing is rendered).
public class RenderSystem {
    private static class_5944 shader;
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static float shaderLineWidth = 1.0F;

    public static void setShader(Supplier<class_5944> program) {
        shader = program.get();
    }

    public static class_5944 getShader() {
        return shader;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }

    public static void lineWidth(float width) {
        shaderLineWidth = width;
    }

    public static float getShaderLineWidth() {
        return shaderLineWidth;
    }

    /**
     * These do nothing in this stub, unlike Minecraft, where they set the OpenGL state.
     */
    public static void enableDepthTest() {
    }

    public static void enableBlend() {
    }

    public static void blendFuncSeparate(GlStateManager.class_4535 srcFactor, GlStateManager.class_4534 dstFactor, GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
    }
}
