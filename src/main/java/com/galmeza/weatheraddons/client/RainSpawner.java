package com.galmeza.weatheraddons.client;

import com.galmeza.weatheraddons.ModParticles;
import com.galmeza.weatheraddons.client.particle.WeatherParticleBudget;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;

/**
 * Emits rain and snow into the world around the player. Runs every client tick while it is
 * raining, stops while paused. Density scales with the vanilla rain level and the particle
 * setting.
 */
public class RainSpawner {

    // Near pool: dense rain/snow column right around the player.
    private static final int NEAR_RADIUS = 24;
    // Far pool: sparser precipitation out to the render distance.
    private static final int FAR_RADIUS_MAX = 56;
    /**
     * The far ring gets ceil(count * 0.45) attempts. For example, a near count of 72 gives 33 far
     * attempts.
     */
    private static final float FAR_DENSITY = 0.45f;

    /**
     * This counter only advances on ticks that reach the sound step. The sound plays when
     * nextInt(3) < counter, so it fires every 2 to 4 of those ticks: never at 0, 1/3 at 1, 2/3 at
     * 2, always at 3.
     */
    private static int rainSoundTime;
    // Current blizzard travel direction (radians), drifting slowly so wind streaks shift.
    private static float windAngle;

    /**
     * Returns early with no level or player, when method_1493 is true, or with rain level at or
     * below zero. windAngle and the sound counter hold still on those ticks.
     */
    public static void onClientTick() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null || mc.field_1724 == null || mc.method_1493()) {
            return;
        }

        float rainLevel = level.method_8430(1.0f);
        if (rainLevel <= 0.0f) {
            return;
        }

        class_5819 random = level.field_9229;
        class_2338 playerPos = mc.field_1724.method_24515();
        // Random walk of at most ±0.01 rad per tick. It is never wrapped, which is harmless
        // because only cos/sin read it.
        windAngle += (random.method_43057() - 0.5f) * 0.02f;

        // Center the column a bit ahead of motion so precipitation is "arriving" at the player.
        class_243 vel = mc.field_1724.method_18798();
        // Leads by 18 ticks of velocity, clamped to ±24. For example, 0.5 gives 9 blocks ahead and
        // 2.0 is cut to 24.
        int centerX = class_3532.method_15357(mc.field_1724.method_23317()
                + class_3532.method_15350(vel.field_1352 * 18.0, -NEAR_RADIUS, NEAR_RADIUS));
        int centerZ = class_3532.method_15357(mc.field_1724.method_23321()
                + class_3532.method_15350(vel.field_1350 * 18.0, -NEAR_RADIUS, NEAR_RADIUS));

        boolean blizzard = Blizzard.isBlizzard(level, playerPos);

        // Every 100th value of field_6012 the count is lowered to the parsed engine total. Text
        // that is not a plain integer skips the clamp.
        if (mc.field_1724.field_6012 % 100 == 0) {
            try {
                WeatherParticleBudget.clampTo(Integer.parseInt(mc.field_1713.method_3052()));
            } catch (NumberFormatException ignored) {
            }
        }

        // Base count per tick from the particle setting.
        int base = switch (mc.field_1690.method_42475().method_41753()) {
            case field_18197 -> 72;
            case field_18198 -> 32;
            case field_18199 -> 12;
        };
        // Blizzards are denser at the same vanilla rainLevel.
        int count = class_3532.method_15386(base * rainLevel * (blizzard ? 1.3f : 1.0f));
        for (int i = 0; i < count; i++) {
            // nextInt(49) - 24 spans -24..24 inclusive, a 49 x 49 square. Each attempt may still
            // spawn nothing.
            int x = centerX + random.method_43048(NEAR_RADIUS * 2 + 1) - NEAR_RADIUS;
            int z = centerZ + random.method_43048(NEAR_RADIUS * 2 + 1) - NEAR_RADIUS;
            trySpawnColumn(level, random, playerPos, x, z, blizzard, false);
        }

        // Far pool: a thin outer ring that extends the visual range beyond the near column.
        int fogRadius = Math.min(FAR_RADIUS_MAX, mc.field_1690.method_42503().method_41753() * 16 - 8);
        if (blizzard) {
            fogRadius = Math.min(fogRadius, 40);
        }
        // The ring needs a radius above 28, so an option value of 2 (radius 24) gets no far pool.
        if (fogRadius > NEAR_RADIUS + 4) {
            int farCount = class_3532.method_15386(count * FAR_DENSITY);
            double nearSq = NEAR_RADIUS * NEAR_RADIUS;
            double farSq = (double) fogRadius * fogRadius;
            for (int i = 0; i < farCount; i++) {
                double angle = random.method_43058() * Math.PI * 2.0;
                // sqrt keeps the ring area-uniform between the near edge and the far edge.
                double r = Math.sqrt(class_3532.method_16436(random.method_43058(), nearSq, farSq));
                int x = centerX + class_3532.method_15357(Math.cos(angle) * r);
                int z = centerZ + class_3532.method_15357(Math.sin(angle) * r);
                trySpawnColumn(level, random, playerPos, x, z, blizzard, true);
            }
        }

        // Rain ambience: quieter and lower when the rain falls above a covered player.
        if (random.method_43048(3) < rainSoundTime++) {
            rainSoundTime = 0;
            int rx = playerPos.method_10263() + random.method_43048(21) - 10;
            int rz = playerPos.method_10260() + random.method_43048(21) - 10;
            int ry = level.method_8624(class_2902.class_2903.field_13197, rx, rz);
            class_2338 soundPos = new class_2338(rx, ry, rz);
            class_1959 biome = level.method_23753(soundPos).comp_349();
            if (biome.method_48162(soundPos) == class_1959.class_1963.field_9382) {
                // Covered means the sound column tops out above the player's feet + 1 and the
                // player's own column top is above the player's block Y.
                if (ry > playerPos.method_10264() + 1
                        && level.method_8624(class_2902.class_2903.field_13197, playerPos.method_10263(),
                                playerPos.method_10260())
                                > class_3532.method_15375(playerPos.method_10264())) {
                    level.method_45446(soundPos, class_3417.field_15020, class_3419.field_15252,
                            0.1f, 0.5f, false);
                } else {
                    level.method_45446(soundPos, class_3417.field_14946, class_3419.field_15252,
                            0.2f, 1.0f, false);
                }
            }
        }
    }

    /**
     * Tries one particle at column (x, z). It stops when the budget is full or method_8393 rejects
     * chunk (x >> 4, z >> 4); >> floors, so -1 maps to chunk -1.
     */
    private static void trySpawnColumn(class_638 level, class_5819 random, class_2338 playerPos,
            int x, int z, boolean blizzard, boolean far) {
        if (!WeatherParticleBudget.hasRoom()) {
            return;
        }
        if (!level.method_8393(x >> 4, z >> 4)) {
            return;
        }
        int topY = level.method_8624(class_2902.class_2903.field_13197, x, z);
        class_2338 surface = new class_2338(x, topY, z);
        class_1959 biome = level.method_23753(surface).comp_349();
        class_1959.class_1963 precipitation = biome.method_48162(surface);

        if (precipitation == class_1959.class_1963.field_9382) {
            // Starts at least 8 above the player and at least 1 above the surface, plus 0..9. For
            // example, ground 64 with the player at 70 gives 78..87.
            double topSpawn = Math.max(topY + 1, playerPos.method_10264() + 8) + random.method_43048(10);
            // Some drops start partway down the column instead of all at the top.
            boolean blockRain = random.method_43057() < 0.35f;
            double spawnY = blockRain
                    ? class_3532.method_16436(random.method_43058(), topY + 2.0, topSpawn)
                    : topSpawn;
            // Velocity is zero because RainDropParticle sets its own.
            level.method_8406(ModParticles.RAIN_DROP,
                    x + random.method_43058(), spawnY, z + random.method_43058(), 0.0, 0.0, 0.0);
        } else if (precipitation == class_1959.class_1963.field_9383) {
            // Thin out snow columns: every second one near, every third one far; blizzards only
            // thin the far ring.
            int skip = far ? 3 : 2;
            if (blizzard) {
                if (far && random.method_43048(2) != 0) {
                    return;
                }
            } else if (random.method_43048(skip) != 0) {
                return;
            }
            double topSpawn = Math.max(topY + 1, playerPos.method_10264() + 6) + random.method_43048(8);
            // Pick a height from the whole band, the lower layer or the upper layer.
            double layerHeight = Math.max(6.0, topSpawn - Math.max(topY + 1, playerPos.method_10264()));
            double layer2Top = topSpawn + layerHeight;
            float roll = random.method_43057();
            double spawnY;
            // Splits 45% whole band, 28% lower layer, 27% upper layer.
            if (roll < 0.45f) {
                spawnY = class_3532.method_16436(random.method_43058(), topY + 1.0, layer2Top);
            } else if (roll < 0.73f) {
                spawnY = class_3532.method_16436(random.method_43058(),
                        Math.max(topY + 1.0, topSpawn - layerHeight), topSpawn);
            } else {
                spawnY = class_3532.method_16436(random.method_43058(), topSpawn, layer2Top);
            }
            // Blizzards drift sideways fast and fall faster; other snow only sways a bit in
            // the particle tick.
            double vx = 0.0, vz = 0.0, vy = 0.0;
            if (blizzard) {
                // Speed is 0.10..0.17 per tick. vx, vy, vz reach SnowflakeParticle as windX,
                // extraFall and windZ, so the positive vy makes flakes fall faster.
                double speed = 0.10 + random.method_43058() * 0.07;
                vx = Math.cos(windAngle) * speed;
                vz = Math.sin(windAngle) * speed;
                vy = 0.12;
            }
            level.method_8406(ModParticles.SNOWFLAKE,
                    x + random.method_43058(), spawnY, z + random.method_43058(), vx, vy, vz);
        }
    }
}
