// Stand-in for the game's selectable marker (intermediary class_6379).
package net.minecraft;

public interface class_6379 {
}
