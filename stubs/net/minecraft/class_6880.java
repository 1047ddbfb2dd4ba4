package net.minecraft;

/** Stand-in for Minecraft 1.21.1's registry holder (class_6880). Not the game's code. */
public record class_6880<T>(T comp_349) {
}
