// Stand-in for the game's bow (intermediary class_1753): use time and pull progress.
package net.minecraft;

public class class_1753 extends class_1792 {
    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return 72000;
    }

    /** Pull progress from 0 to 1 after the given number of draw ticks: full after 20. */
    public static float method_7722(int useTicks) {
        float seconds = useTicks / 20.0f;
        return Math.min(1.0f, (seconds * seconds + seconds * 2.0f) / 3.0f);
    }
}
