// Stand-in for the game's TNT minecart (intermediary class_1701).
package net.minecraft;

public class class_1701 extends class_1297 {
    public class_1701(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }
}
