// Stand-in for the game's creeper (intermediary class_1548): whether it is ignited.
package net.minecraft;

public class class_1548 extends class_1308 {
    public boolean ignited;

    public class_1548(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }

    public boolean method_7000() {
        return ignited;
    }
}
