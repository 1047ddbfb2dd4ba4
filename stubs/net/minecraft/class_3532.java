package net.minecraft;

/** Stand-in for Minecraft 1.21.1's maths helper (class_3532). Not the game's code. */
public final class class_3532 {

    private class_3532() {
    }

    /** Moves value toward target by at most step. */
    public static float method_15348(float value, float target, float step) {
        return value < target ? Math.min(value + step, target) : Math.max(value - step, target);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static double method_15350(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static int method_15375(float value) {
        return (int) Math.floor(value);
    }

    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }

    /**
     * Exact Math.sin and Math.cos here, unlike the game's helper, which reads both from a
     * precomputed sine table.
     */
    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }

    public static float method_15362(float value) {
        return (float) Math.cos(value);
    }
}
