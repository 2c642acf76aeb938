/*
 * Keeps overworld players off unsafe ground at respawn and at login, using one test for a standing
 * spot: the feet and head cells must have no collision and no lava, and the block below must block
 * motion and be neither lava nor generated magma. When the spot the game chose fails this test, a
 * grid of surface columns around a centre is scanned. Spots standing on logs or leaves are looked
 * for first, then any safe spot, and the nearest passing column is used. If no column passes, the
 * player stays where the game put them.
 */
package com.solletor.floorislava;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerRespawnPositionEvent;

/**
 * Moves overworld respawns and logins on unsafe spots onto surface ground that has no lava or
 * generated magma.
 * Ground with log or leaf support is tried first, then any safe ground.
 */
public final class SafeSpawnSystem {
    /**
     * Half-width of the searched square, in blocks. With a step of 4 the grid has 49 columns per
     * axis, so one pass tests 2401 columns and a search makes at most two passes.
     */
    private static final int SEARCH_RADIUS = 96;
    private static final int SEARCH_STEP = 4;

    private SafeSpawnSystem() {
    }

    /**
     * Rewrites the event's teleport transition in place. The dimension is read from the
     * transition's target level, so respawns into other dimensions pass through untouched. When no
     * safe column is found, the event keeps its original transition.
     */
    public static void adjustRespawnPosition(PlayerRespawnPositionEvent event) {
        TeleportTransition transition = event.getTeleportTransition();
        ServerLevel level = transition.newLevel();

        if (!SafeSpawnSystem.shouldHandleDimension(level)) {
            return;
        }

        BlockPos requested = BlockPos.containing(transition.position());
        // A safe requested position, such as a bed indoors, is kept as it is.
        if (SafeSpawnSystem.isSafePlayerSpawn(level, requested)) {
            return;
        }

        Optional<BlockPos> safePos = SafeSpawnSystem.findSafeSpawn(level, requested);
        // Vec3.atBottomCenterOf places the player at x+0.5 and z+0.5 with feet on the found cell's
        // bottom face.
        safePos.ifPresent(pos -> event.setTeleportTransition(
                transition.withPosition(Vec3.atBottomCenterOf(pos))
        ));
    }

    /**
     * Only server players are checked. A player on a failing spot is moved within the same level
     * and keeps their yaw and pitch.
     */
    public static void ensureLoginPositionIsSafe(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        ServerLevel level = serverPlayer.level();
        if (!SafeSpawnSystem.shouldHandleDimension(level)) {
            return;
        }

        // The search is centred on the shared world spawn, not on the player, and runs only when
        // the current spot fails the check. The feet cell is the one above the block stood on, so a
        // slab or farmland underfoot counts as support.
        if (!SafeSpawnSystem.isSafePlayerSpawn(level, serverPlayer.getOnPos().above())) {
            // An empty relative-movement set makes these coordinates absolute, and the 0.5 offsets
            // centre the player in the found cell.
            SafeSpawnSystem.findSafeSpawn(level, serverPlayer.level().getSharedSpawnPos())
                    .ifPresent(pos -> serverPlayer.teleportTo(
                            level,
                            pos.getX() + 0.5,
                            pos.getY(),
                            pos.getZ() + 0.5,
                            Set.of(),
                            serverPlayer.getYRot(),
                            serverPlayer.getXRot(),
                            false
                    ));
        }
    }

    /**
     * Every entry point returns early in any dimension other than the overworld.
     */
    private static boolean shouldHandleDimension(ServerLevel level) {
        return level.dimension() == Level.OVERWORLD;
    }

    /**
     * Both passes scan the same grid, so a spot on logs or leaves anywhere in range wins over a
     * nearer spot on ordinary ground.
     */
    private static Optional<BlockPos> findSafeSpawn(ServerLevel level, BlockPos origin) {
        Optional<BlockPos> treeSpawn = SafeSpawnSystem.findSafeSpawn(level, origin, true);
        return treeSpawn.isPresent() ? treeSpawn : SafeSpawnSystem.findSafeSpawn(level, origin, false);
    }

    /**
     * Returns the passing column with the smallest squared horizontal offset; for example dx=8,
     * dz=-4 gives 80. The comparison is strict, so on a tie the column scanned first wins, with dx
     * rising and then dz rising. Height plays no part in the distance.
     */
    private static Optional<BlockPos> findSafeSpawn(ServerLevel level, BlockPos origin, boolean treesOnly) {
        BlockPos best = null;
        int bestDistance = Integer.MAX_VALUE;

        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx += SEARCH_STEP) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz += SEARCH_STEP) {
                int x = origin.getX() + dx;
                int z = origin.getZ() + dz;
                BlockPos candidate = SafeSpawnSystem.surfaceCandidate(level, x, z);
                if (!SafeSpawnSystem.isSafePlayerSpawn(level, candidate)) {
                    continue;
                }

                BlockState support = level.getBlockState(candidate.below());
                if (treesOnly && !SafeSpawnSystem.isTreeSupport(support)) {
                    continue;
                }

                int distance = dx * dx + dz * dz;
                if (distance < bestDistance) {
                    best = candidate;
                    bestDistance = distance;
                }
            }
        }

        return Optional.ofNullable(best);
    }

    /**
     * The WORLD_SURFACE heightmap gives the first y above every non-air block in the column. The
     * candidate is therefore the cell resting on the top block, which makes tree canopies
     * candidates for the log-or-leaf pass.
     */
    private static BlockPos surfaceCandidate(ServerLevel level, int x, int z) {
        int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
        return new BlockPos(x, y, z);
    }

    /**
     * feetPos is the cell holding the player's lower body. Requiring blocksMotion of the support
     * makes a cell over air or water fail.
     */
    private static boolean isSafePlayerSpawn(ServerLevel level, BlockPos feetPos) {
        BlockState feet = level.getBlockState(feetPos);
        BlockState head = level.getBlockState(feetPos.above());
        BlockState support = level.getBlockState(feetPos.below());

        return feet.getCollisionShape(level, feetPos).isEmpty()
                && head.getCollisionShape(level, feetPos.above()).isEmpty()
                && !InteractionRestrictions.isLava(feet)
                && !InteractionRestrictions.isLava(head)
                && !InteractionRestrictions.isLava(support)
                && !InteractionRestrictions.isGeneratedMagma(support)
                && support.blocksMotion();
    }

    /**
     * Matches by block tag, so every block in the log or leaf tags counts, whatever its wood type.
     */
    private static boolean isTreeSupport(BlockState support) {
        return support.is(BlockTags.LOGS) || support.is(BlockTags.LEAVES);
    }
}
