/*
 * Client-side heat wave, active when method_8546 holds and the biome at the player reports
 * field_9384 with a temperature of at least 1.5. Each tick it eases a shared intensity toward 1 if
 * the block above the feet passes method_8311, or toward 0.45 if not. Exposure also spawns sweat
 * drops into a capped list and, only with an integrated server, queues exhaustion on the server's
 * player. render draws a pulsing vignette and the drops from that state, and movementMultiplier
 * recomputes exposure on demand.
 */
package com.galmeza.weatheraddons.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1132;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public class HeatWave {

    private static final class_2960 VIGNETTE_TEXTURE =
            class_2960.method_60655("weather_addons", "textures/gui/heat_vignette.png");

    private static final class_2960 DROPLET_TEXTURE =
            class_2960.method_60655("weather_addons", "textures/gui/droplet.png");

    /**
     * About 5/6 of the normal speed while exposed.
     */
    private static final float SLOWDOWN = 0.8333333f;

    /**
     * Queued on every exposed tick, so 200 ticks add 1.0.
     */
    private static final float EXHAUSTION_PER_TICK = 0.005f;

    private static final float HOT_TEMPERATURE = 1.5f;

    private static final float FADE_SPEED = 0.015f;

    private static final int MAX_SWEAT = 8;

    /**
     * Rolled once per exposed tick while below MAX_SWEAT, giving a new drop about every 17 ticks
     * (1 / 0.06) on average.
     */
    private static final float SWEAT_SPAWN_CHANCE = 0.06f;

    private static float intensity = 0.0f;

    private static final List<SweatDrop> SWEAT = new ArrayList<>();
    private static final class_5819 RANDOM = class_5819.method_43047();

    /**
     * Position and size are screen fractions: x spans 0.1–0.9 of the width, y spans 0.03–0.48 of
     * the height, and size spans 0.045–0.095 of the height. Each drop lives 70–119 ticks.
     */
    private static class SweatDrop {
        final float x, y, size;
        final int lifetime;
        int age = 0;
        float drip = 0f;
        float dripSpeed = 0f;

        SweatDrop(class_5819 rand) {
            this.x = 0.1f + rand.method_43057() * 0.8f;
            this.y = 0.03f + rand.method_43057() * 0.45f;
            this.size = 0.045f + rand.method_43057() * 0.05f;
            this.lifetime = 70 + rand.method_43048(50);
        }

        boolean tick() {
            age++;
            // Speed grows by 0.012 per tick up to 1.6; drip is a pixel offset added in render, so
            // a drop slides faster as it ages.
            dripSpeed = Math.min(1.6f, dripSpeed + 0.012f);
            drip += dripSpeed;
            return age >= lifetime;
        }

        float alpha() {
            float fadeIn = Math.min(1f, age / 4f);
            // Fades in over the first 4 ticks and out over the last 35% of its life; at lifetime
            // 100 and age 80, fadeOut is 20 / 35 ≈ 0.57, so alpha is about 0.23.
            float fadeOut = Math.min(1f, (lifetime - age) / (lifetime * 0.35f));
            return 0.4f * fadeIn * Math.max(0f, fadeOut);
        }
    }

    // "Rain" in a hot biome without precipitation counts as a heat wave.
    public static boolean isHeatwave(class_638 level, class_2338 pos) {
        if (!level.method_8546()) return false;
        class_1959 biome = level.method_23753(pos).comp_349();
        return biome.method_48162(pos) == class_1959.class_1963.field_9384
                && biome.method_8712() >= HOT_TEMPERATURE;
    }

    public static void onClientTick() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        class_746 player = mc.field_1724;

        // Aging runs before both the null check and the method_1493 check, so drops keep dripping
        // and expiring even with no world.
        SWEAT.removeIf(SweatDrop::tick);

        if (level == null || player == null) {
            intensity = Math.max(0f, intensity - FADE_SPEED);
            return;
        }

        class_2338 pos = player.method_24515();
        boolean heatwave = isHeatwave(level, pos);
        boolean exposed = heatwave && level.method_8311(pos.method_10084());

        // Being sheltered during a heat wave still targets 0.45, so the vignette stays partly
        // visible.
        intensity = class_3532.method_15348(intensity, heatwave ? (exposed ? 1f : 0.45f) : 0f, FADE_SPEED);

        if (mc.method_1493()) return;

        if (exposed && SWEAT.size() < MAX_SWEAT && RANDOM.method_43057() < SWEAT_SPAWN_CHANCE) {
            SWEAT.add(new SweatDrop(RANDOM));
        }

        if (exposed && !player.method_7337() && !player.method_7325()) {
            // Exhaustion goes to the integrated server's player, on the server's own thread, so on
            // a remote server it does nothing.
            class_1132 server = mc.method_1576();
            if (server != null) {
                // Looks up the server player by the client player's method_5667 value; if none is
                // found, nothing is queued.
                class_3222 serverPlayer = server.method_3760().method_14602(player.method_5667());
                if (serverPlayer != null) {
                    // Runs through execute, so each exposed tick enqueues its own task on the
                    // server.
                    server.execute(() -> serverPlayer.method_7322(EXHAUSTION_PER_TICK));
                }
            }
        }
    }

    public static float movementMultiplier() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null || mc.field_1724 == null) return 1.0f;

        class_2338 pos = mc.field_1724.method_24515();
        return (isHeatwave(level, pos) && level.method_8311(pos.method_10084())) ? SLOWDOWN : 1.0f;
    }

    public static void render(class_332 guiGraphics, class_9779 deltaTracker) {
        class_310 mc = class_310.method_1551();
        // The same method_31034 gate used by cameraShiver and the rain overlay.
        if (!mc.field_1690.method_31044().method_31034()) return;

        int screenW = guiGraphics.method_51421();
        int screenH = guiGraphics.method_51443();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        if (intensity > 0.01f && mc.field_1724 != null) {
            float t = mc.field_1724.field_6012 + deltaTracker.method_60637(false);
            // The pulse factor swings between 0.9 and 1.0, so at intensity 1 the vignette alpha
            // ranges over 0.495–0.55.
            float pulse = 0.9f + 0.1f * class_3532.method_15374(t * 0.06f);

            guiGraphics.method_51422(1f, 1f, 1f, 0.55f * intensity * pulse);
            guiGraphics.method_25293(VIGNETTE_TEXTURE, 0, 0, screenW, screenH,
                    0f, 0f, 128, 128, 128, 128);
        }

        for (SweatDrop drop : SWEAT) {
            float alpha = drop.alpha();
            if (alpha <= 0.01f) continue;

            // Size scales with screen height on both axes, so drops stay square; subtracting half
            // the size centers each drop on its point.
            int sz = Math.round(drop.size * screenH);
            int x = Math.round(drop.x * screenW - sz / 2f);
            int y = Math.round(drop.y * screenH - sz / 2f + drop.drip);

            guiGraphics.method_51422(1f, 0.96f, 0.9f, alpha);
            guiGraphics.method_25293(DROPLET_TEXTURE, x, y, sz, sz,
                    0f, 0f, 64, 64, 64, 64);
        }

        // Resets the tint, so later HUD drawing does not inherit the last drop's color or alpha.
        guiGraphics.method_51422(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
