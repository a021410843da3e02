// Stand-in for the game's registry keys (intermediary class_7924): the enchantment registry.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = new class_5321<>("minecraft:enchantment");

    private class_7924() {
    }
}
