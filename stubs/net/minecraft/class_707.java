package net.minecraft;

/** Stand-in for Minecraft 1.21.1's particle factory (class_707). Not the game's code. */
public interface class_707<T> {

    class_703 method_3090(T type, class_638 world, double x, double y, double z, double dx, double dy, double dz);
}
