/*
 * Defines a solid, non-fluid block that hurts what stands on it or overlaps it: players take 4
 * points per contact and other entities 0.5. Both contact callbacks feed one damage routine. On
 * the server, that routine also sends a hurt mob toward the nearest nearby cell that is free of
 * lava and magma and has usable footing. The block reports no fluid state, so fluid checks see it
 * as dry, and its collision box is inset on all four sides.
 */
package com.solletor.floorislava;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class StaticLavaBlock extends Block {
    /**
     * Measured in sixteenths: 1 to 15 on x and z at full height, leaving a 1/16 gap along each
     * side.
     */
    private static final VoxelShape COLLISION_SHAPE = Block.box(1.0, 0.0, 1.0, 15.0, 16.0, 15.0);
    private static final float MOB_CONTACT_DAMAGE = 0.5F;
    private static final float PLAYER_CONTACT_DAMAGE = 4.0F;
    /**
     * With a vertical range of 5, the mob search covers 21 by 21 columns on 11 layers, 4851 cells
     * around the mob's block.
     */
    private static final int MOB_ESCAPE_RADIUS = 10;
    private static final int MOB_ESCAPE_VERTICAL_RANGE = 5;
    /**
     * Mobs repath only on ticks where tickCount is a multiple of 10, which limits how often the
     * search runs while a mob stays in contact.
     */
    private static final int MOB_ESCAPE_REPATH_INTERVAL = 10;

    public StaticLavaBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        StaticLavaBlock.hurtEntity(level, entity);
        super.stepOn(level, pos, state, entity);
    }

    @Override
    protected void entityInside(
            BlockState state,
            Level level,
            BlockPos pos,
            Entity entity,
            InsideBlockEffectApplier effectApplier
    ) {
        StaticLavaBlock.hurtEntity(level, entity);
        super.entityInside(state, level, pos, entity, effectApplier);
    }

    /**
     * Damage happens only on the server and uses the lava damage source. A player versus any other
     * entity decides the amount.
     */
    private static void hurtEntity(Level level, Entity entity) {
        if (!level.isClientSide) {
            entity.hurt(level.damageSources().lava(), entity instanceof Player ? PLAYER_CONTACT_DAMAGE : MOB_CONTACT_DAMAGE);
            if (entity instanceof Mob mob && level instanceof ServerLevel serverLevel) {
                StaticLavaBlock.pathMobToNearestSafeBlock(serverLevel, mob);
            }
        }
    }

    /**
     * Picks the safe cell with the smallest squared distance from the mob's block, with the first
     * one found winning a tie. The mob's navigation is then told to walk there at 1.35 times its
     * speed; when no cell qualifies, no path is set.
     */
    private static void pathMobToNearestSafeBlock(ServerLevel level, Mob mob) {
        if (mob.tickCount % MOB_ESCAPE_REPATH_INTERVAL != 0) {
            return;
        }

        BlockPos origin = mob.blockPosition();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;

        for (int dy = -MOB_ESCAPE_VERTICAL_RANGE; dy <= MOB_ESCAPE_VERTICAL_RANGE; dy++) {
            int y = origin.getY() + dy;
            // Skips the layer at the world floor and layers at or above maxY - 1, so the support
            // cell below and the head cell above always lie inside build height.
            if (y <= level.getMinY() || y >= level.getMaxY() - 1) {
                continue;
            }

            for (int dx = -MOB_ESCAPE_RADIUS; dx <= MOB_ESCAPE_RADIUS; dx++) {
                for (int dz = -MOB_ESCAPE_RADIUS; dz <= MOB_ESCAPE_RADIUS; dz++) {
                    cursor.set(origin.getX() + dx, y, origin.getZ() + dz);
                    if (!StaticLavaBlock.isSafeMobDestination(level, cursor)) {
                        continue;
                    }

                    double distance = cursor.distSqr(origin);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        // The cursor is reused for every cell, so the winner is copied out before
                        // the next set moves it.
                        best = cursor.immutable();
                    }
                }
            }
        }

        if (best != null) {
            mob.getNavigation().moveTo(best.getX() + 0.5, best.getY(), best.getZ() + 0.5, 1.35);
        }
    }

    /**
     * Any cell with lava in its support, feet or head is refused first, then any cell standing on
     * generated magma. Leaves count as footing even when they are neither sturdy on top nor
     * motion-blocking; otherwise a sturdy top face or a motion-blocking block is needed.
     */
    private static boolean isSafeMobDestination(ServerLevel level, BlockPos feetPos) {
        BlockPos supportPos = feetPos.below();
        BlockState support = level.getBlockState(supportPos);
        BlockState feet = level.getBlockState(feetPos);
        BlockState head = level.getBlockState(feetPos.above());

        if (InteractionRestrictions.isLava(support) || InteractionRestrictions.isLava(feet) || InteractionRestrictions.isLava(head)) {
            return false;
        }

        if (InteractionRestrictions.isGeneratedMagma(support)) {
            return false;
        }

        return feet.getCollisionShape(level, feetPos).isEmpty()
                && head.getCollisionShape(level, feetPos.above()).isEmpty()
                && (support.is(BlockTags.LEAVES) || support.isFaceSturdy(level, supportPos, Direction.UP) || support.blocksMotion());
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Ignores state and context, so every entity collides with the same inset box.
        return COLLISION_SHAPE;
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }
}
