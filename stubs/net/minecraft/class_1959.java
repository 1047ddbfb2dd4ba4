package net.minecraft;

/** Stand-in for Minecraft 1.21.1's biome (class_1959): a temperature and whether it has precipitation. Not the game's code. */
public class class_1959 {

    public enum class_1963 {
        field_9384, field_9382, field_9383
    }

    private final float temperature;
    private final boolean hasPrecipitation;

    public class_1959(float temperature, boolean hasPrecipitation) {
        this.temperature = temperature;
        this.hasPrecipitation = hasPrecipitation;
    }

    /** None without precipitation, else snow below 0.15 and rain above. */
    public class_1963 method_48162(class_2338 pos) {
        if (!hasPrecipitation) {
            return class_1963.field_9384;
        }
        return temperature < 0.15f ? class_1963.field_9383 : class_1963.field_9382;
    }

    public float method_8712() {
        return temperature;
    }
}
