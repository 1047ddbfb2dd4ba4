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
 * Rain drop drawn as vertical quads: two crossed quads up close, one camera-facing quad farther
 * out. Block collision only runs within 12 blocks of the camera; otherwise the drop lands on the
 * heightmap.
 */
public class RainDropParticle extends class_4003 {

    private static final float HALF_WIDTH = 0.03f;
    private static final float HALF_HEIGHT = 0.33f;
    private static final double PHYSICS_MAX_DIST = 12.0;
    /**
     * Compared against squared distance to avoid a sqrt: 676, i.e. 26 blocks.
     */
    private static final double BILLBOARD_DIST_SQ = 26.0 * 26.0;
    private static final double SPLASH_MAX_DIST_SQ = 24.0 * 24.0;

    /**
     * 1.0 up to 20 blocks, 2.0 at 50, capped at 2.5 from 65 blocks.
     */
    private final float scale;
    // Light is cached per tick so rendering doesn't look it up every frame.
    private int cachedLight;
    // The budget is released only once, even if remove() is called again.
    private boolean budgetReleased;

    // Per-column ground cache: drops within an unmoved column don't re-query the heightmap.
    private int groundY = Integer.MIN_VALUE;
    /**
     * MIN_VALUE forces a heightmap lookup on the first tick.
     */
    private int columnX = Integer.MIN_VALUE;
    private int columnZ = Integer.MIN_VALUE;

    /**
     * Every construction counts toward the budget. Only method_3085 releases it, so every exit
     * path must reach it.
     */
    protected RainDropParticle(class_638 level, double x, double y, double z) {
        super(level, x, y, z);
        WeatherParticleBudget.onSpawn();
        this.method_3080(0.02f, 0.1f);
        this.field_3844 = 0.0f;
        // Slight random horizontal drift per drop.
        this.field_3852 = (this.field_3840.method_43058() - 0.5) * 0.02;
        // Starts falling at 0.70..0.90 per tick.
        this.field_3869 = -0.70 - this.field_3840.method_43058() * 0.2;
        this.field_3850 = (this.field_3840.method_43058() - 0.5) * 0.02;
        // At most 80 ticks before forced removal.
        this.field_3847 = 80;
        this.field_3841 = 0.5f;
        // Same pale blue tint for every drop.
        this.method_3084(0.75f, 0.85f, 1.0f);

        // Block collision only for close drops.
        double camDist = Math.sqrt(class_310.method_1551().field_1773.method_19418()
                .method_19326().method_1028(x, y, z));
        // Decided once from spawn distance and not updated as the camera moves.
        this.field_3862 = camDist <= PHYSICS_MAX_DIST;
        // Drops get thicker with distance so they stay readable.
        this.scale = (float) class_3532.method_15350(1.0 + (camDist - 20.0) / 30.0, 1.0, 2.5);

        // Set here so a frame drawn before the first tick has light.
        this.cachedLight = this.method_3068(1.0f);
    }

    @Override
    public void method_3085() {
        // The release happens once however often method_3085 runs. Otherwise the count would drop
        // twice for one drop.
        if (!budgetReleased) {
            budgetReleased = true;
            WeatherParticleBudget.onRemove();
        }
        super.method_3085();
    }

    @Override
    public void method_3070() {
        // The previous position is saved before moving, because method_3074 interpolates from it.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        // Accelerates 0.06 per tick and reaches the -1.3 cap after 10 ticks from -0.7.
        this.field_3869 -= 0.06;
        if (this.field_3869 < -1.3) {
            this.field_3869 = -1.3;
        }
        // Holds the fall requested this tick, saved before the move for the stall test below.
        double expectedY = this.field_3869;

        this.method_3069(this.field_3852, this.field_3869, this.field_3850);
        // Per-tick, not per-frame: the world only changes when ticks advance.
        this.cachedLight = this.method_3068(1.0f);

        // Ground collision from the heightmap, re-queried when the drop enters a new column.
        int bx = class_3532.method_15357(this.field_3874);
        int bz = class_3532.method_15357(this.field_3871);
        if (bx != this.columnX || bz != this.columnZ) {
            this.columnX = bx;
            this.columnZ = bz;
            this.groundY = this.field_3851.method_8624(class_2902.class_2903.field_13197, bx, bz);
        }

        // Applies to every drop, near ones included. It snaps 0.02 above the heightmap top.
        if (this.field_3854 <= this.groundY + 0.05) {
            // Snap to the surface and splash.
            this.field_3854 = this.groundY + 0.02;
            // 0.1 below the snapped Y floors into the block under the surface.
            boolean water = !this.field_3851.method_8316(
                    class_2338.method_49637(this.field_3874, this.field_3854 - 0.1, this.field_3871)).method_15769();
            splash(water);
            this.method_3085();
            return;
        }

        // Block collision for close drops only, so rain near the camera doesn't pass through
        // overhangs the heightmap can't see.
        if (this.field_3862) {
            class_2338 pos = class_2338.method_49637(this.field_3874, this.field_3854, this.field_3871);
            boolean inWater = !this.field_3851.method_8316(pos).method_15769();
            // Landed means a collision flag, or a requested fall of over 0.01 that moved Y less
            // than 1e-4.
            boolean landed = this.field_3845
                    || (expectedY < -0.01 && Math.abs(this.field_3854 - this.field_3838) < 1.0E-4);
            if (landed || inWater) {
                splash(inWater);
                this.method_3085();
            }
        }
    }

    /**
     * Spawns 2 to 4 splash particles, and none beyond 24 blocks (576 squared).
     */
    private void splash(boolean inWater) {
        // No splashes far from the camera.
        if (class_310.method_1551().field_1773.method_19418().method_19326()
                .method_1028(this.field_3874, this.field_3854, this.field_3871) > SPLASH_MAX_DIST_SQ) {
            return;
        }
        int drops = 2 + this.field_3840.method_43048(3);
        for (int i = 0; i < drops; i++) {
            this.field_3851.method_8406(ModParticles.RAIN_SPLASH, this.field_3874, this.field_3854 + 0.05,
                    this.field_3871,
                    (this.field_3840.method_43058() - 0.5) * 0.18,
                    0.10 + this.field_3840.method_43058() * 0.14,
                    (this.field_3840.method_43058() - 0.5) * 0.18);
        }
    }

    @Override
    public void method_3074(class_4588 buffer, class_4184 camera, float partialTick) {
        class_243 cam = camera.method_19326();
        float px = (float) (class_3532.method_16436(partialTick, this.field_3858, this.field_3874) - cam.method_10216());
        float py = (float) (class_3532.method_16436(partialTick, this.field_3838, this.field_3854) - cam.method_10214());
        float pz = (float) (class_3532.method_16436(partialTick, this.field_3856, this.field_3871) - cam.method_10215());
        float hw = HALF_WIDTH * this.scale;
        float hh = HALF_HEIGHT * this.scale;
        int light = this.cachedLight;

        double distCenter = px * (double) px + py * (double) py + pz * (double) pz;
        // Far billboard: the quad is perpendicular to the horizontal view direction.
        if (distCenter > BILLBOARD_DIST_SQ) {
            // Far: a single camera-facing quad.
            float d = (float) Math.sqrt((double) px * px + (double) pz * pz);
            // Straight above or below the camera the direction is undefined, so nothing is drawn.
            if (d < 0.001f) {
                return;
            }
            // For example, a drop at px = 10, pz = 0 gives rx = 0 and rz = -hw, so the quad spans
            // z and faces along x.
            float rx = (pz / d) * hw;
            float rz = (-px / d) * hw;
            quad(buffer, px - rx, pz - rz, px + rx, pz + rz, py, hh, light);
        } else {
            // Near: two crossed quads so the drop is visible from every angle.
            quadFacing(buffer, px, py, pz, hw, 0.0f, hh, light);
            quadFacing(buffer, px, py, pz, 0.0f, hw, hh, light);
        }
    }

    /** Quad from (px-dx, pz-dz) to (px+dx, pz+dz), made front-facing from the camera. */
    private void quadFacing(class_4588 buffer, float px, float py, float pz,
            float dx, float dz, float hh, int light) {
        // The cross-product sign picks vertex order, so the winding seen from the camera is the
        // same either side.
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

        // Vertex order is bottom-left, top-left, top-right, bottom-right. The V coordinate is
        // flipped so the sprite top is at yTop.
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
            // dx, dy, dz are ignored; the constructor sets motion.
            RainDropParticle p = new RainDropParticle(level, x, y, z);
            p.method_18140(this.sprites);
            return p;
        }
    }
}
