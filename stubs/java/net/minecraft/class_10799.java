// Stand-in for the game's render pipelines (intermediary class_10799): the textured GUI pipeline, by name.
package net.minecraft;

public final class class_10799 {
    /**
     * A plain string here, where the game holds a render pipeline object.
     */
    public static final String field_56883 = "gui_textured";

    private class_10799() {
    }
}
