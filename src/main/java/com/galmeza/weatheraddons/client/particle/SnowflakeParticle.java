/*
 * Snowflake particle for the mod's weather: the constructor counts it into WeatherParticleBudget,
 * takes its wind from the spawn dx/dz and extra fall speed from dy, and sizes its lifetime from
 * the heightmap. Each tick moves it with wind plus sway. Flakes within 12 blocks of the camera at
 * spawn stop on block collision, and farther flakes stop on a cached heightmap column. Stopped
 * flakes settle and fade, or vanish with a splash on water. method_3085 gives the budget slot back
 * exactly once. Rendering uses two spinning crossed quads up close and one camera-facing quad
 * beyond 26 blocks.
 */
package com.galmeza.weatheraddons.client.particle;

import com.galmeza.weatheraddons.ModParticles;

import net.minecraft.class_2338;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * A snowflake as a small spinning quad pair that drifts with the wind. Within 12 blocks of the
 * camera it uses block collision; farther out it lands on the heightmap.
 */
public class SnowflakeParticle extends class_4003 {

    /**
     * Half edge in blocks before scaling; at the 2.2 maximum scale it becomes about 0.099.
     */
    private static final float HALF = 0.045f;
    /**
     * Compared once at spawn, so a flake keeps its collision mode even if the camera later moves
     * closer or away.
     */
    private static final double PHYSICS_MAX_DIST = 12.0;
    /**
     * Squared so render can compare it against a squared distance without a sqrt.
     */
    private static final double BILLBOARD_DIST_SQ = 26.0 * 26.0;

    /**
     * Radians per tick, in the range [-0.14, 0.14), so flakes spin either way at different rates.
     */
    private final float spinSpeed;
    /**
     * Offsets both the sway and the starting spin angle so flakes spawned in the same tick don't
     * move in lockstep.
     */
    private final float swayPhase;
    /**
     * Constant for the flake's life; RainSpawner passes a nonzero wind only for blizzard flakes.
     */
    private final double windX;
    private final double windZ;
    private final float scale;

    /**
     * Once set, tick skips movement and collision and only fades the flake.
     */
    private boolean landed;
    private int cachedLight;
    private boolean budgetReleased;

    /**
     * The MIN_VALUE sentinels make the first far-flake tick differ from the cached column and
     * query the heightmap.
     */
    private int groundY = Integer.MIN_VALUE;
    private int columnX = Integer.MIN_VALUE;
    private int columnZ = Integer.MIN_VALUE;

    protected SnowflakeParticle(class_638 level, double x, double y, double z,
            double windX, double extraFall, double windZ) {
        super(level, x, y, z);
        // Counted here, so the count only drops when method_3085 runs;
        // WeatherParticleBudget.clampTo corrects for flakes dropped without it.
        WeatherParticleBudget.onSpawn();
        this.method_3080(0.05f, 0.05f);
        this.field_3844 = 0.0f;
        this.windX = windX;
        this.windZ = windZ;
        // Fall speed, faster in a blizzard.
        this.field_3869 = -0.10 - this.field_3840.method_43058() * 0.08 - extraFall;
        this.field_3841 = 0.85f;
        this.spinSpeed = (this.field_3840.method_43057() - 0.5f) * 0.28f;
        this.swayPhase = this.field_3840.method_43057() * ((float) Math.PI * 2f);

        double camDist = Math.sqrt(class_310.method_1551().field_1773.method_19418()
                .method_19326().method_1028(x, y, z));
        this.field_3862 = camDist <= PHYSICS_MAX_DIST;
        this.scale = (float) class_3532.method_15350(1.0 + (camDist - 20.0) / 30.0, 1.0, 2.2);

        // Lifetime: time to fall to the surface plus 40 ticks, capped lower for far flakes and
        // for blizzard flakes.
        int surfaceY = level.method_8624(class_2902.class_2903.field_13197,
                class_3532.method_15357(x), class_3532.method_15357(z));
        // Example: spawned at y=80 over a surface at 70 with fall speed 0.14 gives 10/0.14 = 71,
        // plus 40 = 111 ticks. If y is below the surface the result can fall under 40 or below
        // zero, and the first tick removes the flake.
        int fallTicks = (int) ((y - surfaceY) / Math.max(0.08, -this.field_3869)) + 40;
        // Example: a near non-blizzard flake keeps 111 under the 240 cap, while a far blizzard
        // flake is cut to 110.
        int cap = camDist > 24.0 ? (extraFall > 0.0 ? 110 : 150) : (extraFall > 0.0 ? 160 : 240);
        this.field_3847 = Math.min(fallTicks, cap);

        this.cachedLight = this.method_3068(1.0f);
    }

    @Override
    public void method_3085() {
        if (!budgetReleased) {
            budgetReleased = true;
            WeatherParticleBudget.onRemove();
        }
        super.method_3085();
    }

    @Override
    public void method_3070() {
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        // Alpha starts at 0.85 and is multiplied by 0.78 per tick, so it drops under 0.05 after 12
        // ticks; age no longer advances, so the lifetime check no longer applies.
        if (this.landed) {
            // Landed flakes fade out quickly.
            this.field_3841 *= 0.78f;
            if (this.field_3841 < 0.05f) {
                this.method_3085();
            }
            return;
        }
        // The age counter is compared before incrementing, so a lifetime of L allows L moving
        // ticks.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        // Velocity is rebuilt every tick from the fixed wind plus a 0.015 sway. The two axes use
        // different frequencies, so the path wanders instead of tracing a circle.
        this.field_3852 = this.windX + Math.sin((this.field_3866 + this.swayPhase) * 0.08) * 0.015;
        this.field_3850 = this.windZ + Math.cos((this.field_3866 + this.swayPhase) * 0.07) * 0.015;
        this.method_3069(this.field_3852, this.field_3869, this.field_3850);
        // Per-tick light cache (world only changes on tick advances).
        this.cachedLight = this.method_3068(1.0f);

        // Block collision for close flakes only.
        if (this.field_3862) {
            // Read right after the move, so it reflects this tick's movement; settle zeroes
            // velocity so the flake stays put while fading.
            if (this.field_3845) {
                settle();
                return;
            }
            class_2338 pos = class_2338.method_49637(this.field_3874, this.field_3854, this.field_3871);
            // A flake that enters a fluid block is removed at once instead of settling.
            if (!this.field_3851.method_8316(pos).method_15769()) {
                waterSplash();
                this.method_3085();
                return;
            }
        } else {
            // Far flakes land on the heightmap, re-queried when entering a new column.
            int bx = class_3532.method_15357(this.field_3874);
            int bz = class_3532.method_15357(this.field_3871);
            if (bx != this.columnX || bz != this.columnZ) {
                this.columnX = bx;
                this.columnZ = bz;
                this.groundY = this.field_3851.method_8624(class_2902.class_2903.field_13197, bx, bz);
            }
            // Snaps to 0.02 above the cached height, then checks the block half a block below that
            // height to decide between splash and settle.
            if (this.field_3854 <= this.groundY + 0.03) {
                this.field_3854 = this.groundY + 0.02;
                if (!this.field_3851.method_8316(
                        class_2338.method_49637(this.field_3874, this.groundY - 0.5, this.field_3871)).method_15769()) {
                    waterSplash();
                    this.method_3085();
                } else {
                    settle();
                }
            }
        }
    }

    /**
     * Skipped beyond 24 blocks of the camera; otherwise spawns one or two splash particles with a
     * smaller spread and lift than rain's splash.
     */
    private void waterSplash() {
        if (class_310.method_1551().field_1773.method_19418().method_19326()
                .method_1028(this.field_3874, this.field_3854, this.field_3871) > 24.0 * 24.0) {
            return;
        }
        int drops = 1 + this.field_3840.method_43048(2);
        for (int i = 0; i < drops; i++) {
            this.field_3851.method_8406(ModParticles.RAIN_SPLASH, this.field_3874, this.field_3854 + 0.02,
                    this.field_3871,
                    (this.field_3840.method_43058() - 0.5) * 0.08,
                    0.05 + this.field_3840.method_43058() * 0.06,
                    (this.field_3840.method_43058() - 0.5) * 0.08);
        }
    }

    /**
     * Does not remove the flake; tick's landed branch fades it out over the following ticks.
     */
    private void settle() {
        this.landed = true;
        this.field_3852 = 0.0;
        this.field_3869 = 0.0;
        this.field_3850 = 0.0;
    }

    @Override
    public void method_3074(class_4588 buffer, class_4184 camera, float partialTick) {
        class_243 cam = camera.method_19326();
        // Interpolates between the position saved at the start of the tick and the current one,
        // relative to the camera, so motion is smooth between ticks.
        float px = (float) (class_3532.method_16436(partialTick, this.field_3858, this.field_3874) - cam.method_10216());
        float py = (float) (class_3532.method_16436(partialTick, this.field_3838, this.field_3854) - cam.method_10214());
        float pz = (float) (class_3532.method_16436(partialTick, this.field_3856, this.field_3871) - cam.method_10215());
        float half = HALF * this.scale;
        int light = this.cachedLight;

        double distCenter = px * (double) px + py * (double) py + pz * (double) pz;
        if (distCenter > BILLBOARD_DIST_SQ) {
            // (pz, -px)/d is the horizontal direction perpendicular to the line of sight, so the
            // single quad faces the camera; when the camera is almost straight above or below, d
            // is near zero and nothing is drawn.
            float d = (float) Math.sqrt((double) px * px + (double) pz * pz);
            if (d < 0.001f) {
                return;
            }
            float rx = (pz / d) * half;
            float rz = (-px / d) * half;
            quad(buffer, px - rx, pz - rz, px + rx, pz + rz, py, half, light);
            return;
        }

        // Spin around the vertical axis; the second quad is perpendicular to the first.
        float angle = (this.field_3866 + partialTick) * this.spinSpeed + this.swayPhase;
        float c = class_3532.method_15362(angle) * half;
        float s = class_3532.method_15374(angle) * half;
        quadFacing(buffer, px, py, pz, c, s, half, light);
        // (-s, c) is (c, s) turned 90 degrees, which keeps the second quad perpendicular to the
        // first.
        quadFacing(buffer, px, py, pz, -s, c, half, light);
    }

    /** Quad from (px-dx, pz-dz) to (px+dx, pz+dz), made front-facing from the camera. */
    private void quadFacing(class_4588 buffer, float px, float py, float pz,
            float dx, float dz, float hh, int light) {
        // The sign of this cross product tells which side the camera is on, and the vertex order
        // is swapped so the quad's winding faces the camera.
        if ((pz * dx - px * dz) > 0) {
            quad(buffer, px - dx, pz - dz, px + dx, pz + dz, py, hh, light);
        } else {
            quad(buffer, px + dx, pz + dz, px - dx, pz - dz, py, hh, light);
        }
    }

    /** Vertical quad from (x1,z1) to (x2,z2) around the given center height. */
    private void quad(class_4588 buffer, float x1, float z1, float x2, float z2,
            float py, float hh, int light) {
        float u0 = this.method_18133();
        float u1 = this.method_18134();
        float v0 = this.method_18135();
        float v1 = this.method_18136();
        float yBottom = py - hh;
        float yTop = py + hh;

        buffer.method_22912(x1, yBottom, z1).method_22913(u0, v1)
                .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841).method_60803(light);
        buffer.method_22912(x1, yTop, z1).method_22913(u0, v0)
                .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841).method_60803(light);
        buffer.method_22912(x2, yTop, z2).method_22913(u1, v0)
                .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841).method_60803(light);
        buffer.method_22912(x2, yBottom, z2).method_22913(u1, v1)
                .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841).method_60803(light);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    public static class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                double x, double y, double z, double dx, double dy, double dz) {
            // The spawn velocity is reused as parameters: dx and dz become wind, and dy becomes
            // extra fall speed (0.12 for blizzard flakes, 0 otherwise).
            SnowflakeParticle p = new SnowflakeParticle(level, x, y, z, dx, dy, dz);
            p.method_18140(this.sprites);
            return p;
        }
    }
}
