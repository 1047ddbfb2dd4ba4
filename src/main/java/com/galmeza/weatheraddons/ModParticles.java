/*
 * Declares the mod's three particle types and adds each to the registry named at
 * class_7923.field_41180 under the weather_addons namespace, with ids rain_drop, rain_splash and
 * snowflake; WeatherAddons binds its particle factories to these same field instances.
 */
package com.galmeza.weatheraddons;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModParticles {

    public static final class_2400 RAIN_DROP =
            FabricParticleTypes.simple(true);

    public static final class_2400 RAIN_SPLASH =
            FabricParticleTypes.simple(false);

    public static final class_2400 SNOWFLAKE =
            FabricParticleTypes.simple(true);

    public static void register() {
        class_2378.method_10230(class_7923.field_41180,
                class_2960.method_60655("weather_addons", "rain_drop"), RAIN_DROP);
        class_2378.method_10230(class_7923.field_41180,
                class_2960.method_60655("weather_addons", "rain_splash"), RAIN_SPLASH);
        class_2378.method_10230(class_7923.field_41180,
                class_2960.method_60655("weather_addons", "snowflake"), SNOWFLAKE);
    }
}
