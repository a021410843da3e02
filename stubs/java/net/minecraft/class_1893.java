// Stand-in for the game's enchantment keys (intermediary class_1893): Protection and Feather Falling.
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_9111 = new class_5321<>("minecraft:protection");
    public static final class_5321<class_1887> field_9129 = new class_5321<>("minecraft:feather_falling");

    private class_1893() {
    }
}
