// Stand-in for the game's ray-cast result (intermediary class_239): its type and the point reached.
package net.minecraft;

public class class_239 {
    private final class_240 type;
    private final class_243 point;

    public class_239(class_240 type, class_243 point) {
        this.type = type;
        this.point = point;
    }

    public class_240 method_17783() {
        return type;
    }

    public class_243 method_17784() {
        return point;
    }

    public enum class_240 {
        field_1333,
        field_1332,
        field_1331
    }
}
