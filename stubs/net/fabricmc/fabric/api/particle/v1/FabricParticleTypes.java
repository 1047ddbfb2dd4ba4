package net.fabricmc.fabric.api.particle.v1;

import net.minecraft.class_2400;

/** Stand-in for the Fabric API's particle types, written for this project. */
public final class FabricParticleTypes {

    private FabricParticleTypes() {
    }

    public static class_2400 simple(boolean alwaysSpawn) {
        return new class_2400(alwaysSpawn);
    }
}
