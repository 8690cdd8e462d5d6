// Stand-in for Minecraft's World.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    public final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final boolean client;
    private final class_5321 key;

    public class_1937(boolean client, class_5321 key) {
        this.client = client;
        this.key = key;
    }

    public boolean method_8608() {
        return client;
    }

    /**
     * A plain map lookup, without Minecraft's height-limit check.
     */
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public class_5321 method_27983() {
        return key;
    }
}
