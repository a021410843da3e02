// Stand-in for the game's damage maths (intermediary class_1280): damage left after protection points.
package net.minecraft;

public final class class_1280 {
    private class_1280() {
    }

    public static float method_5497(float damage, float protection) {
        return damage * (1.0f - class_3532.method_15363(protection, 0.0f, 20.0f) / 25.0f);
    }
}
