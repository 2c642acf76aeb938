/*
 * Digs a climbable access shaft from the surface down into strongholds. It is a 3x3 column of
 * deepslate bricks around a south-facing ladder, with three air cells above its top and a 5x5 air
 * chamber across the stronghold's height; the chamber keeps the ladder and one brick north of it
 * as backing. Each reported stronghold block records a protected position, registers a candidate
 * shaft for its chunk and carves it at once through the world-generation level. carveIfNeeded
 * later carves the registered candidate again on a loaded chunk, clipped to that chunk. End
 * portals, their frames and spawners are never overwritten, and all state is static and shared
 * across threads until clear() runs.
 */
package com.solletor.floorislava;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

public final class StrongholdAccessShaft {
    /**
     * Flags passed to every direct chunk write in carveIfNeeded.
     */
    private static final int SET_BLOCK_FLAGS = 0;
    /**
     * One candidate per chunk, keyed by the chunk holding the shaft centre; a higher priority
     * replaces a lower one.
     */
    private static final ConcurrentHashMap<Long, Shaft> SHAFTS_BY_CHUNK = new ConcurrentHashMap<>();
    /**
     * Entries are only removed by clear() when a world opens, so within one world each chunk is
     * carved at most once during placement, and protected positions accumulate.
     */
    private static final LongSet CARVED_CHUNKS = new LongOpenHashSet();
    /**
     * Packed positions of every non-air block reported from a stronghold. LongOpenHashSet is not
     * thread-safe, so each access locks on the set itself.
     */
    private static final LongSet PROTECTED_STRONGHOLD_BLOCKS = new LongOpenHashSet();

    private StrongholdAccessShaft() {
    }

    public static void register(int x, int z, int minStrongholdY, int maxStrongholdY) {
        // Candidates from here get priority 1, below any shaft derived from a placed block, and
        // are only registered, not carved.
        StrongholdAccessShaft.registerCandidate(new Shaft(x, z, minStrongholdY, maxStrongholdY, 1));
    }

    /**
     * Every non-air block becomes protected, including portal parts and spawners, but those three
     * kinds start no shaft. Any other block gives a shaft centred on its column that spans y-3 to
     * y+4, so a block at y=-20 gives -23 to -16. Pieces whose type name contains "portal" get
     * priority 5, and all others get 3.
     */
    public static void registerStrongholdBlock(WorldGenLevel level, BlockPos pos, BlockState state, String pieceType) {
        if (state.isAir()) {
            return;
        }

        synchronized (PROTECTED_STRONGHOLD_BLOCKS) {
            PROTECTED_STRONGHOLD_BLOCKS.add(pos.asLong());
        }

        if (state.is(Blocks.END_PORTAL) || state.is(Blocks.END_PORTAL_FRAME) || state.is(Blocks.SPAWNER)) {
            return;
        }

        String normalizedType = pieceType.toLowerCase(Locale.ROOT);
        int priority = normalizedType.contains("portal") ? 5 : 3;
        Shaft shaft = new Shaft(pos.getX(), pos.getZ(), pos.getY() - 3, pos.getY() + 4, priority);
        StrongholdAccessShaft.registerCandidate(shaft);
        // Registration comes first, so a later block in the same chunk can still raise the stored
        // candidate even though placement carving runs only once per chunk.
        StrongholdAccessShaft.carveDuringStructurePlacement(level, shaft);
    }

    /**
     * Forgets every shaft, carved chunk and protected position, so a world opened later in the same
     * session starts with none of the earlier world's.
     */
    public static void clear() {
        SHAFTS_BY_CHUNK.clear();
        synchronized (CARVED_CHUNKS) {
            CARVED_CHUNKS.clear();
        }
        synchronized (PROTECTED_STRONGHOLD_BLOCKS) {
            PROTECTED_STRONGHOLD_BLOCKS.clear();
        }
    }

    public static boolean isProtectedStrongholdBlock(BlockPos pos) {
        synchronized (PROTECTED_STRONGHOLD_BLOCKS) {
            return PROTECTED_STRONGHOLD_BLOCKS.contains(pos.asLong());
        }
    }

    private static void registerCandidate(Shaft candidate) {
        long chunkKey = ChunkPos.asLong(candidate.x >> 4, candidate.z >> 4);
        // On equal priority the existing shaft stays, so the first candidate of a tier keeps the
        // chunk.
        SHAFTS_BY_CHUNK.merge(chunkKey, candidate, (existing, replacement) -> replacement.priority > existing.priority ? replacement : existing);
    }

    /**
     * Writes only inside this chunk's bounds, so neighbouring chunks are never touched. It keeps
     * no record of its own, so each call for a chunk with a candidate carves again.
     */
    public static void carveIfNeeded(ServerLevel level, LevelChunk chunk) {
        Shaft shaft = SHAFTS_BY_CHUNK.get(chunk.getPos().toLong());
        if (shaft == null || !isInsideChunk(chunk.getPos(), shaft.x, shaft.z)) {
            return;
        }

        int localX = shaft.x - chunk.getPos().getMinBlockX();
        int localZ = shaft.z - chunk.getPos().getMinBlockZ();
        // The shaft top sits two cells above the higher of the two heightmaps, capped at maxY - 2.
        // With a surface of 70, topY is 72 and the cleared air covers 73 to 75.
        int surfaceY = Math.max(
                chunk.getHeight(Heightmap.Types.WORLD_SURFACE, localX, localZ),
                chunk.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, localX, localZ)
        );
        int topY = Math.min(level.getMaxY() - 2, surfaceY + 2);
        // The bottom is two cells under the stronghold's lowest y, but no lower than one above the
        // world floor. The chamber reaches two cells above the stronghold's highest y, capped at
        // topY.
        int bottomY = Math.max(level.getMinY() + 1, shaft.minStrongholdY - 2);
        int chamberTopY = Math.min(topY, shaft.maxStrongholdY + 2);
        int chamberBottomY = Math.max(bottomY, shaft.minStrongholdY - 2);

        // When the stronghold does not lie below the surface range, nothing is carved or logged.
        if (topY <= bottomY) {
            return;
        }

        BlockState wall = Blocks.DEEPSLATE_BRICKS.defaultBlockState();
        // A south-facing ladder hangs on the block north of it, which the wall ring provides at dz
        // = -1.
        BlockState ladder = Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, Direction.SOUTH);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // Fills from top to bottom. Ring cells outside the chunk are skipped, but the centre is
        // always inside because the lookup above checked it.
        for (int y = topY; y >= bottomY; y--) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    int x = shaft.x + dx;
                    int z = shaft.z + dz;
                    if (!StrongholdAccessShaft.isInsideChunk(chunk.getPos(), x, z)) {
                        continue;
                    }

                    pos.set(x, y, z);
                    if (dx == 0 && dz == 0) {
                        StrongholdAccessShaft.setPreservingPortal(chunk, pos, ladder);
                    } else {
                        StrongholdAccessShaft.setPreservingPortal(chunk, pos, wall);
                    }
                }
            }
        }

        for (int y = topY + 1; y <= Math.min(level.getMaxY() - 1, topY + 3); y++) {
            pos.set(shaft.x, y, shaft.z);
            StrongholdAccessShaft.setPreservingPortal(chunk, pos, Blocks.AIR.defaultBlockState());
        }

        // Runs after the shaft, so the chamber's air replaces the shaft walls at stronghold
        // height.
        StrongholdAccessShaft.carveStrongholdAccessChamber(chunk, shaft, chamberBottomY, chamberTopY, wall, ladder, pos);

        // Direct chunk writes bypass the level, so the chunk is flagged to make sure the changes
        // are saved.
        chunk.markUnsaved();
        FloorIsLava.LOGGER.info(
                "Created Floor Is Lava stronghold access shaft in chunk {} at x={}, z={}, shaftY={}..{}, chamberY={}..{}",
                chunk.getPos(),
                shaft.x,
                shaft.z,
                bottomY,
                topY,
                chamberBottomY,
                chamberTopY
        );
    }

    /**
     * Uses the same geometry as carveIfNeeded, but writes through the generation level without
     * clipping to one chunk. The chunk key is claimed before any checks, so a shaft too shallow to
     * carve still blocks later placement carving in that chunk.
     */
    private static void carveDuringStructurePlacement(WorldGenLevel level, Shaft shaft) {
        long chunkKey = ChunkPos.asLong(shaft.x >> 4, shaft.z >> 4);
        synchronized (CARVED_CHUNKS) {
            if (!CARVED_CHUNKS.add(chunkKey)) {
                return;
            }
        }

        int surfaceY = Math.max(
                level.getHeight(Heightmap.Types.WORLD_SURFACE, shaft.x, shaft.z),
                level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, shaft.x, shaft.z)
        );
        int topY = Math.min(level.getMaxY() - 2, surfaceY + 2);
        int bottomY = Math.max(level.getMinY() + 1, shaft.minStrongholdY - 2);
        int chamberTopY = Math.min(topY, shaft.maxStrongholdY + 2);
        int chamberBottomY = Math.max(bottomY, shaft.minStrongholdY - 2);

        if (topY <= bottomY) {
            return;
        }

        BlockState wall = Blocks.DEEPSLATE_BRICKS.defaultBlockState();
        BlockState ladder = Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, Direction.SOUTH);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int y = topY; y >= bottomY; y--) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    pos.set(shaft.x + dx, y, shaft.z + dz);
                    StrongholdAccessShaft.setPreservingPortal(level, pos, dx == 0 && dz == 0 ? ladder : wall);
                }
            }
        }

        for (int y = topY + 1; y <= Math.min(level.getMaxY() - 1, topY + 3); y++) {
            pos.set(shaft.x, y, shaft.z);
            StrongholdAccessShaft.setPreservingPortal(level, pos, Blocks.AIR.defaultBlockState());
        }

        // Each chamber level is cleared as 5x5 air, then the north brick and the centre ladder are
        // put back, so the ladder runs unbroken to the chamber floor.
        for (int y = chamberBottomY; y <= chamberTopY; y++) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    pos.set(shaft.x + dx, y, shaft.z + dz);
                    StrongholdAccessShaft.setPreservingPortal(level, pos, Blocks.AIR.defaultBlockState());
                }
            }

            pos.set(shaft.x, y, shaft.z - 1);
            StrongholdAccessShaft.setPreservingPortal(level, pos, wall);
            pos.set(shaft.x, y, shaft.z);
            StrongholdAccessShaft.setPreservingPortal(level, pos, ladder);
        }

        FloorIsLava.LOGGER.info(
                "Created Floor Is Lava stronghold access shaft during structure placement at x={}, z={}, shaftY={}..{}, chamberY={}..{}",
                shaft.x,
                shaft.z,
                bottomY,
                topY,
                chamberBottomY,
                chamberTopY
        );
    }

    /**
     * Chunk-bound form of the chamber loop; every cell outside the chunk is skipped, including the
     * backing brick and the ladder.
     */
    private static void carveStrongholdAccessChamber(
            LevelChunk chunk,
            Shaft shaft,
            int bottomY,
            int topY,
            BlockState wall,
            BlockState ladder,
            BlockPos.MutableBlockPos pos
    ) {
        for (int y = bottomY; y <= topY; y++) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    int x = shaft.x + dx;
                    int z = shaft.z + dz;
                    if (!StrongholdAccessShaft.isInsideChunk(chunk.getPos(), x, z)) {
                        continue;
                    }

                    pos.set(x, y, z);
                    StrongholdAccessShaft.setPreservingPortal(chunk, pos, Blocks.AIR.defaultBlockState());
                }
            }

            pos.set(shaft.x, y, shaft.z - 1);
            if (StrongholdAccessShaft.isInsideChunk(chunk.getPos(), pos.getX(), pos.getZ())) {
                StrongholdAccessShaft.setPreservingPortal(chunk, pos, wall);
            }
            pos.set(shaft.x, y, shaft.z);
            if (StrongholdAccessShaft.isInsideChunk(chunk.getPos(), pos.getX(), pos.getZ())) {
                StrongholdAccessShaft.setPreservingPortal(chunk, pos, ladder);
            }
        }
    }

    /**
     * Leaves end portal frames, portals and spawners in place and overwrites anything else,
     * including air.
     */
    private static void setPreservingPortal(LevelChunk chunk, BlockPos pos, BlockState newState) {
        BlockState existing = chunk.getBlockState(pos);
        if (StrongholdAccessShaft.isProtectedPortalBlock(existing)) {
            return;
        }

        chunk.setBlockState(pos, newState, StrongholdAccessShaft.SET_BLOCK_FLAGS);
    }

    private static boolean isProtectedPortalBlock(BlockState state) {
        return state.is(Blocks.END_PORTAL_FRAME) || state.is(Blocks.END_PORTAL) || state.is(Blocks.SPAWNER);
    }

    private static void setPreservingPortal(WorldGenLevel level, BlockPos pos, BlockState newState) {
        BlockState existing = level.getBlockState(pos);
        if (StrongholdAccessShaft.isProtectedPortalBlock(existing)) {
            return;
        }

        // Block.UPDATE_CLIENTS alone triggers no neighbour updates during generation.
        level.setBlock(pos, newState, Block.UPDATE_CLIENTS);
    }

    /**
     * Both bounds are inclusive: a chunk spans 16 blocks, from getMinBlockX to getMinBlockX + 15.
     */
    private static boolean isInsideChunk(ChunkPos chunkPos, int x, int z) {
        return x >= chunkPos.getMinBlockX()
                && x <= chunkPos.getMaxBlockX()
                && z >= chunkPos.getMinBlockZ()
                && z <= chunkPos.getMaxBlockZ();
    }

    /**
     * x and z give the centre column in block coordinates, the two y fields bound the part of the
     * stronghold the chamber must reach, and the larger priority wins its chunk.
     */
    private record Shaft(int x, int z, int minStrongholdY, int maxStrongholdY, int priority) {
    }
}
