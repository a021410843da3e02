// Stand-in for the game's arrow (intermediary class_1665), a projectile.
package net.minecraft;

public class class_1665 extends class_1676 {
    public class_1665(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }
}
