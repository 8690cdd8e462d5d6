// Stand-in for Minecraft's Enchantment.
package net.minecraft;

public interface class_1887 {
}
