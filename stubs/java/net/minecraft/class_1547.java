// Stand-in for the game's skeleton (intermediary class_1547), a ranged mob.
package net.minecraft;

public class class_1547 extends class_1308 {
    public class_1547(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }
}
