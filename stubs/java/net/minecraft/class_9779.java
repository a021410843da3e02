// Stand-in for the game's render tick counter (intermediary class_9779), handed to HUD callbacks.
package net.minecraft;

public interface class_9779 {
}
