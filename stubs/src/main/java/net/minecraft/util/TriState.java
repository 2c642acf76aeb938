// Stand-in for Minecraft's TriState.
package net.minecraft.util;

public enum TriState {
    DEFAULT,
    FALSE
}
