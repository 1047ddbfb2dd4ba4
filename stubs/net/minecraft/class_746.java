package net.minecraft;

import java.util.Arrays;
import java.util.List;

/** Stand-in for Minecraft 1.21.1's client player (class_746): armour, game mode, keyboard input. Not the game's code. */
public class class_746 extends class_1297 {

    public final class_743 input = new class_743();
    /** Feet, legs, chest, head. */
    public final List<class_1799> armor = Arrays.asList(new class_1799(0), new class_1799(0),
            new class_1799(0), new class_1799(0));
    public boolean creative;
    public boolean spectator;

    public class_746(double x, double y, double z) {
        super(x, y, z);
    }

    @Override
    void tick() {
        super.tick();
        // Never slowed here; the game slows input while sneaking.
        input.tick(false, 0.3f);
    }

    public Iterable<class_1799> method_5661() {
        return armor;
    }

    public boolean method_7337() {
        return creative;
    }

    public boolean method_7325() {
        return spectator;
    }
}
