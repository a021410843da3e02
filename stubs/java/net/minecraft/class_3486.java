// Stand-in for the game's fluid tags (intermediary class_3486): water.
package net.minecraft;

public final class class_3486 {
    public static final class_6862<class_3611> field_15517 = new class_6862<>("minecraft:water");

    private class_3486() {
    }
}
