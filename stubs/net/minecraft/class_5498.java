package net.minecraft;

/** Stand-in for Minecraft 1.21.1's camera perspective (class_5498): first person or third person behind. Not the game's code. */
public enum class_5498 {
    field_26664, field_26665;

    public boolean method_31034() {
        return this == field_26664;
    }
}
