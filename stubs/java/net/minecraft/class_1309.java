// Stand-in for the game's living entity (intermediary class_1309): health, hands, item use, attributes and effects.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float health = 20.0f;
    public float absorption;
    public class_1799 mainHand = class_1799.field_8037;
    public class_1799 offHand = class_1799.field_8037;
    public boolean usingItem;
    public int useTimeLeft;
    public final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    public final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();

    public class_1309(class_1299<?> type, class_1937 world, String name) {
        super(type, world, name);
        for (class_6880<class_1320> attribute : java.util.List.of(class_5134.field_23721, class_5134.field_23724,
                class_5134.field_23725, class_5134.field_49079, class_5134.field_49077)) {
            attributes.put(attribute, new class_1324(attribute.comp_349().defaultValue()));
        }
    }

    public float method_6032() {
        return health;
    }

    public float method_6067() {
        return absorption;
    }

    public boolean method_5805() {
        return health > 0;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public boolean method_6115() {
        return usingItem;
    }

    /**
     * Always gives the main-hand stack while in use, whereas the game can also be using the
     * off-hand stack.
     */
    public class_1799 method_6030() {
        return usingItem ? mainHand : class_1799.field_8037;
    }

    public int method_6014() {
        return usingItem ? useTimeLeft : 0;
    }

    /** Starts using the item in the main hand as if it had been held down for the given ticks. */
    public void useFor(int ticks) {
        usingItem = true;
        useTimeLeft = mainHand.method_7909().method_7881(mainHand, this) - ticks;
    }

    /** The stand-in has no ladders or vines. */
    public boolean method_6101() {
        return false;
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    /**
     * An attribute this entity lacks gives its default value here, whereas the game throws.
     */
    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = attributes.get(attribute);
        return instance != null ? instance.method_6194() : attribute.comp_349().defaultValue();
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }
}
