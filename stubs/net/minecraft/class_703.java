package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's particle (class_703), written for this project; not the game's
 * code. A colliding particle stops at the solid top of the columns.
 */
public abstract class class_703 {

    protected final class_638 field_3851;
    protected final class_5819 field_3840 = class_5819.method_43047();
    protected double field_3858;
    protected double field_3838;
    protected double field_3856;
    protected double field_3874;
    protected double field_3854;
    protected double field_3871;
    protected double field_3852;
    protected double field_3869;
    protected double field_3850;
    protected boolean field_3845;
    protected boolean field_3862 = true;
    protected int field_3866;
    protected int field_3847;
    protected float field_3844;
    protected float field_3861 = 1.0f;
    protected float field_3842 = 1.0f;
    protected float field_3859 = 1.0f;
    protected float field_3841 = 1.0f;
    protected float width;
    protected float height;
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.field_3851 = world;
        this.field_3858 = this.field_3874 = x;
        this.field_3838 = this.field_3854 = y;
        this.field_3856 = this.field_3871 = z;
    }

    public abstract void method_3070();

    public abstract void method_3074(class_4588 buffer, class_4184 camera, float partialTick);

    public abstract class_3999 method_18122();

    public void method_3085() {
        dead = true;
    }

    public boolean isAlive() {
        return !dead;
    }

    public class_243 position() {
        return new class_243(field_3874, field_3854, field_3871);
    }

    /** Moves, stopping at walls and at the ground when this particle collides. */
    public void method_3069(double dx, double dy, double dz) {
        // Tests only the destination column's solid top, not the box; unlike the game, a wall hit
        // keeps the velocity and a cut-short fall does not stop later moves.
        double requestedDy = dy;
        if (field_3862) {
            if (field_3851.solidTop(class_3532.method_15357(field_3874 + dx), class_3532.method_15357(field_3871 + dz)) > field_3854) {
                dx = 0.0;
                dz = 0.0;
            }
            int ground = field_3851.solidTop(class_3532.method_15357(field_3874 + dx), class_3532.method_15357(field_3871 + dz));
            if (field_3854 >= ground && field_3854 + dy < ground) {
                dy = ground - field_3854;
            }
        }
        field_3874 += dx;
        field_3854 += dy;
        field_3871 += dz;
        field_3845 = requestedDy < 0.0 && dy != requestedDy;
    }

    /** Packed light: full sky light under open sky, none under cover. */
    public int method_3068(float partialTick) {
        // Unlike the game, block light and partialTick are ignored; the game reads the world's
        // light at this position.
        class_2338 pos = class_2338.method_49637(field_3874, field_3854, field_3871);
        return field_3851.method_8311(pos) ? 15 << 20 : 0;
    }

    public void method_3080(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void method_3084(float red, float green, float blue) {
        this.field_3861 = red;
        this.field_3842 = green;
        this.field_3859 = blue;
    }
}
