// Stand-in for the game's fluid type (intermediary class_3611), named only by the water tag.
package net.minecraft;

public class class_3611 {
}
