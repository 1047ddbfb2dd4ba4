package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

/**
 * Stand-in for Minecraft 1.21.1's particle engine (class_702), written for this project; not the
 * game's code. On creation it gives each registered particle type that has a factory its sprite
 * set, read from assets/namespace/particles/path.json; it builds particles through the type's
 * factory, ticks them, drops the dead and draws the live ones.
 */
public class class_702 {

    public final List<class_703> particles = new ArrayList<>();
    /** How many particles of each type were made. */
    public final Map<class_2400, Integer> made = new HashMap<>();
    private final Map<class_2400, class_707<class_2400>> factories = new HashMap<>();

    public class_702() {
        class_7923.field_41180.entries().forEach((id, type) -> {
            ParticleFactoryRegistry.PendingParticleFactory<class_2400> pending =
                    ParticleFactoryRegistry.getInstance().pending(type);
            if (pending != null) {
                factories.put(type, pending.create(spriteSet(id)));
            }
        });
    }

    /** Each texture of the set gets an equal strip of the set's atlas. */
    private static class_4002 spriteSet(class_2960 id) {
        List<class_1058> sprites = new ArrayList<>();
        try (Reader reader = new InputStreamReader(id.openAsset("particles/", ".json"), StandardCharsets.UTF_8)) {
            JsonArray textures = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures");
            for (int i = 0; i < textures.size(); i++) {
                String[] name = textures.get(i).getAsString().split(":", 2);
                class_2960 texture = class_2960.method_60655(name[0], name[1]);
                texture.openAsset("textures/particle/", ".png").close();
                sprites.add(new class_1058(texture, i / (float) textures.size(), (i + 1) / (float) textures.size(), 0.0f, 1.0f));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return random -> sprites.get(random.method_43048(sprites.size()));
    }

    public void addParticle(class_2400 type, class_638 world, double x, double y, double z,
            double vx, double vy, double vz) {
        class_707<class_2400> factory = factories.get(type);
        // Throws here; the game returns no particle for a type without a factory.
        if (factory == null) {
            throw new IllegalStateException("No factory for particle type " + type);
        }
        // No cap here; the game keeps at most 16384 per sheet, dropping the oldest.
        particles.add(factory.method_3090(type, world, x, y, z, vx, vy, vz));
        made.merge(type, 1, Integer::sum);
    }

    /** Particles added during the tick wait for the next one. */
    public void tick() {
        for (int i = 0, n = particles.size(); i < n; i++) {
            particles.get(i).method_3070();
        }
        particles.removeIf(p -> !p.isAlive());
    }

    public void render(class_4588 buffer, class_4184 camera, float partialTick) {
        for (class_703 particle : particles) {
            particle.method_3074(buffer, camera, partialTick);
        }
    }

    /** The live count, as the debug screen shows it. */
    public String method_3052() {
        return String.valueOf(particles.size());
    }
}
