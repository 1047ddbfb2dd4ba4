package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Stand-in for Minecraft 1.21.1's integrated server (class_1132): its player list, and the tasks
 * handed to it, run at its next tick. Not the game's code.
 */
public class class_1132 {

    private final class_3324 players = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_3324 method_3760() {
        return players;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
    }
}
