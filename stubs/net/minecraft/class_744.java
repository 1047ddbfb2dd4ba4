package net.minecraft;

/** Stand-in for Minecraft 1.21.1's movement input (class_744). Not the game's code. */
public class class_744 {

    public float field_3905;
    public float field_3907;
}
