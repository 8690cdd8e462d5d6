// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

public class class_3218 extends class_1937 {
    private final class_26 states;

    /**
     * Takes its state manager directly, unlike Minecraft's.
     */
    public class_3218(class_5321 key, class_26 states) {
        super(false, key);
        this.states = states;
    }

    public class_26 method_17983() {
        return states;
    }
}
