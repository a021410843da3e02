// Stand-in for the game's wither skull (intermediary class_1687), a projectile.
package net.minecraft;

public class class_1687 extends class_1676 {
    public class_1687(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }
}
