package net.minecraft;

/** Stand-in for Minecraft 1.21.1's block view (class_1922), written for this project; not the game's code. */
public interface class_1922 {

    class_3610 method_8316(class_2338 pos);
}
