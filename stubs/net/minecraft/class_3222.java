package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft 1.21.1's server player (class_3222): its exhaustion. Not the game's code. */
public class class_3222 {

    final UUID uuid;
    private float exhaustion;

    public class_3222(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Uncapped here; the game's hunger caps exhaustion at 40.
     */
    public void method_7322(float amount) {
        exhaustion += amount;
    }

    public float exhaustion() {
        return exhaustion;
    }
}
