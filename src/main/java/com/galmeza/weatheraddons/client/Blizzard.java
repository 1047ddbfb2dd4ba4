/*
 * Drives a client-side blizzard when method_8546 holds and the biome at the player's position
 * reports field_9383. Each tick it eases two shared levels: intensity follows the blizzard, and
 * shake also needs the block above the feet to pass method_8311. It then adjusts the player's
 * freeze value. applyFog, modifyFogColor and cameraShiver read those levels and do nothing, or
 * return null, below 0.01. movementMultiplier recomputes exposure directly instead.
 */
package com.galmeza.weatheraddons.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1799;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_746;

public class Blizzard {

    /**
     * Movement factor while exposed: 0.8 is 80% of the normal speed.
     */
    private static final float SLOWDOWN = 0.8f;

    /**
     * Fog start and end that applyFog moves toward as intensity reaches 1.
     */
    private static final float FOG_FAR = 44.0f;
    private static final float FOG_NEAR = 10.0f;

    /**
     * Per-tick step for intensity, with shake using twice this; from 0, intensity needs about 67
     * ticks (1 / 0.015) to reach 1.
     */
    private static final float FADE_SPEED = 0.015f;

    private static final float SHAKE_PITCH = 0.14f;
    private static final float SHAKE_YAW = 0.12f;

    private static final int FREEZE_RATE = 1;

    private static final int THAW_RATE = 2;

    private static float intensity = 0.0f;

    private static float shake = 0.0f;

    /**
     * Set once this class has pushed the freeze value up, so thawing only undoes what it started.
     */
    private static boolean managingFreeze = false;

    public static boolean isBlizzard(class_638 level, class_2338 pos) {
        if (!level.method_8546()) return false;
        class_1959 biome = level.method_23753(pos).comp_349();
        return biome.method_48162(pos) == class_1959.class_1963.field_9383;
    }

    /**
     * Freezing needs exposure, no armor stack at all, and method_7337 and method_7325 both false;
     * otherwise the value only thaws if this class raised it.
     */
    private static void freezeTick(class_310 mc) {
        class_746 player = mc.field_1724;

        boolean exposed = player != null && isBlizzard(mc.field_1687, player.method_24515())
                && mc.field_1687.method_8311(player.method_24515().method_10084());

        // A single non-empty armor stack counts as armored and stops freezing.
        boolean armored = false;
        if (player != null) {
            for (class_1799 armorItem : player.method_5661()) {
                if (!armorItem.method_7960()) { armored = true; break; }
            }
        }

        if (exposed && !armored && !player.method_7337() && !player.method_7325()) {
            managingFreeze = true;
            int current = player.method_32312();
            // Each tick adds 1 + FREEZE_RATE = 2, capped at target; for example, from 0 with a
            // target of 150 it takes 75 ticks.
            int target  = player.method_32315() + 10;
            if (current < target) {
                player.method_32317(Math.min(target, current + 1 + FREEZE_RATE));
            }
        } else if (managingFreeze && player != null && !player.field_27857) {
            // Lowers by THAW_RATE, clamped at 0; managingFreeze clears one tick after the value
            // reaches 0.
            int current = player.method_32312();
            if (current > 0) {
                player.method_32317(Math.max(0, current - THAW_RATE));
            } else {
                managingFreeze = false;
            }
        }
    }

    public static void onClientTick() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        class_746 player = mc.field_1724;

        // With no world or player, both levels keep fading so effects don't snap back later; shake
        // fades twice as fast.
        if (level == null || player == null) {
            intensity = Math.max(0f, intensity - FADE_SPEED);
            shake = Math.max(0f, shake - FADE_SPEED * 2f);
            return;
        }

        class_2338 pos = player.method_24515();
        boolean blizzard = isBlizzard(level, pos);

        boolean exposed = blizzard && level.method_8311(pos.method_10084());

        intensity = class_3532.method_15348(intensity, blizzard ? 1f : 0f, FADE_SPEED);

        shake = class_3532.method_15348(shake, exposed ? 1f : 0f, FADE_SPEED * 2f);

        // Intensity and shake have already been eased this tick; only freezeTick is skipped here.
        if (mc.method_1493()) return;

        freezeTick(mc);
    }


    public static void applyFog(class_4184 camera) {
        if (intensity < 0.01f) return;
        // Only touches fog when method_19334 returns field_27888.
        if (camera.method_19334() != class_5636.field_27888) return;

        float currentFogStart = RenderSystem.getShaderFogStart();
        float currentFogEnd = RenderSystem.getShaderFogEnd();

        float blizzardFogStart = class_3532.method_16439(intensity, currentFogStart, FOG_NEAR);
        float blizzardFogEnd = class_3532.method_16439(intensity, currentFogEnd, FOG_FAR);

        // Math.min lets the blizzard only pull fog closer; an existing nearer end, such as 30
        // against a blended 44, is kept.
        RenderSystem.setShaderFogStart(Math.min(currentFogStart, blizzardFogStart));
        RenderSystem.setShaderFogEnd(Math.min(currentFogEnd, blizzardFogEnd));
    }


    public static float[] modifyFogColor(float r, float g, float b) {
        if (intensity < 0.01f) return null;

        // At most a 55% blend toward the pale target; at intensity 1 with r = 0.2 this gives 0.2 +
        // 0.55 * (0.72 - 0.2) = 0.486.
        float strength = intensity * 0.55f;

        float targetR = 0.72f;
        float targetG = 0.74f;
        float targetB = 0.80f;

        return new float[] {
                class_3532.method_16439(strength, r, targetR),
                class_3532.method_16439(strength, g, targetG),
                class_3532.method_16439(strength, b, targetB),
        };
    }

    // Returns {pitch, yaw} offsets for the first-person camera, or null when idle.
    public static float[] cameraShiver(float partialTick) {
        if (shake < 0.01f) return null;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return null;
        if (!mc.field_1690.method_31044().method_31034()) return null;

        // Age plus partialTick keeps the sway continuous between frames. Each axis mixes two
        // method_15374 terms at unrelated rates, with weights summing to 1 (0.6 + 0.4 and 0.5 +
        // 0.5).
        float t = mc.field_1724.field_6012 + partialTick;

        float pitchNoise = class_3532.method_15374(t * 2.3f) * 0.6f + class_3532.method_15374(t * 5.1f) * 0.4f;
        float yawNoise = class_3532.method_15374(t * 1.9f + 1.3f) * 0.5f + class_3532.method_15374(t * 4.3f + 0.7f) * 0.5f;

        return new float[] {
                pitchNoise * SHAKE_PITCH * shake,
                yawNoise * SHAKE_YAW * shake,
        };
    }

    public static float movementMultiplier() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null || mc.field_1724 == null) return 1.0f;

        class_2338 pos = mc.field_1724.method_24515();
        // Uses the raw exposure test rather than intensity, so the slowdown starts and ends as
        // soon as cover changes.
        return (isBlizzard(level, pos) && level.method_8311(pos.method_10084())) ? SLOWDOWN : 1.0f;
    }
}
