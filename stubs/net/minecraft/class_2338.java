// Stand-in for Minecraft's BlockPos, held as the long it packs into.
package net.minecraft;

public record class_2338(long method_10063) {
}
