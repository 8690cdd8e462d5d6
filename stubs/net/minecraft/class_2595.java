// Stand-in for Minecraft's ChestBlockEntity.
package net.minecraft;

import java.util.Arrays;

public class class_2595 extends class_2586 {
    private final class_1799[] slots = new class_1799[27];
    private class_1799[] loot = {};
    public boolean dirty;

    public class_2595() {
        Arrays.fill(slots, new class_1799(null));
    }

    // The loot table's stacks, put into the slots on the first look.
    public void setLoot(class_1799... stacks) {
        loot = stacks;
    }

    public void method_11289(class_1657 player) {
        System.arraycopy(loot, 0, slots, 0, loot.length);
        loot = new class_1799[0];
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }

    /**
     * Only raises a flag the tests read; Minecraft's version also marks the world's chunk for
     * saving.
     */
    public void method_5431() {
        dirty = true;
    }
}
