// Stand-in for the game's registry manager (intermediary class_5455): the world's registries by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        // Builds missing registries; the game throws instead.
        return (class_2378<T>) registries.computeIfAbsent(key, k -> new class_2378<T>(entry -> (T) new class_1887(entry.id())));
    }
}
