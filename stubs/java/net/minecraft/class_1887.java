// Stand-in for the game's enchantment (intermediary class_1887), known by its id.
package net.minecraft;

public record class_1887(String id) {
}
