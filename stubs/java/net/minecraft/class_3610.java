// Stand-in for the game's fluid state (intermediary class_3610): the tags it is in and its height.
package net.minecraft;

import java.util.Set;

public class class_3610 {
    static final class_3610 EMPTY = new class_3610(Set.of(), 0.0f);
    static final class_3610 WATER_SOURCE = new class_3610(Set.of(class_3486.field_15517), 8.0f / 9.0f);

    private final Set<class_6862<?>> tags;
    private final float height;

    private class_3610(Set<class_6862<?>> tags, float height) {
        this.tags = tags;
        this.height = height;
    }

    public boolean method_15767(class_6862<class_3611> tag) {
        return tags.contains(tag);
    }

    /**
     * A water source is always 8/9 high here, whereas in the game it is full height when water
     * lies above it.
     */
    public float method_15763(class_1937 world, class_2338 pos) {
        return world.method_8316(pos) == this ? height : 0.0f;
    }
}
