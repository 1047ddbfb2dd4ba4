/*
 * Checks the smaller rules beneath the jobs on clients from the shared support class: the budget's
 * single release and lowering-only clamp, the splash distance, snowflakes on ground and in water,
 * the weaker heat wave under cover, blizzard fog only pulled closer, the thawing of frozen ticks,
 * and where screen drops are withheld. Several tests set the scene by hand, spawning particles at
 * chosen coordinates, putting a column, stopping the rain or setting a flag on the player. They
 * then tick a few times to isolate one branch.
 */
package com.galmeza.weatheraddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmeza.weatheraddons.client.particle.WeatherParticleBudget;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class WeatherRulesTest extends WeatherTestSupport {

    @Test
    void budgetReleasesAParticleOnceAndItsClampOnlyLowers() {
        class_310 client = run(client("rain=0"), 1);
        // MAX - 1 spawns plus the real drop bring the count to MAX, so there is no room.
        for (int i = 0; i < WeatherParticleBudget.MAX - 1; i++) {
            WeatherParticleBudget.onSpawn();
        }
        client.field_1687.method_8406(ModParticles.RAIN_DROP, 0.5, 80, 0.5, 0, 0, 0);
        assertFalse(WeatherParticleBudget.hasRoom());
        class_703 drop = client.field_1713.particles.get(0);
        // A second remove must not release again: after one more spawn the count is back at MAX,
        // not MAX - 1.
        drop.method_3085();
        drop.method_3085();
        WeatherParticleBudget.onSpawn();
        assertFalse(WeatherParticleBudget.hasRoom(), "a second remove released the budget again");

        // Lowering from MAX to MAX - 1 frees one slot.
        WeatherParticleBudget.clampTo(WeatherParticleBudget.MAX - 1);
        assertTrue(WeatherParticleBudget.hasRoom());
        // After the clamp to 0, the clamp to MAX must leave the count at 0, not raise it.
        WeatherParticleBudget.clampTo(0);
        WeatherParticleBudget.clampTo(WeatherParticleBudget.MAX);
        assertTrue(WeatherParticleBudget.hasRoom(), "a clamp raised the count");
    }

    @Test
    void rainSplashesOnlyWithin24BlocksOfTheCamera() {
        class_310 client = run(client("biome=plains", "rain=0"), 1);
        // Spawned at 64.5, half a block above the ground at 64, so a single tick lands the drop.
        client.field_1687.method_8406(ModParticles.RAIN_DROP, 30.5, 64.5, 0.5, 0, 0, 0);
        client.tick();
        assertEquals(0, made(client, ModParticles.RAIN_SPLASH));
        assertTrue(client.field_1713.particles.isEmpty(), "the far drop landed and was removed");
        client.field_1687.method_8406(ModParticles.RAIN_DROP, 20.5, 64.5, 0.5, 0, 0, 0);
        client.tick();
        assertTrue(made(client, ModParticles.RAIN_SPLASH) >= 2);
    }

    @Test
    void snowflakeSettlesAndFadesOnGroundAndSplashesAndVanishesInWater() {
        class_310 client = run(client("biome=snowy", "rain=0"), 1);
        class_638 world = client.field_1687;
        // The new column at x = 3 takes the snowy biome from an existing column, so it differs
        // only in its last flag, which the flake spawned there treats as water.
        class_1959 snowy = world.method_23753(new class_2338(0, 64, 0)).comp_349();
        world.put(3, 0, new class_638.Column(64, snowy, true));
        world.method_8406(ModParticles.SNOWFLAKE, 2.5, 64.3, 0.5, 0, 0, 0);
        world.method_8406(ModParticles.SNOWFLAKE, 3.5, 64.3, 0.5, 0, 0, 0);
        // The engine keeps spawn order, so index 0 is the ground flake and index 1 the water
        // flake.
        class_703 onGround = client.field_1713.particles.get(0);
        class_703 inWater = client.field_1713.particles.get(1);
        for (int i = 0; i < 4; i++) {
            client.tick();
        }
        // Four ticks from 64.3 bring the ground flake to rest at exactly 64.0.
        assertEquals(64.0, onGround.position().field_1351, 1e-9);
        assertTrue(onGround.isAlive());
        assertFalse(inWater.isAlive());
        assertTrue(made(client, ModParticles.RAIN_SPLASH) >= 1);

        float alpha = alpha(onGround, client);
        client.tick();
        assertTrue(alpha(onGround, client) < alpha);
        // 15 more ticks, 20 since the spawn, and the settled flake has faded out and been removed.
        for (int i = 0; i < 15; i++) {
            client.tick();
        }
        assertFalse(onGround.isAlive());
        assertTrue(live(client, onGround.getClass()).isEmpty());
    }

    private static float alpha(class_703 particle, class_310 client) {
        class_4588 buffer = new class_4588();
        particle.method_3074(buffer, client.field_1773.method_19418(), 0.0f);
        // Renders into a fresh buffer and takes the ninth value of the first vertex as the
        // particle's alpha.
        return buffer.vertices.get(0)[8];
    }

    @Test
    void heatWaveUnderCoverHasAWeakerVignetteAndNoSweatExhaustionOrSlowdown() {
        float exposed = drawn(run(client("biome=desert", "rain=1"), 100), "heat_vignette.png").get(99).alpha();
        class_310 covered = run(client("biome=desert", "rain=1", "covered"), 100);
        float alpha = drawn(covered, "heat_vignette.png").get(99).alpha();
        // Under cover the vignette is 45% as strong: an exposed alpha of 0.5 would give 0.225.
        assertEquals(0.45f, alpha / exposed, 0.01f);
        assertTrue(drawn(covered, "droplet.png").isEmpty());
        assertEquals(0.0f, covered.server.method_3760().method_14602(covered.field_1724.method_5667()).exhaustion());
        assertEquals(1.0f, covered.field_1724.input.field_3907);
    }

    @Test
    void blizzardFogIsOnlyEverPulledCloser() {
        class_310 client = client("biome=snowy", "rain=1");
        client.field_1690.method_42503().set(2);
        run(client, 100);
        // The renderer's own fog at 2 chunks ends at 32, nearer than the blizzard's 44.
        assertEquals(32.0f, RenderSystem.getShaderFogEnd());
        // The fog start is still pulled in to 10 even though the end is left at the renderer's 32.
        assertEquals(10.0f, RenderSystem.getShaderFogStart(), 0.01f);
    }

    @Test
    void thawingStopsOnceFrozenTicksReachZeroAndLeavesOtherFreezingAlone() {
        class_310 client = run(client("biome=snowy", "rain=1"), 100);
        class_746 player = client.field_1724;
        // Stopping the rain ends the blizzard, and one tick thaws 2, from 150 to 148.
        client.field_1687.rain = 0.0f;
        client.tick();
        assertEquals(player.method_32315() + 10 - 2, player.method_32312());
        // With this flag set, ten ticks leave the counter at 148.
        player.field_27857 = true;
        run(client, 10);
        assertEquals(player.method_32315() + 8, player.method_32312(), "powder snow holds the counter");
        player.field_27857 = false;
        // Thawing at 2 per tick, 74 of these 80 ticks reach 0 and the rest must not go below it.
        run(client, 80);
        assertEquals(0, player.method_32312());
        // A counter set by other means, here 40, is left alone once the thaw has reached 0.
        player.method_32317(40);
        run(client, 10);
        assertEquals(40, player.method_32312());
    }

    @Test
    void noScreenDropsUnderCoverInADryBiomeOrInThirdPerson() {
        List<String> none = List.of("droplet.png", "frost.png");
        // Covered plains, covered snow and third person must each draw neither droplets nor frost.
        for (String[] args : List.of(new String[] {"biome=plains", "rain=1", "covered"},
                new String[] {"biome=snowy", "rain=1", "covered"},
                new String[] {"biome=plains", "rain=1", "thirdperson"})) {
            class_310 client = run(client(args), 100);
            none.forEach(texture -> assertTrue(drawn(client, texture).isEmpty(), String.join(" ", args)));
        }
        // In the desert only the heat wave's tinted sweat uses the droplet texture.
        class_310 desert = run(client("biome=desert", "rain=1"), 100);
        assertTrue(drawn(desert, "droplet.png").stream().allMatch(d -> d.green() == 0.96f));
    }
}
