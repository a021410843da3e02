// Stand-in for the game's player inventory (intermediary class_1661): 41 slots, armour in 36 to 39.
package net.minecraft;

public class class_1661 {
    public final class_1799[] slots = new class_1799[41];

    public class_1661() {
        java.util.Arrays.fill(slots, class_1799.field_8037);
    }

    /**
     * A slot outside 0 to 40 throws here, whereas the game returns the empty stack.
     */
    public class_1799 method_5438(int slot) {
        return slots[slot];
    }
}
