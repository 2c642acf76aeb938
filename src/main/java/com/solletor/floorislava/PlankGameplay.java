/*
 * Makes player-placed blocks fall and melt. Planks, cobblestone and crafting-utility blocks count
 * by type, and other blocks count when world data has recorded them as player-placed. Obsidian,
 * torches, static lava, generated magma and protected cobblestone are excluded. A counted block
 * falls when the block below is free or a torch. If it rests on static lava instead, it turns into
 * fire: planks after 200 ticks, cobblestone after 300, and other counted blocks at once. That fire
 * is logged with a due time and removed when its scheduled tick finds it expired.
 */
package com.solletor.floorislava;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class PlankGameplay {
	public static final int GRAVITY_DELAY_TICKS = 2;
	public static final int MELT_DELAY_TICKS = 200;
	public static final int COBBLESTONE_MELT_DELAY_TICKS = 300;
	public static final int TEMPORARY_FIRE_TICKS = 200;

	private PlankGameplay() {
	}

	public static boolean isPlank(BlockState state) {
		return state.is(BlockTags.PLANKS);
	}

	public static boolean isFallingGameplayBlock(BlockState state) {
		return isPlank(state) || isMeltableCobblestone(state) || isCraftingUtilityBlock(state);
	}

	/**
	 * The exclusion list is checked first, so an excluded block never falls even if it was
	 * recorded as player-placed.
	 */
	public static boolean hasPlayerPlacedGravity(ServerLevel level, BlockPos pos, BlockState state) {
		if (
				state.is(Blocks.OBSIDIAN)
				|| state.is(Blocks.TORCH)
				|| state.is(Blocks.WALL_TORCH)
				|| InteractionRestrictions.isStaticLava(state)
				|| InteractionRestrictions.isGeneratedMagma(state)
				|| InteractionRestrictions.isProtectedCobblestone(state)
		) {
			return false;
		}

		// The player-placed record used here is the given level's world data, not the overworld's.
		return isFallingGameplayBlock(state) || FloorIsLavaWorldData.get(level).isPlayerPlaced(pos);
	}

	public static boolean isMeltableCobblestone(BlockState state) {
		return state.is(Blocks.COBBLESTONE) || state.is(FloorIsLavaBlocks.PROTECTED_COBBLESTONE.get());
	}

	public static boolean isCraftingUtilityBlock(BlockState state) {
		return state.is(Blocks.CRAFTING_TABLE)
				|| state.is(Blocks.FURNACE)
				|| state.is(Blocks.BLAST_FURNACE)
				|| state.is(Blocks.SMOKER)
				|| state.is(Blocks.ENCHANTING_TABLE)
				|| state.is(Blocks.ANVIL)
				|| state.is(Blocks.CHIPPED_ANVIL)
				|| state.is(Blocks.DAMAGED_ANVIL)
				|| state.is(Blocks.CARTOGRAPHY_TABLE)
				|| state.is(Blocks.SMITHING_TABLE)
				|| state.is(Blocks.FLETCHING_TABLE)
				|| state.is(Blocks.GRINDSTONE)
				|| state.is(Blocks.STONECUTTER)
				|| state.is(Blocks.LOOM)
				|| state.is(Blocks.BREWING_STAND)
				|| state.is(Blocks.CHEST)
				|| state.is(Blocks.TRAPPED_CHEST);
	}

	/**
	 * Only schedules the tick; runScheduledTick checks everything again when it fires, because the
	 * block or the one below may have changed within the 2 ticks.
	 */
	public static void scheduleGravityTickIfNeeded(ServerLevel level, BlockPos pos, BlockState state, Block block) {
		if (hasPlayerPlacedGravity(level, pos, state) && isFreeForPlankGravity(level.getBlockState(pos.below()))) {
			level.scheduleTick(pos, block, GRAVITY_DELAY_TICKS);
		}
	}

	/**
	 * Returns true only when a falling block entity was spawned, and rejects positions below the
	 * level's minimum height.
	 */
	public static boolean tryFallNow(ServerLevel level, BlockPos pos) {
		if (pos.getY() < level.getMinY()) {
			return false;
		}

		BlockState state = level.getBlockState(pos);
		if (hasPlayerPlacedGravity(level, pos, state) && isFreeForPlankGravity(level.getBlockState(pos.below()))) {
			FallingBlockEntity.fall(level, pos, state);
			return true;
		}

		return false;
	}

	/**
	 * Acts only when the block below is static lava. Blocks that do not qualify get neither a tick
	 * nor fire.
	 */
	public static void scheduleMeltCheckIfNeeded(ServerLevel level, BlockPos pos, BlockState state, Block block) {
		if (!InteractionRestrictions.isStaticLava(level.getBlockState(pos.below()))) {
			return;
		}

		if (isPlank(state)) {
			level.scheduleTick(pos, block, MELT_DELAY_TICKS);
		} else if (isMeltableCobblestone(state)) {
			level.scheduleTick(pos, block, COBBLESTONE_MELT_DELAY_TICKS);
		} else if (shouldInstantMeltOnStaticLava(level, pos, state)) {
			createTemporaryFire(level, pos);
		}
	}

	/**
	 * Falling takes priority over melting. Planks and cobblestone on static lava melt next, then
	 * other blocks that qualify for instant melting. If the lava underneath has gone, nothing
	 * happens.
	 */
	public static void runScheduledTick(ServerLevel level, BlockPos pos, BlockState state) {
		if (!hasPlayerPlacedGravity(level, pos, state)) {
			return;
		}

		if (isFreeForPlankGravity(level.getBlockState(pos.below())) && pos.getY() >= level.getMinY()) {
			FallingBlockEntity.fall(level, pos, state);
		} else if ((isPlank(state) || isMeltableCobblestone(state)) && InteractionRestrictions.isStaticLava(level.getBlockState(pos.below()))) {
			createTemporaryFire(level, pos);
		} else if (InteractionRestrictions.isStaticLava(level.getBlockState(pos.below())) && shouldInstantMeltOnStaticLava(level, pos, state)) {
			createTemporaryFire(level, pos);
		}
	}

	/**
	 * Fire is excluded, so a fire standing on lava is never replaced by another fire.
	 */
	private static boolean shouldInstantMeltOnStaticLava(ServerLevel level, BlockPos pos, BlockState state) {
		if (
				state.is(Blocks.OBSIDIAN)
				|| state.is(Blocks.FIRE)
				|| InteractionRestrictions.isStaticLava(state)
				|| InteractionRestrictions.isGeneratedMagma(state)
				|| InteractionRestrictions.isProtectedCobblestone(state)
		) {
			return false;
		}

		return FloorIsLavaWorldData.get(level).isPlayerPlaced(pos) || isCraftingUtilityBlock(state);
	}

	private static void createTemporaryFire(ServerLevel level, BlockPos pos) {
		FloorIsLavaWorldData data = FloorIsLavaWorldData.get(level);
		// The player-placed mark is cleared before the fire goes in, so the fire cell is not later
		// taken for a player-placed block. The due time is stored before the tick is scheduled: at
		// game time 1000, the due time is 1200, with a tick 200 later.
		data.clearPlayerPlaced(pos);
		level.setBlock(pos, Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);
		data.markTemporaryFire(pos, level.getGameTime() + TEMPORARY_FIRE_TICKS);
		level.scheduleTick(pos, Blocks.FIRE, TEMPORARY_FIRE_TICKS);
	}

	/**
	 * Returns false for anything that is not a tracked temporary fire, leaving that block alone.
	 * Otherwise it returns true, either after removing an expired fire or after rescheduling one
	 * that is not yet due.
	 */
	public static boolean runTemporaryFireTick(ServerLevel level, BlockPos pos, BlockState state) {
		if (!state.is(Blocks.FIRE)) {
			return false;
		}

		FloorIsLavaWorldData data = FloorIsLavaWorldData.get(level);
		if (!data.isTemporaryFire(pos)) {
			return false;
		}

		if (data.consumeExpiredTemporaryFire(pos, level.getGameTime())) {
			// The fire is removed only if the cell still holds fire.
			if (level.getBlockState(pos).is(Blocks.FIRE)) {
				level.removeBlock(pos, false);
			}
			return true;
		}

		// A fire lit again in a burning cell is reached by the earlier fire's tick before it is due,
		// so it gets its tick again for the time that is left.
		level.scheduleTick(pos, Blocks.FIRE, (int) (data.getTemporaryFireDueTime(pos) - level.getGameTime()));
		return true;
	}

	private static boolean isFreeForPlankGravity(BlockState state) {
		// Besides whatever FallingBlock.isFree accepts, standing and wall torches also count as
		// free, so blocks fall onto them.
		return FallingBlock.isFree(state) || state.is(Blocks.TORCH) || state.is(Blocks.WALL_TORCH);
	}
}
