package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.21.1's vertex consumer (class_4588): keeps every vertex it gets. Not the game's code. */
public class class_4588 {

    /** Each vertex as x, y, z, u, v, red, green, blue, alpha, light. */
    public final List<float[]> vertices = new ArrayList<>();
    private float[] current;

    public class_4588 method_22912(float x, float y, float z) {
        current = new float[10];
        current[0] = x;
        current[1] = y;
        current[2] = z;
        vertices.add(current);
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        current[3] = u;
        current[4] = v;
        return this;
    }

    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        current[5] = red;
        current[6] = green;
        current[7] = blue;
        current[8] = alpha;
        return this;
    }

    public class_4588 method_60803(int light) {
        current[9] = light;
        return this;
    }
}
