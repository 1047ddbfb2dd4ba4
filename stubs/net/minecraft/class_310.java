package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * Stand-in for Minecraft 1.21.1's client (class_310), written for this project; not the game's
 * code. A tick moves the player and its keyboard input, then the particles, then runs the
 * end-tick listeners and the integrated server's tick; a frame sets up the camera, the fog colour
 * and the fog, draws the particles and calls the HUD callbacks.
 */
public class class_310 {

    private static class_310 instance;

    public final class_315 field_1690;
    public final class_638 field_1687;
    public final class_746 field_1724;
    public final class_1132 server;
    public final class_702 field_1713 = new class_702();
    public final class_757 field_1773 = new class_757();
    /** Records what the HUD callbacks draw, frame after frame. */
    public final class_332 hud = new class_332(854, 480);
    /** What the last frame's particles drew. */
    public class_4588 vertices = new class_4588();
    public boolean paused;

    public class_310(class_315 options, class_638 world, class_746 player, class_1132 server) {
        this.field_1690 = options;
        this.field_1687 = world;
        this.field_1724 = player;
        this.server = server;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public boolean method_1493() {
        return paused;
    }

    public class_1132 method_1576() {
        return server;
    }

    public void tick() {
        if (!paused) {
            field_1724.tick();
            field_1713.tick();
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(this);
        }
        // Same thread here; the game's integrated server ticks on its own thread.
        server.tick();
    }

    public void frame(float partialTick) {
        class_4184 camera = field_1773.method_19418();
        int chunks = field_1690.method_42503().method_41753();
        camera.setup(field_1687, field_1724, !field_1690.method_31044().method_31034(), false, partialTick);
        class_758.setupColor(camera, partialTick, field_1687, chunks, 0.0f);
        class_758.setupFog(camera, class_758.class_4596.field_20946, chunks * 16.0f, false, partialTick);
        vertices = new class_4588();
        field_1713.render(vertices, camera, partialTick);
        class_9779 counter = new class_9779(partialTick);
        for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners()) {
            callback.onHudRender(hud, counter);
        }
    }
}
