// Stand-in for the game's piglin (intermediary class_4836), a ranged mob.
package net.minecraft;

public class class_4836 extends class_1308 {
    public class_4836(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }
}
