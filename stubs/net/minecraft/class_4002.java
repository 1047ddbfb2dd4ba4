package net.minecraft;

/** Stand-in for Minecraft 1.21.1's sprite set (class_4002). Not the game's code. */
public interface class_4002 {

    class_1058 method_18139(class_5819 random);
}
