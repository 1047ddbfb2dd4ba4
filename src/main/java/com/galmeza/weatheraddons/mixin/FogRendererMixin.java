/*
 * Hooks the end of fog setup and fog color setup so Blizzard can change the fog for the current
 * camera. It can also replace the fog color held in three shadowed static fields.
 */
package com.galmeza.weatheraddons.mixin;

import com.galmeza.weatheraddons.client.Blizzard;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_758.class)
public class FogRendererMixin {

    @Shadow private static float field_4034;
    @Shadow private static float field_4033;
    @Shadow private static float field_4032;

    /**
     * Injected at TAIL so Blizzard's fog call runs after the method's own fog settings.
     */
    @Inject(method = "setupFog", at = @At("TAIL"))
    private static void weatheraddons$blizzardFog(class_4184 camera, class_758.class_4596 fogMode,
            float farPlaneDistance, boolean shouldCreateFog, float partialTick, CallbackInfo ci) {
        Blizzard.applyFog(camera);
    }

    @Inject(method = "setupColor", at = @At("TAIL"))
    private static void weatheraddons$blizzardFogColor(class_4184 camera, float partialTick,
            class_638 level, int renderDistanceChunks, float darkenWorldAmount, CallbackInfo ci) {
        // Passes the current color in red, green, blue order. A null result leaves the fields
        // untouched. Otherwise the three returned values replace them in the same order.
        float[] rgb = Blizzard.modifyFogColor(field_4034, field_4033, field_4032);
        if (rgb != null) {
            field_4034 = rgb[0];
            field_4033 = rgb[1];
            field_4032 = rgb[2];
            // Re-apply the clear color so the sky matches the tinted fog
            RenderSystem.clearColor(field_4034, field_4033, field_4032, 0.0F);
        }
    }
}
