package net.minecraft;

/** Stand-in for Minecraft 1.21.1's options (class_315): perspective, particle setting, view distance. Not the game's code. */
public class class_315 {

    public class_5498 perspective = class_5498.field_26664;
    private final class_7172<class_4066> particles = new class_7172<>(class_4066.field_18197);
    /** In chunks. */
    private final class_7172<Integer> viewDistance = new class_7172<>(12);

    public class_5498 method_31044() {
        return perspective;
    }

    public class_7172<class_4066> method_42475() {
        return particles;
    }

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }
}
