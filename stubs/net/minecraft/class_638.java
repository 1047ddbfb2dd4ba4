package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft 1.21.1's client world (class_638), written for this project; not the
 * game's code. The world is columns: solid up to a top height, or with water in the top block,
 * each with its biome. Chunks within loadRadius of chunk 0, 0 are loaded.
 */
public class class_638 implements class_1922 {

    public record Column(int top, class_1959 biome, boolean water) {
    }

    public final class_5819 field_9229 = class_5819.method_43047();
    /** Every sound played here, in order. */
    public final List<class_3414> sounds = new ArrayList<>();
    public float rain;
    public int loadRadius = 12;
    private final Column fallback;
    private final Map<Long, Column> columns = new HashMap<>();

    public class_638(Column fallback) {
        this.fallback = fallback;
    }

    public void put(int x, int z, Column column) {
        columns.put(key(x, z), column);
    }

    Column column(int x, int z) {
        return columns.getOrDefault(key(x, z), fallback);
    }

    private static long key(int x, int z) {
        return ((long) x << 32) ^ (z & 0xffffffffL);
    }

    /** The top of what is solid: water is not. */
    int solidTop(int x, int z) {
        Column column = column(x, z);
        return column.water() ? column.top() - 1 : column.top();
    }

    public boolean method_8546() {
        return rain > 0.2f;
    }

    public float method_8430(float partialTick) {
        // partialTick is ignored here; the game blends the last and current rain.
        return rain;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        return new class_6880<>(column(pos.method_10263(), pos.method_10260()).biome());
    }

    public boolean method_8311(class_2338 pos) {
        return pos.method_10264() >= column(pos.method_10263(), pos.method_10260()).top();
    }

    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return column(x, z).top();
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return Math.abs(chunkX) <= loadRadius && Math.abs(chunkZ) <= loadRadius;
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        Column column = column(pos.method_10263(), pos.method_10260());
        return new class_3610(column.water() && pos.method_10264() == column.top() - 1);
    }

    public void method_8406(class_2400 type, double x, double y, double z, double vx, double vy, double vz) {
        class_310 client = class_310.method_1551();
        // The particle setting is ignored here; the game also drops particles under decreased and
        // minimal.
        if (!type.alwaysSpawn && client.field_1773.method_19418().method_19326().method_1028(x, y, z) > 32 * 32) {
            return;
        }
        client.field_1713.addParticle(type, this, x, y, z, vx, vy, vz);
    }

    public void method_45446(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch,
            boolean distanceDelay) {
        sounds.add(sound);
    }
}
