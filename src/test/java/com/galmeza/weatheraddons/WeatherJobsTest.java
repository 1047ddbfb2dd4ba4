/*
 * Drives whole clients through many ticks and frames and checks each effect end to end: particle
 * registration and mixins, rain and snow particles, the particle budget, rain sounds, screen
 * drops, blizzard fog and camera shake, slowdown, freezing, and the heat wave's vignette, sweat
 * and exhaustion. Each test takes fresh clients from client(...), whose arguments pick the biome,
 * the rain level and flags such as covered, thirdperson, armored or creative. run(...) then ticks
 * and renders them. made, live and drawn read back the particle engine's counts, its live
 * particles and the HUD's draws.
 */
package com.galmeza.weatheraddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmeza.weatheraddons.client.particle.RainDropParticle;
import com.galmeza.weatheraddons.client.particle.RainSplashParticle;
import com.galmeza.weatheraddons.client.particle.SnowflakeParticle;
import com.galmeza.weatheraddons.client.particle.WeatherParticleBudget;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_4184;
import net.minecraft.class_703;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import standin.loader.Loader;

/** One test for each job in shared/design.md, run as the start runs the mod. */
class WeatherJobsTest extends WeatherTestSupport {

    @Test
    void startRegistersParticlesWithFactoriesAppliesMixinsAndHooksTicksAndHud() {
        // One tick is enough for the three particle types to be registered, and the registry keeps
        // insertion order, so the list shows the order of registration.
        class_310 client = run(client("rain=0"), 1);
        assertEquals("[weather_addons:rain_drop, weather_addons:rain_splash, weather_addons:snowflake]",
                class_7923.field_41180.entries().keySet().toString());
        client.field_1687.method_8406(ModParticles.RAIN_DROP, 0.5, 80, 0.5, 0, 0, 0);
        client.field_1687.method_8406(ModParticles.RAIN_SPLASH, 0.5, 80, 0.5, 0, 0.1, 0);
        client.field_1687.method_8406(ModParticles.SNOWFLAKE, 0.5, 80, 0.5, 0, 0, 0);
        // The engine's list keeps spawn order, so the classes line up with the three spawn calls
        // above.
        assertEquals(List.of(RainDropParticle.class, RainSplashParticle.class, SnowflakeParticle.class),
                client.field_1713.particles.stream().map(Object::getClass).toList());
        // TRANSFORMED names the classes the loader passed through mixins; class_4184 is the
        // camera, whose shake a later test checks.
        assertTrue(Loader.TRANSFORMED.containsAll(
                List.of("net.minecraft.class_4184", "net.minecraft.class_758", "net.minecraft.class_743")));
        // Exactly one listener on each event; registering twice would show as 2 here.
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners().size());
        assertEquals(1, HudRenderCallback.EVENT.listeners().size());
    }

    @Test
    void rainFillsTheNearSquareAndFarRingAndSplashes() {
        // 100 ticks of full rain give both the near square and the far ring time to fill.
        class_310 client = run(client("biome=plains", "rain=1"), 100);
        List<class_703> drops = live(client, RainDropParticle.class);
        // 24 and 30 bracket the two areas: a drop nearer than 24 comes from the square, one beyond
        // 30 from the ring.
        assertTrue(drops.stream().anyMatch(p -> horizontalDistance(p, client) < 24));
        assertTrue(drops.stream().anyMatch(p -> horizontalDistance(p, client) > 30));
        assertTrue(made(client, ModParticles.RAIN_SPLASH) > 0);
        // Landed drops are removed.
        assertTrue(made(client, ModParticles.RAIN_DROP) > 2 * drops.size());
        // Vertices appear only if the particles were drawn during the frames run() renders.
        assertFalse(client.vertices.vertices.isEmpty());
        assertEquals(0, made(client, ModParticles.SNOWFLAKE));
    }

    @Test
    void snowSettlesAndIsDenserAndWindBlownInABlizzard() {
        // Because 0.2 is calm and 0.21 is a blizzard, the blizzard threshold lies above 0.2 and at
        // or below 0.21.
        class_310 calm = run(client("biome=snowy", "rain=0.2"), 60);
        assertEquals(0, made(calm, ModParticles.RAIN_DROP));
        // A flake below 64.05 has settled on the ground, which sits at 64 in these worlds.
        assertTrue(live(calm, SnowflakeParticle.class).stream().anyMatch(p -> p.position().field_1351 < 64.05));
        // Measured before the blizzard client is built, while the calm flakes are still live.
        double calmStep = meanStep(calm);
        class_310 blizzard = run(client("biome=snowy", "rain=0.21"), 60);
        // More than twice as many flakes in the same 60 ticks shows that the blizzard is denser.
        assertTrue(made(blizzard, ModParticles.SNOWFLAKE) > 2 * made(calm, ModParticles.SNOWFLAKE));
        assertTrue(calmStep < 0.03, "calm flakes only sway: " + calmStep);
        assertTrue(meanStep(blizzard) > 0.08, "blizzard flakes are blown");
    }

    /** The mean sideways move in one tick of the flakes still falling. */
    private static double meanStep(class_310 client) {
        // Keyed by identity, so each particle keeps its own entry even if two particles compare
        // equal.
        Map<class_703, class_243> before = new IdentityHashMap<>();
        live(client, SnowflakeParticle.class).forEach(p -> before.put(p, p.position()));
        // Settled flakes keep their height and are filtered out, so only falling flakes count; if
        // none fell, orElseThrow fails the test.
        client.tick();
        return before.entrySet().stream().filter(e -> e.getKey().position().field_1351 != e.getValue().field_1351)
                .mapToDouble(e -> Math.hypot(e.getKey().position().field_1352 - e.getValue().field_1352,
                        e.getKey().position().field_1350 - e.getValue().field_1350))
                .average().orElseThrow();
    }

    @Test
    void budgetStopsSpawningAtTheCapUntilTheClampEvery100Ticks() {
        // Not yet ticked, so the spawns below are the budget's only occupancy when the first tick
        // comes.
        class_310 client = client("biome=plains", "rain=1");
        // As if 4500 particles had been dropped without their remove.
        for (int i = 0; i < WeatherParticleBudget.MAX; i++) {
            // Fills the counter to MAX with spawns that are never released, so there is no room
            // until the periodic clamp.
            WeatherParticleBudget.onSpawn();
        }
        // 99 ticks is still short of the clamp, so no rain drop may be made.
        run(client, 99);
        assertEquals(0, made(client, ModParticles.RAIN_DROP));
        // The 100th tick brings the clamp, which lowers the counter to the particles that are
        // live, and rain resumes.
        run(client, 1);
        assertTrue(made(client, ModParticles.RAIN_DROP) > 0);

        class_310 snow = client("biome=snowy", "rain=1");
        // Checked after every one of 300 ticks, so a breach of the cap at any tick fails.
        for (int i = 0; i < 300; i++) {
            snow.tick();
            assertTrue(live(snow, SnowflakeParticle.class).size() <= WeatherParticleBudget.MAX);
        }
    }

    @Test
    void rainSoundsPlayEveryTwoToFourTicksAndQuieterUnderCover() {
        // One sound every 2 to 4 ticks over 200 ticks gives between 200 / 4 = 50 and 200 / 2 = 100
        // sounds.
        class_310 open = run(client("biome=plains", "rain=1"), 200);
        long rain = open.field_1687.sounds.stream().filter(s -> s == class_3417.field_14946).count();
        // Equal counts mean that every sound in the open was the rain sound.
        assertEquals(rain, open.field_1687.sounds.size());
        assertTrue(rain >= 50 && rain <= 100, "rain sounds: " + rain);
        class_310 covered = run(client("biome=plains", "rain=1", "covered"), 40);
        assertFalse(covered.field_1687.sounds.isEmpty());
        // Under cover a different, quieter sound is expected, and only that one.
        assertTrue(covered.field_1687.sounds.stream().allMatch(s -> s == class_3417.field_15020));
    }

    @Test
    void screenShowsRainDropletsAndFrost() {
        // Droplets belong to rain and frost to snow, so a snowy client must draw no droplets.
        assertFalse(drawn(run(client("biome=plains", "rain=1"), 100), "droplet.png").isEmpty());
        class_310 snow = run(client("biome=snowy", "rain=1"), 100);
        assertFalse(drawn(snow, "frost.png").isEmpty());
        assertTrue(drawn(snow, "droplet.png").isEmpty());
    }

    @Test
    void blizzardPullsFogInAndTintsItGreyBlue() {
        // A plains client first records the clear colour without a blizzard.
        run(client("biome=plains", "rain=1"), 1);
        float[] own = RenderSystem.getClearColor();
        run(client("biome=snowy", "rain=1"), 100);
        assertEquals(10.0f, RenderSystem.getShaderFogStart(), 0.01f);
        assertEquals(44.0f, RenderSystem.getShaderFogEnd(), 0.01f);
        float[] target = {0.72f, 0.74f, 0.80f};
        float[] tinted = RenderSystem.getClearColor();
        for (int i = 0; i < 3; i++) {
            // The tint moves 55% of the way from the own colour to the grey-blue target: an own
            // red of 0.5 gives 0.5 + 0.55 * (0.72 - 0.5) = 0.621.
            assertEquals(own[i] + 0.55f * (target[i] - own[i]), tinted[i], 0.001f);
        }
    }

    @Test
    void blizzardShakesTheExposedFirstPersonCamera() {
        class_310 client = run(client("biome=snowy", "rain=1"), 100);
        class_4184 camera = client.field_1773.method_19418();
        // The camera's yaw and pitch differ from the player's only when the shake is applied.
        assertNotEquals(client.field_1724.yaw, camera.method_19330());
        assertNotEquals(client.field_1724.pitch, camera.method_19329());
        class_310 thirdPerson = run(client("biome=snowy", "rain=1", "thirdperson"), 100);
        // In third person the camera keeps the player's yaw.
        assertEquals(thirdPerson.field_1724.yaw, thirdPerson.field_1773.method_19418().method_19330());
    }

    @Test
    void blizzardAndHeatWaveSlowTheExposedPlayer() {
        // One tick is enough: 0.8 in a blizzard, 0.8333333 (1 / 1.2) in a heat wave, and 1.0 under
        // cover.
        assertEquals(0.8f, run(client("biome=snowy", "rain=1"), 1).field_1724.input.field_3907, 1e-6f);
        assertEquals(0.8333333f, run(client("biome=desert", "rain=1"), 1).field_1724.input.field_3907, 1e-6f);
        assertEquals(1.0f, run(client("biome=snowy", "rain=1", "covered"), 1).field_1724.input.field_3907);
    }

    @Test
    void blizzardFreezesOnlyAnExposedUnarmouredSurvivalPlayer() {
        class_310 client = run(client("biome=snowy", "rain=1"), 100);
        // After 100 exposed ticks the counter sits 10 past the damage threshold, 150 with a
        // threshold of 140.
        assertEquals(client.field_1724.method_32315() + 10, client.field_1724.method_32312());
        // Armour, creative mode and spectator mode each keep the counter at 0.
        assertEquals(0, run(client("biome=snowy", "rain=1", "armored"), 100).field_1724.method_32312());
        assertEquals(0, run(client("biome=snowy", "rain=1", "creative"), 100).field_1724.method_32312());
        class_310 spectator = client("biome=snowy", "rain=1");
        spectator.field_1724.spectator = true;
        assertEquals(0, run(spectator, 100).field_1724.method_32312());
    }

    @Test
    void heatWaveDrawsAPulsingVignetteAndSweat() {
        class_310 client = run(client("biome=desert", "rain=1"), 200);
        List<Float> vignette = drawn(client, "heat_vignette.png").stream().map(d -> d.alpha()).toList();
        // One vignette draw per frame, since run() renders once per tick for 200 ticks.
        assertEquals(200, vignette.size());
        // At full intensity the pulse keeps the alpha between 0.44 and 0.55.
        assertTrue(vignette.get(199) >= 0.44f && vignette.get(199) <= 0.55f);
        assertTrue(drawn(client, "droplet.png").stream().anyMatch(d -> d.green() == 0.96f));
    }

    @Test
    void heatWaveExhaustsTheIntegratedServersPlayer() {
        class_310 client = run(client("biome=desert", "rain=1"), 200);
        // Read from the integrated server's player entry with the client player's UUID; 0.005 per
        // tick over 200 ticks gives 1.0.
        float exhaustion = client.server.method_3760().method_14602(client.field_1724.method_5667()).exhaustion();
        assertEquals(200 * 0.005f, exhaustion, 0.001f);
    }
}
