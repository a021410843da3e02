// Stand-in for the game's entity types (intermediary class_1299): each constant is a distinct type with a name and
// the size of its box. Only zombie, skeleton, creeper, pillager, piglin, spider and player are named; the others keep
// their field name and a zombie-sized box.
package net.minecraft;

/**
 * Each constant is built directly from a name and a box size; in the game, entity types are
 * registered with a spawn factory and group, and their size and eye height are read from their
 * dimensions, not from public fields.
 */
public final class class_1299<T> {
    public static final class_1299<class_1309> field_6051 = new class_1299<>("zombie", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6071 = new class_1299<>("field_6071", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6123 = new class_1299<>("field_6123", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6137 = new class_1299<>("skeleton", 0.6, 1.99, 1.74);
    public static final class_1299<class_1309> field_6098 = new class_1299<>("field_6098", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_49148 = new class_1299<>("field_49148", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6105 = new class_1299<>("pillager", 0.6, 1.95, 1.62);
    public static final class_1299<class_1309> field_22281 = new class_1299<>("piglin", 0.6, 1.95, 1.79);
    public static final class_1299<class_1309> field_25751 = new class_1299<>("field_25751", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6076 = new class_1299<>("field_6076", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_38095 = new class_1299<>("field_38095", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6134 = new class_1299<>("field_6134", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6117 = new class_1299<>("field_6117", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6090 = new class_1299<>("field_6090", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6059 = new class_1299<>("field_6059", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_47244 = new class_1299<>("field_47244", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6119 = new class_1299<>("field_6119", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6130 = new class_1299<>("field_6130", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6078 = new class_1299<>("field_6078", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6046 = new class_1299<>("creeper", 0.6, 1.7, 1.445);
    public static final class_1299<class_1309> field_6086 = new class_1299<>("field_6086", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6118 = new class_1299<>("field_6118", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6116 = new class_1299<>("field_6116", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6128 = new class_1299<>("field_6128", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6107 = new class_1299<>("field_6107", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6145 = new class_1299<>("field_6145", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6102 = new class_1299<>("field_6102", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_23696 = new class_1299<>("field_23696", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6069 = new class_1299<>("field_6069", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6099 = new class_1299<>("field_6099", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6065 = new class_1299<>("field_6065", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6054 = new class_1299<>("field_6054", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6050 = new class_1299<>("field_6050", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6091 = new class_1299<>("field_6091", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6055 = new class_1299<>("field_6055", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_20346 = new class_1299<>("field_20346", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6147 = new class_1299<>("field_6147", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6074 = new class_1299<>("field_6074", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6079 = new class_1299<>("spider", 1.4, 0.9, 0.65);
    public static final class_1299<class_1309> field_6084 = new class_1299<>("field_6084", 0.6, 1.95, 1.74);
    public static final class_1299<class_1309> field_6097 = new class_1299<>("player", 0.6, 1.8, 1.62);

    /**
     * The game names an entity type through its registry id and translation key; this plain string
     * has no such link.
     */
    public final String name;
    public final double width;
    public final double height;
    public final double eyeHeight;

    public class_1299(String name, double width, double height, double eyeHeight) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }
}
