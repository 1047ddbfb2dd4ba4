package com.galmeza.weatheraddons.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_243;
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
 * A short-lived droplet thrown up and out where a rain drop or a snowflake hits the ground or
 * water, drawn as one small camera-facing quad. It is not counted in the weather budget, which
 * covers rain and snow only.
 */
public class RainSplashParticle extends class_4003 {

    /**
     * Half the side of the quad, so the droplet is drawn 0.05 blocks wide and 0.05 tall.
     */
    private static final float HALF = 0.025f;

    /**
     * Pulls the droplet back down; from the spawners' 0.05..0.24 upward start it lands within a
     * few ticks.
     */
    private static final float GRAVITY = 0.04f;

    /**
     * Set in the constructor and again after each tick's move; render reuses it for all four
     * corners instead of reading light every frame.
     */
    private int cachedLight;

    /**
     * dx, dy, dz are the upward, outward velocity the spawner hands over.
     */
    protected RainSplashParticle(class_638 level, double x, double y, double z,
            double dx, double dy, double dz) {
        super(level, x, y, z);
        this.method_3080(0.02f, 0.02f);
        // Each tick subtracts this from field_3869, the upward speed that starts as dy.
        this.field_3844 = GRAVITY;
        this.field_3852 = dx;
        this.field_3869 = dy;
        this.field_3850 = dz;
        // Lives 6..9 ticks at most.
        this.field_3847 = 6 + this.field_3840.method_43048(4);
        // Starting alpha, handed to render as the fourth colour component.
        this.field_3841 = 0.6f;
        // Same pale blue tint as the rain drops.
        this.method_3084(0.75f, 0.85f, 1.0f);
        this.cachedLight = this.method_3068(1.0f);
    }

    @Override
    public void method_3070() {
        // The position is copied into the previous one before anything else, so render blends only
        // across this tick's move; a removed droplet keeps the two equal.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;
        // The age is compared before it is counted, so with a limit of 6 it is the tick starting
        // at age 6 that removes it.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        // Gravity applies before the move, so even the first tick rises only dy - 0.04; from dy
        // 0.05 that is 0.01.
        this.field_3869 -= this.field_3844;
        this.method_3069(this.field_3852, this.field_3869, this.field_3850);
        this.cachedLight = this.method_3068(1.0f);

        // Back on the ground it is gone; in the air it fades a little each tick.
        if (this.field_3845) {
            this.method_3085();
            return;
        }
        // In the air the alpha goes 0.6, then 0.51, 0.43 and 0.37 over three ticks.
        this.field_3841 *= 0.85f;
    }

    @Override
    public void method_3074(class_4588 buffer, class_4184 camera, float partialTick) {
        class_243 cam = camera.method_19326();
        float px = (float) (class_3532.method_16436(partialTick, this.field_3858, this.field_3874) - cam.method_10216());
        float py = (float) (class_3532.method_16436(partialTick, this.field_3838, this.field_3854) - cam.method_10214());
        float pz = (float) (class_3532.method_16436(partialTick, this.field_3856, this.field_3871) - cam.method_10215());
        float d = (float) Math.sqrt((double) px * px + (double) pz * pz);
        // Straight above or below the camera there is no horizontal direction to face, so this
        // frame skips the droplet rather than divide by almost zero.
        if (d < 0.001f) {
            return;
        }
        // Perpendicular to the horizontal view direction, like the far rain billboard.
        float rx = (pz / d) * HALF;
        // With px 3 and pz 4, d is 5, so rx is 0.02 and rz is -0.015: length 0.025, at right
        // angles to (3, 4).
        float rz = (-px / d) * HALF;
        // The corners run in order around the quad; u changes between the two sides and v between
        // bottom and top.
        float[][] corners = {
                {px - rx, py - HALF, pz - rz, this.method_18133(), this.method_18136()},
                {px - rx, py + HALF, pz - rz, this.method_18133(), this.method_18135()},
                {px + rx, py + HALF, pz + rz, this.method_18134(), this.method_18135()},
                {px + rx, py - HALF, pz + rz, this.method_18134(), this.method_18136()},
        };
        for (float[] c : corners) {
            buffer.method_22912(c[0], c[1], c[2]).method_22913(c[3], c[4])
                    .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841)
                    .method_60803(this.cachedLight);
        }
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    /**
     * Builds every splash with the sprite set this factory was created with.
     */
    public static class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                double x, double y, double z, double dx, double dy, double dz) {
            RainSplashParticle p = new RainSplashParticle(level, x, y, z, dx, dy, dz);
            p.method_18140(this.sprites);
            return p;
        }
    }
}
