// Stand-in for the game's command registry access (intermediary class_7157), handed to command registration.
package net.minecraft;

public interface class_7157 {
}
