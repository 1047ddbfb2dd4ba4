package net.minecraft;

/** Stand-in for Minecraft 1.21.1's sound events (class_3417): the two rain sounds. Not the game's code. */
public final class class_3417 {

    public static final class_3414 field_15020 = new class_3414(class_2960.method_60655("minecraft", "weather.rain.above"));
    public static final class_3414 field_14946 = new class_3414(class_2960.method_60655("minecraft", "weather.rain"));

    private class_3417() {
    }
}
