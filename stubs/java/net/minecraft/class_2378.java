// Stand-in for the game's registry (intermediary class_2378): one entry per key, made when first asked for.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class class_2378<T> {
    private final Map<class_5321<T>, class_6880<T>> entries = new HashMap<>();
    private final Function<class_5321<T>, T> factory;

    public class_2378(Function<class_5321<T>, T> factory) {
        this.factory = factory;
    }

    /**
     * Makes an entry for any key not yet seen, whereas the game's registry holds only the entries
     * that were registered.
     */
    public class_6880<T> method_46747(class_5321<T> key) {
        return entries.computeIfAbsent(key, k -> new class_6880<>(factory.apply(k)));
    }
}
