package net.minecraft;

/** Stand-in for Minecraft 1.21.1's sound category (class_3419). Not the game's code. */
public enum class_3419 {
    field_15252
}
