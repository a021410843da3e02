// Stand-in for the game's primed TNT (intermediary class_1541).
package net.minecraft;

public class class_1541 extends class_1297 {
    public class_1541(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }
}
