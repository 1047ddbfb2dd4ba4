package net.minecraft;

/** Stand-in for Minecraft 1.21.1's fluid state (class_3610): water or nothing. Not the game's code. */
public record class_3610(boolean water) {

    public boolean method_15769() {
        return !water;
    }
}
