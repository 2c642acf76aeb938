package com.solletor.floorislava.mixin;

import com.solletor.floorislava.InteractionRestrictions;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets creatures and monsters spawn on leaves. If the block below is leaves, the feet and head
 * cells are air, and none of the three is lava, the placement check returns true at once.
 * Otherwise it falls through to vanilla, which may still allow or refuse the spot.
 */
@Mixin(SpawnPlacements.class)
public abstract class SpawnPlacementsMixin {
	@Inject(method = "isSpawnPositionOk", at = @At("HEAD"), cancellable = true)
	private static void floorislava$leavesAreValidLandSpawnSurface(
			EntityType<?> entityType,
			LevelReader level,
			BlockPos pos,
			CallbackInfoReturnable<Boolean> cir
	) {
		MobCategory category = entityType.getCategory();
		if (category != MobCategory.CREATURE && category != MobCategory.MONSTER) {
			return;
		}

		// Any mob outside these two categories, or with non-leaf ground, gets vanilla's check
		// unchanged.
		BlockState support = level.getBlockState(pos.below());
		if (!support.is(BlockTags.LEAVES)) {
			return;
		}

		BlockState feet = level.getBlockState(pos);
		BlockState head = level.getBlockState(pos.above());
		if (feet.isAir() && head.isAir()
				&& !InteractionRestrictions.isLava(feet)
				&& !InteractionRestrictions.isLava(head)
				&& !InteractionRestrictions.isLava(support)) {
			cir.setReturnValue(true);
		}
	}
}
