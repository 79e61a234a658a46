// Stand-in for Minecraft 1.21.1 RenderSystem (com.mojang.blaze3d): only the members this mod uses; draws nothing, keeps the fog state.
package com.mojang.blaze3d.systems;

/**
 * Blend toggles do nothing in this stub, unlike Minecraft, where they switch OpenGL blending; the
 * fog setters only store values.
 */
public final class RenderSystem {
    private static float shaderFogStart;
    private static float shaderFogEnd = 1.0f;
    private static final float[] shaderFogColor = {0.0f, 0.0f, 0.0f, 0.0f};

    private RenderSystem() { }

    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void setShaderFogStart(float start) { shaderFogStart = start; }
    public static void setShaderFogEnd(float end) { shaderFogEnd = end; }
    public static float getShaderFogStart() { return shaderFogStart; }
    public static float getShaderFogEnd() { return shaderFogEnd; }
    public static float[] getShaderFogColor() { return shaderFogColor; }

    public static void setShaderFogColor(float red, float green, float blue, float alpha) {
        shaderFogColor[0] = red;
        shaderFogColor[1] = green;
        shaderFogColor[2] = blue;
        shaderFogColor[3] = alpha;
    }
}
