// Stand-in for Minecraft's PlayerEntity; field_7520 is its level.
package net.minecraft;

public class class_1657 {
    public int field_7520;
}
