/*
 * Wires the mod's client-only visuals at startup: each custom particle type is bound to a provider
 * built from a sprite set, and two GUI layers are added on top of the vanilla HUD.
 */
package com.galmeza.weatheraddons.client;

import com.galmeza.weatheraddons.ModParticles;
import com.galmeza.weatheraddons.client.particle.RainDropParticle;
import com.galmeza.weatheraddons.client.particle.RainSplashParticle;
import com.galmeza.weatheraddons.client.particle.SnowflakeParticle;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * Client dist on the mod bus, so these static handlers run only on the physical client during mod
 * loading.
 */
@EventBusSubscriber(modid = "weather_addons", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ClientSetup {

    @SubscribeEvent
    static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // Sprite-set registration hands the particle's textures, listed in its particle JSON, to
        // the provider constructor.
        event.registerSpriteSet(ModParticles.RAIN_DROP, RainDropParticle.Provider::new);
        event.registerSpriteSet(ModParticles.RAIN_SPLASH, RainSplashParticle.Provider::new);
        event.registerSpriteSet(ModParticles.SNOWFLAKE, SnowflakeParticle.Provider::new);
    }

    @SubscribeEvent
    static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("weather_addons", "rain_droplets"),
                RainScreenEffect::render
        );
        // Registered after the droplet layer, so the heat overlay draws over it.
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("weather_addons", "heat_overlay"),
                HeatWave::render
        );
    }
}
