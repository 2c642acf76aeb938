/*
 * Keeps fire alive on top of static lava, deciding this before vanilla's survival rules run.
 */
package com.solletor.floorislava.mixin;

import com.solletor.floorislava.InteractionRestrictions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FireBlock.class)
public abstract class FireBlockMixin {
	@Inject(method = "canSurvive", at = @At("HEAD"), cancellable = true)
	private void floorislava$fireCanSurviveOverStaticLava(
			BlockState state,
			LevelReader level,
			BlockPos pos,
			CallbackInfoReturnable<Boolean> cir
	) {
		// Only the block directly below is checked. When it is not static lava no return value is
		// set, and vanilla canSurvive decides as usual.
		if (InteractionRestrictions.isStaticLava(level.getBlockState(pos.below()))) {
			cir.setReturnValue(true);
		}
	}
}
