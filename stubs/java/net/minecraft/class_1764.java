// Stand-in for the game's crossbow (intermediary class_1764): whether a stack is loaded.
package net.minecraft;

public class class_1764 extends class_1792 {
    public static boolean method_7781(class_1799 stack) {
        return stack.charged;
    }
}
