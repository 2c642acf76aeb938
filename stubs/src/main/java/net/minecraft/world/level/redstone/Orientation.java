// Stand-in for Minecraft's redstone Orientation; the host passes none.
package net.minecraft.world.level.redstone;

public final class Orientation {
    private Orientation() {
    }
}
