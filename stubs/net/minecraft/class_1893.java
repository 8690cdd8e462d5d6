// Stand-in for Minecraft's Enchantments.
package net.minecraft;

public enum class_1893 implements class_1887 {
    field_9111, field_9118, field_9119, field_9131
}
