// Stand-in for the game's player (intermediary class_1657): inventory, abilities and the action bar.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    public boolean spectator;
    public class_2561 actionBar;

    public class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world, name);
        attributes.put(class_5134.field_47759, new class_1324(class_5134.field_47759.comp_349().defaultValue()));
        attributes.get(class_5134.field_23721).value = 1.0;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_7325() {
        return spectator;
    }

    /** Shows a message: on the action bar when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) {
        // A message without overlay is dropped here, whereas the game's client player puts it in
        // chat.
        if (overlay) {
            actionBar = message;
        }
    }
}
