package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.21.1's registry (class_2378): ids to entries, in order. Not the game's code. */
public class class_2378<T> {

    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    /** Refuses a second entry under one id. */
    public static <T> T method_10230(class_2378<? super T> registry, class_2960 id, T value) {
        if (registry.entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Already registered: " + id);
        }
        return value;
    }

    public Map<class_2960, T> entries() {
        return Collections.unmodifiableMap(entries);
    }
}
