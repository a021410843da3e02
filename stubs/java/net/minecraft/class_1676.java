// Stand-in for the game's projectile (intermediary class_1676): its owner. The stand-in game moves it each tick by
// its velocity, slowed by drag and pulled down by gravity.
package net.minecraft;

public class class_1676 extends class_1297 {
    public class_1297 owner;
    public double drag = 1.0;
    public double gravity;

    public class_1676(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
    }

    public class_1297 method_24921() {
        return owner;
    }
}
