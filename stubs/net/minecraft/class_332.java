package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Minecraft 1.21.1's HUD draw context (class_332), written for this project; not the
 * game's code. It records each texture drawn with the colour it was drawn in, and finds the
 * texture among the resources.
 */
public class class_332 {

    public record Drawn(class_2960 texture, float red, float green, float blue, float alpha) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final Set<class_2960> found = new HashSet<>();
    private final int width;
    private final int height;
    private float[] color = {1.0f, 1.0f, 1.0f, 1.0f};

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_51422(float red, float green, float blue, float alpha) {
        color = new float[] {red, green, blue, alpha};
    }

    public void method_25293(class_2960 texture, int x, int y, int w, int h, float u, float v,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // A missing texture throws here; the game draws its missing-texture pattern instead.
        if (!found.contains(texture)) {
            try (InputStream in = texture.openAsset("", "")) {
                found.add(texture);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        drawn.add(new Drawn(texture, color[0], color[1], color[2], color[3]));
    }
}
