package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft 1.21.1's player list (class_3324). Not the game's code. */
public class class_3324 {

    private final Map<UUID, class_3222> players = new HashMap<>();

    public void add(class_3222 player) {
        players.put(player.uuid, player);
    }

    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }
}
