package com.galmeza.weatheraddons;

import com.galmeza.weatheraddons.client.particle.WeatherParticleBudget;

import java.util.List;

import net.minecraft.class_2400;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_703;

import standin.Start;

/** Builds clients the way the start does, and reads what the mod's jobs produced. */
abstract class WeatherTestSupport {

    /**
     * The mod's state carries over from one test to the next, so a calm spell first lets its
     * effects fade and its screen drops run out.
     */
    static class_310 client(String... args) {
        // 140 calm ticks let the effects left by the last test run out before the real client is
        // built.
        class_310 calm = Start.build("rain=0");
        for (int i = 0; i < 140; i++) {
            calm.tick();
        }
        // The new engine holds none of the old particles; the mod would learn that at its next clamp.
        WeatherParticleBudget.clampTo(0);
        return Start.build(args);
    }

    static class_310 run(class_310 client, int ticks) {
        for (int i = 0; i < ticks; i++) {
            client.tick();
            // One frame per tick, at partial tick 0.5, so the HUD lists hold one draw per tick.
            client.frame(0.5f);
        }
        return client;
    }

    static List<class_703> live(class_310 client, Class<?> type) {
        return client.field_1713.particles.stream().filter(type::isInstance).toList();
    }

    static int made(class_310 client, class_2400 type) {
        // A type never spawned counts as 0.
        return client.field_1713.made.getOrDefault(type, 0);
    }

    static List<class_332.Drawn> drawn(class_310 client, String texture) {
        // Textures are matched by their full path under textures/gui/.
        return client.hud.drawn.stream().filter(d -> d.texture().path().equals("textures/gui/" + texture)).toList();
    }

    static double horizontalDistance(class_703 particle, class_310 client) {
        // Height is ignored; only the distance across the ground counts.
        return Math.hypot(particle.position().field_1352 - client.field_1724.x,
                particle.position().field_1350 - client.field_1724.z);
    }
}
