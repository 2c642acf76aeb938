// Stand-in for Minecraft's StructurePieceType: a named piece type.
package net.minecraft.world.level.levelgen.structure.pieces;

public record StructurePieceType(String name) {
    @Override
    public String toString() {
        return name;
    }
}
