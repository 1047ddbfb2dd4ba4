package net.minecraft;

/** Stand-in for Minecraft 1.21.1's registries (class_7923): the particle types only. Not the game's code. */
public final class class_7923 {

    public static final class_2378<class_2400> field_41180 = new class_2378<>();

    private class_7923() {
    }
}
