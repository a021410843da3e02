// Stand-in for the game's world (intermediary class_1937): solid blocks, water blocks and entities, with the
// block ray cast, the entity query by class and box, and the fluid at a block computed from them.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class class_1937 {
    public final Set<class_2338> solid = new HashSet<>();
    public final Set<class_2338> water = new HashSet<>();
    public final List<class_1297> entities = new ArrayList<>();
    private final class_5455 registries = new class_5455();

    public class_5455 method_30349() {
        return registries;
    }

    public <T> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public class_3610 method_8316(class_2338 pos) {
        return water.contains(pos) ? class_3610.WATER_SOURCE : class_3610.EMPTY;
    }

    /** Walks the blocks that the segment crosses, in order, and stops at the first solid one. */
    public class_239 method_17742(class_3959 context) {
        double[] from = {context.start.field_1352, context.start.field_1351, context.start.field_1350};
        double[] delta = {context.end.field_1352 - from[0], context.end.field_1351 - from[1], context.end.field_1350 - from[2]};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] each = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            cell[axis] = (int) Math.floor(from[axis]);
            step[axis] = delta[axis] > 0 ? 1 : -1;
            each[axis] = delta[axis] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / delta[axis]);
            double border = delta[axis] > 0 ? cell[axis] + 1 - from[axis] : from[axis] - cell[axis];
            next[axis] = delta[axis] == 0 ? Double.POSITIVE_INFINITY : border * each[axis];
        }
        double t = 0.0;
        while (t <= 1.0) {
            // A block in the solid set counts as a full cube here, and the hit carries only its
            // point. The game tests each block's own shape as the context asks, can stop at
            // fluids, and returns a block hit with face and position.
            if (solid.contains(new class_2338(cell[0], cell[1], cell[2]))) {
                return new class_239(class_239.class_240.field_1332,
                        new class_243(from[0] + delta[0] * t, from[1] + delta[1] * t, from[2] + delta[2] * t));
            }
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            next[axis] += each[axis];
            cell[axis] += step[axis];
        }
        return new class_239(class_239.class_240.field_1333, context.end);
    }
}
