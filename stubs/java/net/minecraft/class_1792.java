// Stand-in for the game's item (intermediary class_1792): how long it can be used.
package net.minecraft;

public class class_1792 {
    /**
     * Always 0 here, whereas the game gives food and other consumables a longer use time.
     */
    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }
}
