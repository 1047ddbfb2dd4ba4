package com.galmeza.weatheraddons.client.particle;

/**
 * Hard cap on concurrently-alive weather particles (rain + snow).
 *
 * Particles are counted at creation and released from their own remove(). The count is also
 * periodically clamped to the particle engine's total, so particles dropped without remove()
 * don't leave the count too high.
 */
public final class WeatherParticleBudget {

    /**
     * Only spawn attempts check this; constructors count unconditionally.
     */
    public static final int MAX = 4500;

    private static int alive;

    private WeatherParticleBudget() {
    }

    public static boolean hasRoom() {
        return alive < MAX;
    }

    public static void onSpawn() {
        alive++;
    }

    public static void onRemove() {
        // Floors at 0, so releases after a clamp cannot go negative.
        alive = Math.max(0, alive - 1);
    }

    public static void clampTo(int totalEngineParticles) {
        // Only ever lowers the count, never raises it.
        alive = Math.min(alive, totalEngineParticles);
    }
}
