package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for Minecraft 1.21.1's identifier (class_2960). Not the game's code. */
public record class_2960(String namespace, String path) {

    public static class_2960 method_60655(String namespace, String path) {
        // Unchecked here; the game rejects invalid characters.
        return new class_2960(namespace, path);
    }

    /** The resource assets/namespace/prefix + path + suffix, which must exist. */
    InputStream openAsset(String prefix, String suffix) throws IOException {
        String name = "assets/" + namespace + "/" + prefix + path + suffix;
        InputStream in = class_2960.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new FileNotFoundException(name);
        }
        return in;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
