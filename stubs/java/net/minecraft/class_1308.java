// Stand-in for the game's mob (intermediary class_1308): its target and whether it is attacking.
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1309 target;
    public boolean attacking;

    public class_1308(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }

    public class_1309 method_5968() {
        return target;
    }

    public boolean method_6510() {
        return attacking;
    }
}
