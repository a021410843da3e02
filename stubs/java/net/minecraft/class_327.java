// Stand-in for the game's text renderer (intermediary class_327): text width at six pixels a character.
package net.minecraft;

public class class_327 {
    /**
     * Six pixels for every character, whereas the game adds up the width of each glyph.
     */
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
