package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft 1.21.1's entity (class_1297): position, facing, velocity, age, freezing. Not the game's code. */
public abstract class class_1297 {

    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public class_243 velocity = new class_243(0, 0, 0);
    public int field_6012;
    public boolean field_27857;
    private final UUID uuid = UUID.randomUUID();
    private int frozenTicks;

    protected class_1297(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * This stub only raises the age; Minecraft's entity tick also runs its base update for fire,
     * fluids and more.
     */
    void tick() {
        field_6012++;
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public double method_23317() {
        return x;
    }

    public double method_23321() {
        return z;
    }

    public UUID method_5667() {
        return uuid;
    }

    public int method_32312() {
        return frozenTicks;
    }

    public void method_32317(int ticks) {
        frozenTicks = ticks;
    }

    /** Frozen ticks from which freezing hurts. */
    public int method_32315() {
        return 140;
    }
}
