// Stand-in for the game's entity attribute (intermediary class_1320): its default value.
package net.minecraft;

public record class_1320(String id, double defaultValue) {
}
