// Stand-in for the game's item stack (intermediary class_1799): its item, its enchantment levels and, for a
// crossbow, whether it is loaded.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    private static final class_1792 AIR = new class_1792();

    private final class_1792 item;
    public final Map<class_6880<class_1887>, Integer> enchantments = new HashMap<>();
    public boolean charged;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item == null ? AIR : item;
    }

    /**
     * Stacks have no count here, so only the null-item stack is empty; in the game, air or a count
     * of zero or less is empty too.
     */
    public boolean method_7960() {
        return item == null;
    }
}
