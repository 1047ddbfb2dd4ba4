package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Stand-in for Minecraft 1.21.1's fog renderer (class_758), written for this project; not the
 * game's code. Terrain fog closes over the last tenth of the view distance (4 to 64 blocks); the
 * fog colour is a sky blue that rain darkens.
 */
public class class_758 {

    private static float field_4034;
    private static float field_4033;
    private static float field_4032;

    public enum class_4596 {
        field_20946
    }

    public static void setupFog(class_4184 camera, class_4596 fogType, float viewDistance, boolean thickFog,
            float partialTick) {
        // Submersion is ignored here; the game's fog in water is much nearer.
        RenderSystem.setShaderFogStart(viewDistance - Math.max(4.0f, Math.min(viewDistance / 10.0f, 64.0f)));
        RenderSystem.setShaderFogEnd(viewDistance);
    }

    public static void setupColor(class_4184 camera, float partialTick, class_638 world, int viewDistance,
            float skyDarkness) {
        float rain = world.method_8430(partialTick);
        field_4034 = 0.62f * (1.0f - rain * 0.5f);
        field_4033 = 0.75f * (1.0f - rain * 0.5f);
        field_4032 = 1.0f - rain * 0.4f;
        RenderSystem.clearColor(field_4034, field_4033, field_4032, 0.0f);
    }
}
