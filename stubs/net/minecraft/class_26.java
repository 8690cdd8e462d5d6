// Stand-in for Minecraft's PersistentStateManager, over a server's saved data.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final Map<String, class_2487> saved;

    public class_26(Map<String, class_2487> saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> fromNbt, Supplier<T> create, String id) {
        return (T) loaded.computeIfAbsent(id, key -> saved.containsKey(key) ? fromNbt.apply(saved.get(key)) : create.get());
    }

    // As the server saves: each dirty state through method_75.
    public void save() {
        loaded.forEach((id, state) -> {
            if (state.dirty) {
                saved.put(id, state.method_75(new class_2487()));
            }
        });
    }
}
