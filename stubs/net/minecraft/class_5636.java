package net.minecraft;

/** Stand-in for Minecraft 1.21.1's camera submersion (class_5636): in water, or none. Not the game's code. */
public enum class_5636 {
    field_27885, field_27888
}
