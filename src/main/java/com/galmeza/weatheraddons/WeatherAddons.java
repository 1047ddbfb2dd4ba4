/*
 * Client entry point that wires the weather effects into the game. It registers the particle
 * types, binds a client factory to each one, then hooks the weather classes into the end-of-tick
 * event and the HUD render callback. The tick hooks update static state in those classes, such as
 * intensities and droplet lists. The HUD hooks then draw from whatever state ticking left behind.
 */
package com.galmeza.weatheraddons;

import com.galmeza.weatheraddons.client.Blizzard;
import com.galmeza.weatheraddons.client.HeatWave;
import com.galmeza.weatheraddons.client.RainScreenEffect;
import com.galmeza.weatheraddons.client.RainSpawner;
import com.galmeza.weatheraddons.client.particle.RainDropParticle;
import com.galmeza.weatheraddons.client.particle.RainSplashParticle;
import com.galmeza.weatheraddons.client.particle.SnowflakeParticle;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class WeatherAddons implements ClientModInitializer {

  public static final String MODID = "weather_addons";

  @Override
  public void onInitializeClient() {
      // Runs before the factory registrations, so each type already has its id when a factory is
      // paired with it.
      ModParticles.register();

      ParticleFactoryRegistry.getInstance().register(
          ModParticles.RAIN_DROP,
          RainDropParticle.Provider::new
      );

      ParticleFactoryRegistry.getInstance().register(
          ModParticles.RAIN_SPLASH,
          RainSplashParticle.Provider::new
      );


        ParticleFactoryRegistry.getInstance().register(
            ModParticles.SNOWFLAKE,
            SnowflakeParticle.Provider::new
        );

      // Blizzard.isBlizzard, which RainScreenEffect calls, only reads the level and keeps no
      // state, so the order of these four calls does not change their results.
      ClientTickEvents.END_CLIENT_TICK.register(client -> {
          RainSpawner.onClientTick();
          RainScreenEffect.onClientTick();
          Blizzard.onClientTick();
          HeatWave.onClientTick();
      });

      // Only these two classes draw HUD overlays here; HeatWave draws second, so its vignette and
      // sweat land on top of rain droplets.
      HudRenderCallback.EVENT.register((guiGraphics, deltaTracker) -> {
          RainScreenEffect.render(guiGraphics, deltaTracker);
          HeatWave.render(guiGraphics, deltaTracker);
      });
  }
}
