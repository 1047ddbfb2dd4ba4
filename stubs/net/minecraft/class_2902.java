package net.minecraft;

/** Stand-in for Minecraft 1.21.1's heightmap (class_2902): its type only. Not the game's code. */
public final class class_2902 {

    public enum class_2903 {
        field_13197
    }

    private class_2902() {
    }
}
