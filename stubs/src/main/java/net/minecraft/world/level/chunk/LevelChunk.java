// Stand-in for Minecraft's LevelChunk: the block states of one 16 x 16 column of its level.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;
    private final Long2ObjectMap<BlockState> states = new Long2ObjectOpenHashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = states.get(pos.asLong());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /**
     * Returns the replaced state, or null when nothing changed. The new state's onPlace runs on
     * the server; neighbours are not updated here.
     */
    @Nullable
    public BlockState setBlockState(BlockPos pos, BlockState state, int flags) {
        BlockState old = state.isAir() ? states.remove(pos.asLong()) : states.put(pos.asLong(), state);
        old = old == null ? Blocks.AIR.defaultBlockState() : old;
        if (old.equals(state)) {
            return null;
        }

        if (!level.isClientSide) {
            state.onPlace(level, pos.immutable(), old, false);
        }
        return old;
    }

    /**
     * The y of the highest block that counts for the type, as in Minecraft's chunk heightmaps.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return level.getHeight(type, pos.getMinBlockX() + (x & 15), pos.getMinBlockZ() + (z & 15)) - 1;
    }

    public void markUnsaved() {
    }
}
