// Stand-in for the game's pillager (intermediary class_1604), a ranged mob.
package net.minecraft;

public class class_1604 extends class_1308 {
    public class_1604(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }
}
