package net.minecraft;

/** Stand-in for Minecraft 1.21.1's simple particle type (class_2400). Not the game's code. */
public class class_2400 {

    /** When false the world drops the particle more than 32 blocks from the camera. */
    final boolean alwaysSpawn;

    public class_2400(boolean alwaysSpawn) {
        this.alwaysSpawn = alwaysSpawn;
    }
}
