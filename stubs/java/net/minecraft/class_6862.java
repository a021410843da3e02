// Stand-in for the game's tag key (intermediary class_6862).
package net.minecraft;

public record class_6862<T>(String id) {
}
