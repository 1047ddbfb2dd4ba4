package net.minecraft;

import java.util.Random;

/** Stand-in for Minecraft 1.21.1's random source (class_5819), over java.util.Random. Not the game's code. */
public class class_5819 {

    private final Random random = new Random();

    public static class_5819 method_43047() {
        return new class_5819();
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    public float method_43057() {
        return random.nextFloat();
    }

    public double method_43058() {
        return random.nextDouble();
    }
}
