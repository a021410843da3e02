// Stand-in for the game's registry key (intermediary class_5321).
package net.minecraft;

public record class_5321<T>(String id) {
}
