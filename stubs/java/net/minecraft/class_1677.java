// Stand-in for the game's small fireball (intermediary class_1677), a projectile.
package net.minecraft;

public class class_1677 extends class_1676 {
    public class_1677(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }
}
