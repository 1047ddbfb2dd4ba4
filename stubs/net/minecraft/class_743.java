package net.minecraft;

/** Stand-in for Minecraft 1.21.1's keyboard input (class_743): movement from the keys held. Not the game's code. */
public class class_743 extends class_744 {

    public boolean forward;
    public boolean back;
    public boolean left;
    public boolean right;

    public void tick(boolean slowDown, float slowDownFactor) {
        field_3907 = (forward ? 1.0f : 0.0f) - (back ? 1.0f : 0.0f);
        field_3905 = (left ? 1.0f : 0.0f) - (right ? 1.0f : 0.0f);
        if (slowDown) {
            field_3905 *= slowDownFactor;
            field_3907 *= slowDownFactor;
        }
    }
}
