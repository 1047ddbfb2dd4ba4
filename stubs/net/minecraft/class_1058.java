package net.minecraft;

/** Stand-in for Minecraft 1.21.1's sprite (class_1058): its place in the atlas. Not the game's code. */
public record class_1058(class_2960 texture, float minU, float maxU, float minV, float maxV) {
}
