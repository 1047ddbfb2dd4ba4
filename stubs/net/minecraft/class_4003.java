package net.minecraft;

/** Stand-in for Minecraft 1.21.1's sprite particle (class_4003): its sprite's UVs. Not the game's code. */
public abstract class class_4003 extends class_703 {

    private class_1058 sprite;

    protected class_4003(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public void method_18140(class_4002 sprites) {
        sprite = sprites.method_18139(field_3840);
    }

    protected float method_18133() {
        return sprite.minU();
    }

    protected float method_18134() {
        return sprite.maxU();
    }

    protected float method_18135() {
        return sprite.minV();
    }

    protected float method_18136() {
        return sprite.maxV();
    }
}
