package standin;

import com.galmeza.weatheraddons.client.particle.WeatherParticleBudget;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.class_1132;
import net.minecraft.class_1799;
import net.minecraft.class_1959;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3222;
import net.minecraft.class_4066;
import net.minecraft.class_4184;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.class_746;

import standin.loader.Loader;

/**
 * Stand-in for the game's start, written for this project; it does the host's part and no more.
 * It boots the loader stand-in (mixins, then the mod's entrypoint), builds a world from key=value
 * arguments, runs the ticks with a frame each and prints what the mod produced. Arguments:
 * biome=plains|snowy|desert rain=0..1 ticks=N particles=all|decreased|minimal, and the flags
 * covered, armored, creative, thirdperson.
 */
public final class Start {

    private static final List<String> PARTICLES = List.of("all", "decreased", "minimal");

    private Start() {
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = Loader.boot();
        // Run again inside the loader, so that the game classes below are the mixed-in ones.
        loader.loadClass(Start.class.getName()).getMethod("run", String[].class).invoke(null, (Object) args);
    }

    /** A client on a flat world at height 64, the player at its centre walking forward. */
    public static class_310 build(String... args) {
        Map<String, String> arg = parse(args);
        class_1959 biome = switch (arg.getOrDefault("biome", "plains")) {
            case "plains" -> new class_1959(0.8f, true);
            case "snowy" -> new class_1959(0.0f, true);
            case "desert" -> new class_1959(2.0f, false);
            default -> throw new IllegalArgumentException("biome is plains, snowy or desert");
        };
        class_638 world = new class_638(new class_638.Column(64, biome, false));
        world.rain = Float.parseFloat(arg.getOrDefault("rain", "1"));
        if (arg.containsKey("covered")) {
            // A roof 4 blocks up, 10 blocks out on every side.
            for (int x = -10; x <= 10; x++) {
                for (int z = -10; z <= 10; z++) {
                    world.put(x, z, new class_638.Column(68, biome, false));
                }
            }
        }
        class_746 player = new class_746(0.5, 64.0, 0.5);
        player.input.forward = true;
        player.creative = arg.containsKey("creative");
        if (arg.containsKey("armored")) {
            player.armor.set(2, new class_1799(1));
        }
        class_315 options = new class_315();
        options.method_42475().set(class_4066.values()[PARTICLES.indexOf(arg.getOrDefault("particles", "all"))]);
        if (arg.containsKey("thirdperson")) {
            options.perspective = class_5498.field_26665;
        }
        class_1132 server = new class_1132();
        server.method_3760().add(new class_3222(player.method_5667()));
        return new class_310(options, world, player, server);
    }

    public static void run(String[] args) throws ReflectiveOperationException {
        class_310 client = build(args);
        int ticks = Integer.parseInt(parse(args).getOrDefault("ticks", "200"));
        for (int i = 0; i < ticks; i++) {
            client.tick();
            client.frame(0.5f);
        }

        System.out.println("registered particles: " + class_7923.field_41180.entries().keySet());
        for (String target : Loader.TRANSFORMED) {
            // Each class that the transformer changed, with the handler methods the mixins put in it.
            System.out.println("mixed in: " + target + " " + Arrays.stream(Class.forName(target).getDeclaredMethods())
                    .map(Method::getName).filter(m -> m.contains("$")).sorted().toList());
        }
        System.out.println("ran " + ticks + " ticks: " + String.join(" ", args));
        System.out.println("live particles: " + count(client.field_1713.particles, p -> p.getClass().getSimpleName()));
        Map<String, Integer> made = new TreeMap<>();
        class_7923.field_41180.entries().forEach((id, type) -> made.put(id.toString(), client.field_1713.made.getOrDefault(type, 0)));
        System.out.println("particles made: " + made);
        // The mod keeps its count private; the host reads it to show it.
        Field alive = WeatherParticleBudget.class.getDeclaredField("alive");
        alive.setAccessible(true);
        System.out.println("weather budget count: " + alive.get(null) + " of " + WeatherParticleBudget.MAX);
        System.out.println("sounds played: " + count(client.field_1687.sounds, s -> s.id().toString()));
        System.out.println("hud textures drawn: " + count(client.hud.drawn, d -> d.texture().toString()));
        System.out.printf("fog: start %.2f end %.2f colour %s%n", RenderSystem.getShaderFogStart(),
                RenderSystem.getShaderFogEnd(), Arrays.toString(RenderSystem.getClearColor()));
        class_4184 camera = client.field_1773.method_19418();
        class_746 player = client.field_1724;
        System.out.printf("camera against the player: yaw %+.4f pitch %+.4f%n", camera.method_19330() - player.yaw,
                camera.method_19329() - player.pitch);
        System.out.println("forward movement: " + player.input.field_3907);
        System.out.println("frozen ticks: " + player.method_32312() + " (threshold " + player.method_32315() + ")");
        System.out.println("server player's exhaustion: "
                + client.server.method_3760().method_14602(player.method_5667()).exhaustion());
    }

    /** key=value arguments, and flags as key=true. */
    private static Map<String, String> parse(String[] args) {
        return Arrays.stream(args).map(a -> a.split("=", 2))
                .collect(Collectors.toMap(a -> a[0], a -> a.length > 1 ? a[1] : "true"));
    }

    private static <T> Map<String, Long> count(List<T> items, Function<T, String> key) {
        return items.stream().collect(Collectors.groupingBy(key, TreeMap::new, Collectors.counting()));
    }
}
