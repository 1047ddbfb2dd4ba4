package com.mojang.blaze3d.systems;

/** Stand-in for Blaze3D's render system, written for this project: it keeps the fog and the clear colour; blending has nothing to keep here. */
public final class RenderSystem {

    private static float fogStart;
    private static float fogEnd;
    private static float[] clearColor = new float[4];

    private RenderSystem() {
    }

    public static float getShaderFogStart() {
        return fogStart;
    }

    public static void setShaderFogStart(float start) {
        fogStart = start;
    }

    public static float getShaderFogEnd() {
        return fogEnd;
    }

    public static void setShaderFogEnd(float end) {
        fogEnd = end;
    }

    public static void clearColor(float red, float green, float blue, float alpha) {
        clearColor = new float[] {red, green, blue, alpha};
    }

    public static float[] getClearColor() {
        return clearColor.clone();
    }

    /**
     * Does nothing here; Blaze3D's enableBlend turns on GL blending.
     */
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
    }
}
