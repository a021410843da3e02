// Stand-in for the game's fireball (intermediary class_1674), a projectile.
package net.minecraft;

public class class_1674 extends class_1676 {
    public class_1674(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }
}
