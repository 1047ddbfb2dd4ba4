package net.minecraft;

/** Stand-in for Minecraft 1.21.1's render tick counter (class_9779). Not the game's code. */
public class class_9779 {

    private final float partialTick;

    public class_9779(float partialTick) {
        this.partialTick = partialTick;
    }

    public float method_60637(boolean ignoreFreeze) {
        return partialTick;
    }
}
