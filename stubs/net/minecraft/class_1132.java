package net.minecraft;

/** Stand-in for Minecraft 1.21.1's integrated server (class_1132): its player list. Not the game's code. */
public class class_1132 {

    private final class_3324 players = new class_3324();

    public class_3324 method_3760() {
        return players;
    }
}
