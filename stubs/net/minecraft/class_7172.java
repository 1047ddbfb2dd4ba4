package net.minecraft;

/** Stand-in for Minecraft 1.21.1's option (class_7172): one value. Not the game's code. */
public class class_7172<T> {

    private T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
