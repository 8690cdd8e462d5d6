// Stand-in for Minecraft's NbtCompound; its lists hold strings (type 8) alone.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> tags = new HashMap<>();

    public class_2499 method_10554(String key, int type) {
        return tags.get(key) instanceof class_2499 list && type == 8 ? list : new class_2499();
    }

    public void method_10566(String key, Object tag) {
        tags.put(key, tag);
    }
}
