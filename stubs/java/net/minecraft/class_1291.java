// Stand-in for the game's status effect type (intermediary class_1291).
package net.minecraft;

public record class_1291(String id) {
}
