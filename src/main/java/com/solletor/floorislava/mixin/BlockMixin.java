/*
 * Hooks every block's placement, shape update and scheduled tick to drive the mod's gameplay
 * blocks. A server-side placement first drops any tracked temporary fire at that cell, then
 * schedules gravity and melt checks for falling gameplay blocks, and finally offers the cell to
 * StaticLavaRestoration. A change below a gravity block schedules a delayed tick from updateShape.
 * The tick hook then routes that tick first to the temporary-fire handler and otherwise to the
 * gameplay tick, so these two hooks work as a pair.
 */
package com.solletor.floorislava.mixin;

import com.solletor.floorislava.FloorIsLavaWorldData;
import com.solletor.floorislava.PlankGameplay;
import com.solletor.floorislava.StaticLavaRestoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.class)
public abstract class BlockMixin {
	/**
	 * Injected at TAIL, so vanilla's own onPlace work has already run before any of these steps.
	 */
	@Inject(method = "onPlace", at = @At("TAIL"))
	private void floorislava$onPlankPlaced(
			BlockState state,
			Level level,
			BlockPos pos,
			BlockState oldState,
			boolean movedByPiston,
			CallbackInfo ci
	) {
		// Any non-fire block placed here replaces a tracked temporary fire, before the melt
		// check below can track a new one
		if (level instanceof ServerLevel serverLevel && !state.is(Blocks.FIRE)) {
			FloorIsLavaWorldData.get(serverLevel).clearTemporaryFire(pos);
		}

		// Only server levels reach the scheduling calls, so client-side placements schedule
		// nothing.
		if (level instanceof ServerLevel serverLevel && PlankGameplay.isFallingGameplayBlock(state)) {
			// Both scheduled checks must target the concrete block, so the mixin instance is cast
			// through Object to Block.
			Block block = (Block) (Object) this;
			PlankGameplay.scheduleGravityTickIfNeeded(serverLevel, pos, state, block);
			PlankGameplay.scheduleMeltCheckIfNeeded(serverLevel, pos, state, block);
		}

		// An air or replaceable cell left on generated magma gets its static lava back.
		StaticLavaRestoration.restoreIfRequired(level, pos);
	}

	@Inject(method = "updateShape", at = @At("TAIL"))
	private void floorislava$schedulePlankGravity(
			BlockState state,
			LevelReader level,
			ScheduledTickAccess tickAccess,
			BlockPos pos,
			Direction direction,
			BlockPos neighborPos,
			BlockState neighborState,
			RandomSource random,
			CallbackInfoReturnable<BlockState> cir
	) {
		// DOWN means the changed neighbour is the block underneath. Because && binds tighter than
		// ||, the ServerLevel pattern and the player-placed gravity check only apply when the
		// state is not already a falling gameplay block; a level that is only a LevelReader gets
		// the state test alone.
		if (direction == Direction.DOWN && (PlankGameplay.isFallingGameplayBlock(state)
				|| level instanceof ServerLevel serverLevel && PlankGameplay.hasPlayerPlacedGravity(serverLevel, pos, state))) {
			// The gravity check runs after the gravity delay, not inside the shape update.
			tickAccess.scheduleTick(pos, (Block) (Object) this, PlankGameplay.GRAVITY_DELAY_TICKS);
		}
	}

	/**
	 * Runs at HEAD and can cancel, so the temporary-fire handler can replace the block's own tick
	 * entirely.
	 */
	@Inject(method = "tick", at = @At("HEAD"), cancellable = true)
	private void floorislava$runPlankScheduledTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
		// A true result means the tick was used for temporary fire: vanilla's tick is skipped and
		// the gameplay tick never runs.
		if (PlankGameplay.runTemporaryFireTick(level, pos, state)) {
			ci.cancel();
			return;
		}

		// Nothing is cancelled here, so the block's vanilla tick still runs after the gameplay
		// tick.
		PlankGameplay.runScheduledTick(level, pos, state);
	}
}
