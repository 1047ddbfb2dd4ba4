package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's camera (class_4184), written for this project; not the game's
 * code. setup puts it at the entity's eyes, or 4 blocks behind them in third person.
 */
public class class_4184 {

    private class_1922 area;
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;

    public void setup(class_1922 area, class_1297 entity, boolean thirdPerson, boolean inverseView, float partialTick) {
        this.area = area;
        method_19325(entity.yaw, entity.pitch);
        double back = thirdPerson ? 4.0 : 0.0;
        double facing = Math.toRadians(entity.yaw);
        // No wall clipping or tick interpolation here, unlike the game's camera.
        pos = new class_243(entity.x + Math.sin(facing) * back, entity.y + 1.62, entity.z - Math.cos(facing) * back);
    }

    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float method_19329() {
        return pitch;
    }

    public float method_19330() {
        return yaw;
    }

    public class_243 method_19326() {
        return pos;
    }

    public class_5636 method_19334() {
        boolean water = area != null && !area.method_8316(
                class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350)).method_15769();
        return water ? class_5636.field_27885 : class_5636.field_27888;
    }
}
