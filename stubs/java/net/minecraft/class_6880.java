// Stand-in for the game's registry entry (intermediary class_6880): holds the registered value.
package net.minecraft;

public record class_6880<T>(T comp_349) {
}
