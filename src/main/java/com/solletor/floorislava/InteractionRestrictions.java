package com.solletor.floorislava;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * The block checks shared by the handlers and mixins: which blocks are the mod's, what players may
 * place and mine, and how lava and water meet.
 */
public final class InteractionRestrictions {
    private InteractionRestrictions() {
    }

    public static boolean isStaticLava(BlockState state) {
        return state.is(FloorIsLavaBlocks.STATIC_LAVA.get());
    }

    public static boolean isGeneratedMagma(BlockState state) {
        return state.is(FloorIsLavaBlocks.WORLDGEN_MAGMA.get());
    }

    public static boolean isProtectedCobblestone(BlockState state) {
        return state.is(FloorIsLavaBlocks.PROTECTED_COBBLESTONE.get());
    }

    /**
     * Static lava counts as lava, so every check that keeps players and mobs off lava keeps them
     * off it too.
     */
    public static boolean isLava(BlockState state) {
        return state.is(Blocks.LAVA) || isStaticLava(state);
    }

    /**
     * Obsidian goes down only when the progression allows it. Every other block may be placed.
     */
    public static boolean canPlayerPlace(LevelAccessor level, BlockPos pos, BlockState state) {
        return !state.is(Blocks.OBSIDIAN) || ObsidianProgression.canPlayerPlaceForProgression(state);
    }

    /**
     * Fire from flint and steel or a fire charge, farmland from a hoe and a path from a shovel are
     * what an item makes of the world, not blocks taken from the inventory.
     */
    public static boolean isAllowedVanillaInteractionMutation(LevelAccessor level, BlockPos pos, BlockState state) {
        return state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE) || state.is(Blocks.FARMLAND) || state.is(Blocks.DIRT_PATH);
    }

    /**
     * A block that can hold water and replaced water is set again holding it.
     */
    public static void forceWaterloggedUnderwaterPlacement(BlockEvent.EntityPlaceEvent event) {
        BlockState placed = event.getPlacedBlock();
        if (event.getBlockSnapshot().getState().is(Blocks.WATER)
                && placed.hasProperty(BlockStateProperties.WATERLOGGED)
                && !placed.getValue(BlockStateProperties.WATERLOGGED)) {
            event.getLevel().setBlock(event.getPos(), placed.setValue(BlockStateProperties.WATERLOGGED, true), Block.UPDATE_ALL);
        }
    }

    public static boolean canPlayerMineWhileBreathing(Player player) {
        return !player.isUnderWater() || player.canBreatheUnderwater();
    }

    /**
     * The lava floor, the magma under it, protected cobblestone and the blocks of a stronghold
     * can't be mined.
     */
    public static boolean canPlayerMine(Level level, BlockPos pos, BlockState state) {
        return !isGeneratedMagma(state)
                && !isStaticLava(state)
                && !isProtectedCobblestone(state)
                && !StrongholdAccessShaft.isProtectedStrongholdBlock(pos);
    }

    public static void preventLavaWaterStoneConversion(BlockEvent.FluidPlaceBlockEvent event) {
        BlockState newState = event.getNewState();
        if (newState.is(Blocks.STONE) || newState.is(Blocks.COBBLESTONE) || newState.is(Blocks.OBSIDIAN)) {
            event.setCanceled(true);
        }
    }

    public static void evaporateWaterAroundLava(LevelAccessor level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.relative(direction);
            if (level.getBlockState(neighborPos).is(Blocks.WATER)) {
                level.setBlock(neighborPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }

    public static void evaporateWaterTouchingLava(LevelAccessor level, BlockPos pos, BlockState state) {
        if (!state.is(Blocks.WATER)) {
            return;
        }

        for (Direction direction : Direction.values()) {
            if (isLava(level.getBlockState(pos.relative(direction)))) {
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                return;
            }
        }
    }
}
