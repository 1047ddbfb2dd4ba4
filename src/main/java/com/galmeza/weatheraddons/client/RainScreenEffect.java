/*
 * Keeps a list of rain droplets or frost patches for the HUD. While method_8430(1.0f) is above 0
 * and the player's head is open overhead, each tick may add one entry whose kind follows the
 * biome's precipitation at the head. onClientTick ages and removes entries, and render only draws
 * the same static list. Snow where Blizzard.isBlizzard also holds raises both the cap and the
 * spawn chance.
 */
package com.galmeza.weatheraddons.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_9779;

public class RainScreenEffect {

    private static final class_2960 DROPLET_TEXTURE =
            class_2960.method_60655("weather_addons", "textures/gui/droplet.png");

    private static final class_2960 FROST_TEXTURE =
            class_2960.method_60655("weather_addons", "textures/gui/frost.png");

    private static final int MAX_DROPLETS = 14;

    private static final int MAX_DROPLETS_BLIZZARD = 22;

    private static final float SPAWN_CHANCE = 0.13f;

    private static final float RAIN_SIZE_BASE = 0.06f;
    private static final float RAIN_SIZE_RAND = 0.084f;
    private static final float SNOW_SIZE_MULT = 1.25f;

    private static final List<Droplet> DROPLETS = new ArrayList<>();
    private static final class_5819 RANDOM = class_5819.method_43047();

    /**
     * Selects texture, size, lifetime, peak alpha and whether the entry drips.
     */
    private enum Kind { RAIN, SNOW }

    private static class Droplet {
        final Kind kind;
        final float x, y;
        final float size;
        final int lifetime;
        final float maxAlpha;
        int age = 0;
        float drip = 0f;
        float dripSpeed = 0f;

        /**
         * RAIN droplets span 0.06–0.144 of the screen height, last 50–99 ticks and peak at 0.45
         * alpha; SNOW is 1.25 times that size, lasts 70–139 ticks and peaks at 0.55.
         */
        Droplet(class_5819 rand, Kind kind) {
            this.kind = kind;
            this.x = 0.06f + rand.method_43057() * 0.88f;
            this.y = 0.05f + rand.method_43057() * 0.75f;
            float baseSize = RAIN_SIZE_BASE + rand.method_43057() * RAIN_SIZE_RAND;
            if (kind == Kind.SNOW) {
                this.size = baseSize * SNOW_SIZE_MULT;
                this.lifetime = 70 + rand.method_43048(70);
                this.maxAlpha = 0.55f;
            } else {
                this.size = baseSize;
                this.lifetime = 50 + rand.method_43048(50);
                this.maxAlpha = 0.45f;
            }
        }

        boolean tick() {
            age++;
            // Only rain drips, and its speed grows 0.004 per tick with no cap; after 50 ticks drip
            // is 0.004 * 1275 = 5.1 pixels.
            if (kind == Kind.RAIN) {
                dripSpeed += 0.004f;
                drip += dripSpeed;
            }
            return age >= lifetime;
        }

        float alpha() {
            float fadeIn  = Math.min(1f, age / 4f);
            // Fade-out covers the last 45% of life.
            float fadeOut = Math.min(1f, (lifetime - age) / (lifetime * 0.45f));
            return maxAlpha * fadeIn * Math.max(0f, fadeOut);
        }
    }

    public static void onClientTick() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        // Returns before aging, so existing droplets stay frozen while method_1493 is true or
        // there is no world.
        if (level == null || mc.field_1724 == null || mc.method_1493()) return;

        DROPLETS.removeIf(Droplet::tick);

        float rainLevel = level.method_8430(1.0f);
        // Droplets keep aging after rain stops; only spawning halts.
        if (rainLevel <= 0f) return;

        class_2338 headPos = mc.field_1724.method_24515().method_10084();
        Kind kind = precipitationOnPlayer(level, headPos);
        if (kind == null) return;

        boolean blizzard = kind == Kind.SNOW && Blizzard.isBlizzard(level, mc.field_1724.method_24515());
        int max = blizzard ? MAX_DROPLETS_BLIZZARD : MAX_DROPLETS;
        // In a blizzard the chance is 0.13 * rainLevel * 2.2, about 0.286 at rainLevel 1, against
        // 0.13 otherwise.
        float chance = SPAWN_CHANCE * rainLevel * (blizzard ? 2.2f : 1f);

        // At most one droplet is added per tick, and only while below the cap.
        if (DROPLETS.size() < max && RANDOM.method_43057() < chance) {
            DROPLETS.add(new Droplet(RANDOM, kind));
        }
    }

    private static Kind precipitationOnPlayer(class_638 level, class_2338 headPos) {
        // The head must pass method_8311, and the heightmap at its column must not exceed the
        // head's y, so any cover overhead stops new droplets.
        if (!level.method_8311(headPos)) return null;
        if (level.method_8624(
                class_2902.class_2903.field_13197, headPos.method_10263(), headPos.method_10260())
                > headPos.method_10264()) return null;

        class_1959 biome = level.method_23753(headPos).comp_349();
        // field_9384 yields null, so no droplet spawns for it.
        return switch (biome.method_48162(headPos)) {
            case field_9382 -> Kind.RAIN;
            case field_9383 -> Kind.SNOW;
            case field_9384 -> null;
        };
    }

    public static void render(class_332 guiGraphics, class_9779 deltaTracker) {
        // Returns before touching blend state when there is nothing to draw.
        if (DROPLETS.isEmpty()) return;

        class_310 mc = class_310.method_1551();
        if (!mc.field_1690.method_31044().method_31034()) return;

        int screenW = guiGraphics.method_51421();
        int screenH = guiGraphics.method_51443();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        for (Droplet droplet : DROPLETS) {
            float alpha = droplet.alpha();
            if (alpha <= 0.01f) continue;

            int sz = Math.round(droplet.size * screenH);
            int x  = Math.round(droplet.x * screenW - sz / 2f);
            int y  = Math.round(droplet.y * screenH - sz / 2f + droplet.drip);

            guiGraphics.method_51422(1f, 1f, 1f, alpha);
            // Both textures are sampled as 64x64 regions.
            class_2960 texture = droplet.kind == Kind.SNOW ? FROST_TEXTURE : DROPLET_TEXTURE;
            guiGraphics.method_25293(texture, x, y, sz, sz,
                    0f, 0f, 64, 64, 64, 64);
        }

        guiGraphics.method_51422(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
