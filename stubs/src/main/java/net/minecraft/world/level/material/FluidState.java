// Stand-in for Minecraft's FluidState: the fluid in a block cell, or none.
package net.minecraft.world.level.material;

public record FluidState(Fluid type) {
    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }
}
