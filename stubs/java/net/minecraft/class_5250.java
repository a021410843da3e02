// Stand-in for the game's mutable text (intermediary class_5250): a string and its formatting.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;
    public class_124 formatting;

    class_5250(String text) {
        this.text = text;
    }

    /**
     * Replaces earlier formatting; the game combines them.
     */
    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        return text;
    }
}
