// Stand-in for the game's attribute instance (intermediary class_1324): a value set on one entity.
package net.minecraft;

public class class_1324 {
    public double value;

    public class_1324(double value) {
        this.value = value;
    }

    /**
     * Gives the stored number as is, whereas the game applies the instance's modifiers to its base
     * value.
     */
    public double method_6194() {
        return value;
    }
}
