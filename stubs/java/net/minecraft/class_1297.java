// Stand-in for the game's entity (intermediary class_1297): position, velocity, facing and box, in a world.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    private final class_1937 world;
    public final String name;
    public class_243 pos = class_243.field_1353;
    public class_243 velocity = class_243.field_1353;
    public float yaw;
    public float pitch;
    public boolean onGround;
    public double field_6017;

    public class_1297(class_1299<?> type, class_1937 world, String name) {
        this.type = type;
        this.world = world;
        this.name = name;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1937 method_73183() {
        return world;
    }

    public class_243 method_73189() {
        return pos;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public class_243 method_33571() {
        return pos.method_1019(new class_243(0, type.eyeHeight, 0));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public class_238 method_5829() {
        double half = type.width / 2;
        return new class_238(pos.field_1352 - half, pos.field_1351, pos.field_1350 - half,
                pos.field_1352 + half, pos.field_1351 + type.height, pos.field_1350 + half);
    }

    public boolean method_24828() {
        return onGround;
    }

    /**
     * Only the block at the entity's feet is checked, unlike the game, which tests the fluid its
     * whole box touches.
     */
    public boolean method_5799() {
        return world.method_8316(new class_2338(class_3532.method_15357(pos.field_1352),
                class_3532.method_15357(pos.field_1351), class_3532.method_15357(pos.field_1350))) != class_3610.EMPTY;
    }

    /** The stand-in world has no lava. */
    public boolean method_5771() {
        return false;
    }

    /** The stand-in world has no vehicles. */
    public boolean method_5765() {
        return false;
    }
}
