// Stand-in for the game's status effects (intermediary class_1294): Resistance.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5907 = new class_6880<>(new class_1291("resistance"));

    private class_1294() {
    }
}
