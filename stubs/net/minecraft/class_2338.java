package net.minecraft;

/** Stand-in for Minecraft 1.21.1's block position (class_2338). Not the game's code. */
public class class_2338 {

    /**
     * Lacks equals, unlike Minecraft, where equal coordinates make equal positions.
     */
    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public class_2338 method_10084() {
        return new class_2338(x, y + 1, z);
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }
}
