// Stand-in for the game's entity attributes (intermediary class_5134) that the mod reads.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_47759 = attribute("entity_interaction_range", 3.0);
    public static final class_6880<class_1320> field_23721 = attribute("attack_damage", 2.0);
    public static final class_6880<class_1320> field_23724 = attribute("armor", 0.0);
    public static final class_6880<class_1320> field_23725 = attribute("armor_toughness", 0.0);
    public static final class_6880<class_1320> field_49079 = attribute("safe_fall_distance", 3.0);
    public static final class_6880<class_1320> field_49077 = attribute("fall_damage_multiplier", 1.0);

    private class_5134() {
    }

    /**
     * Only a default is kept here; the game's attributes also clamp values to a minimum and
     * maximum.
     */
    private static class_6880<class_1320> attribute(String id, double defaultValue) {
        return new class_6880<>(new class_1320(id, defaultValue));
    }
}
