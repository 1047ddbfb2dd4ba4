package net.minecraft;

/** Stand-in for Minecraft 1.21.1's sound event (class_3414). Not the game's code. */
public record class_3414(class_2960 id) {
}
