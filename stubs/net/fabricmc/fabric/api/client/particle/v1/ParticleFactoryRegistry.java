package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_4002;
import net.minecraft.class_707;

/**
 * Stand-in for the Fabric API's particle factory registry, written for this project: it keeps
 * each type's factory until the particle engine hands it its sprite set.
 */
public final class ParticleFactoryRegistry {

    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private final Map<Object, PendingParticleFactory<?>> pending = new HashMap<>();

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T> void register(T type, PendingParticleFactory<T> factory) {
        pending.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public <T> PendingParticleFactory<T> pending(T type) {
        return (PendingParticleFactory<T>) pending.get(type);
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T> {

        class_707<T> create(class_4002 sprites);
    }
}
