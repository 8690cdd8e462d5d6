// Stand-in for Minecraft's Items, in the order DorvaFen's pools add them.
package net.minecraft;

public enum class_1802 implements class_1792 {
    field_8229, field_8713, field_8620, field_8695, field_8107, field_8687, field_8371, field_8403,
    field_8463, field_8477, field_8743, field_8523, field_8396, field_8660, field_8802, field_8377,
    field_8603, field_8805, field_8058, field_8348, field_8285, field_8556, field_8598,
    field_22020, field_8367, field_22027, field_22028, field_22029, field_22030, field_22022, field_22024, field_22025
}
