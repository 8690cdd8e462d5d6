// Stand-in for Minecraft's ItemStack; empty with no item.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1799 {
    public final class_1792 item;
    public final Map<class_1887, Integer> enchantments = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    /**
     * Empty only with a null item; Minecraft also counts air or a zero count as empty.
     */
    public boolean method_7960() {
        return item == null;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public void method_7978(class_1887 enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString() {
        return item + (enchantments.isEmpty() ? "" : " " + enchantments);
    }
}
