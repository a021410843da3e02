// Stand-in for the game's wind charge (intermediary class_8956), a projectile.
package net.minecraft;

public class class_8956 extends class_1676 {
    public class_8956(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }
}
