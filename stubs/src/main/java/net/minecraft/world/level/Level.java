// Stand-in for Minecraft's Level: chunks of block states (unset = air) between its min and max Y, and its entities.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = new ResourceKey<>(ResourceLocation.withDefaultNamespace("the_end"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Long2ObjectMap<LevelChunk> chunks = new Long2ObjectOpenHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public int getMinY() {
        return dimension == OVERWORLD ? -64 : 0;
    }

    @Override
    public int getMaxY() {
        return dimension == OVERWORLD ? 319 : 255;
    }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(ChunkPos.asLong(chunkX, chunkZ), key -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos);
    }

    /**
     * Stores the state through its chunk, which calls onPlace. Flag 1 then updates the six
     * neighbours: each one's updateShape result is kept, and neighborChanged is called on it.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < getMinY() || pos.getY() > getMaxY()) {
            return false;
        }

        BlockPos at = pos.immutable();
        if (getChunk(at.getX() >> 4, at.getZ() >> 4).setBlockState(at, state, flags) == null) {
            return false;
        }

        // Shape updates here depend on flag 1 and stop after one layer, because each changed
        // neighbour is set with flag 2 only. Minecraft runs them unless the known-shape flag is
        // set, and lets them spread outward.
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = at.relative(direction);
                BlockState neighbor = getBlockState(neighborPos);
                BlockState updated = neighbor.updateShape(this, this, neighborPos, direction.getOpposite(), at, state, random);
                if (!updated.equals(neighbor)) {
                    setBlock(neighborPos, updated, Block.UPDATE_CLIENTS);
                }
                getBlockState(neighborPos).handleNeighborChanged(this, neighborPos, state.getBlock(), null, false);
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        // This stub ignores movedByPiston and always leaves air, while Minecraft leaves the cell's
        // fluid behind and adds the moved-by-piston flag.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Scans the column down from the top: the first y above the highest block that counts for the
     * type, or the minimum Y when there is none.
     */
    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, getMaxY(), z);
        for (int y = getMaxY(); y >= getMinY(); y--) {
            if (type.isOpaque().test(getBlockState(pos.set(x, y, z)))) {
                return y + 1;
            }
        }
        return getMinY();
    }

    // Client levels keep no block ticks.
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
    }

    public long getGameTime() {
        return gameTime;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    // Sounds and particles are the client's; the stand-in has none.
    public void levelEvent(@Nullable Entity source, int type, BlockPos pos, int data) {
    }

    /**
     * Posts EntityJoinLevelEvent; a cancelled entity is not added.
     */
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)).isCanceled()) {
            return false;
        }
        // This stub has no duplicate check, so the same entity can be listed twice, where
        // Minecraft's server level refuses a repeated UUID.
        entities.add(entity);
        return true;
    }

    public enum ExplosionInteraction {
        MOB
    }

    public List<Entity> getAllEntities() {
        entities.removeIf(entity -> entity.isRemoved() || entity.level() != this);
        return List.copyOf(entities);
    }
}
