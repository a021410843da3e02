// Stand-in for the game's player abilities (intermediary class_1656): flying.
package net.minecraft;

public class class_1656 {
    public boolean field_7479;
}
