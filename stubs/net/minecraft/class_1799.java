package net.minecraft;

/** Stand-in for Minecraft 1.21.1's item stack (class_1799): a count. Not the game's code. */
public class class_1799 {

    private final int count;

    public class_1799(int count) {
        this.count = count;
    }

    /**
     * Count only; the game's stack is also empty when its item is air.
     */
    public boolean method_7960() {
        return count <= 0;
    }
}
