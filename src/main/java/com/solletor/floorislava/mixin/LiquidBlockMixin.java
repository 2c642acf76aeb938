/*
 * Stops lava from being taken with a bucket and makes water evaporate near lava on three liquid
 * events: placement, shape update and neighbour change. Each event branches the same way. If the
 * liquid is lava, the water around it evaporates; any other liquid is checked for lava it touches.
 * The hooks run at HEAD, so evaporation happens before vanilla's body of each method.
 */
package com.solletor.floorislava.mixin;

import com.solletor.floorislava.InteractionRestrictions;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LiquidBlock.class)
public abstract class LiquidBlockMixin {
	/**
	 * Applies to any LiquidBlock; the state test below limits the denial to lava.
	 */
	@Inject(method = "pickupBlock", at = @At("HEAD"), cancellable = true)
	private void floorislava$denyLavaBucketPickup(
			@Nullable LivingEntity entity,
			LevelAccessor level,
			BlockPos pos,
			BlockState state,
			CallbackInfoReturnable<ItemStack> cir
	) {
		// Setting ItemStack.EMPTY on this cancellable callback skips vanilla pickup, so the lava
		// stays and the bucket gets nothing.
		if (InteractionRestrictions.isLava(state)) {
			cir.setReturnValue(ItemStack.EMPTY);
		}
	}

	@Inject(method = "onPlace", at = @At("HEAD"))
	private void floorislava$evaporateWaterWhenLavaAppears(
			BlockState state,
			Level level,
			BlockPos pos,
			BlockState oldState,
			boolean movedByPiston,
			CallbackInfo ci
	) {
		if (InteractionRestrictions.isLava(state)) {
			InteractionRestrictions.evaporateWaterAroundLava(level, pos);
		} else {
			InteractionRestrictions.evaporateWaterTouchingLava(level, pos, state);
		}
	}

	/**
	 * At HEAD, before vanilla computes the updated shape of this liquid.
	 */
	@Inject(method = "updateShape", at = @At("HEAD"))
	private void floorislava$evaporateWaterOnFluidNeighborChange(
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
		// Evaporation needs a LevelAccessor; when the level is only a LevelReader, the update
		// passes with no evaporation.
		if (level instanceof LevelAccessor levelAccessor) {
			if (InteractionRestrictions.isLava(state)) {
				InteractionRestrictions.evaporateWaterAroundLava(levelAccessor, pos);
			} else {
				InteractionRestrictions.evaporateWaterTouchingLava(levelAccessor, pos, state);
			}
		}
	}

	/**
	 * Fired when any neighbouring block changes; the check mirrors the onPlace hook.
	 */
	@Inject(method = "neighborChanged", at = @At("HEAD"))
	private void floorislava$evaporateBeforeLavaNeighborInteraction(
			BlockState state,
			Level level,
			BlockPos pos,
			Block changedBlock,
			@Nullable Orientation orientation,
			boolean movedByPiston,
			CallbackInfo ci
	) {
		if (InteractionRestrictions.isLava(state)) {
			InteractionRestrictions.evaporateWaterAroundLava(level, pos);
		} else {
			InteractionRestrictions.evaporateWaterTouchingLava(level, pos, state);
		}
	}
}
