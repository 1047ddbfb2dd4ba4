package net.minecraft;

/** Stand-in for Minecraft 1.21.1's particle setting (class_4066): all, decreased, minimal. Not the game's code. */
public enum class_4066 {
    field_18197, field_18198, field_18199
}
