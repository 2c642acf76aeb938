/*
 * Moves natural spawns of creatures and monsters onto leaf canopies. After vanilla picks the top
 * non-colliding position, the same column is scanned upward from that height for leaves with two
 * air cells above; a hit replaces vanilla's result. Creatures that find nothing there also try
 * nearby columns in square rings out to radius 4, taking the first hit. Other categories, and
 * monsters or creatures with no hit, keep vanilla's position.
 */
package com.solletor.floorislava.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NaturalSpawner.class)
public abstract class NaturalSpawnerMixin {
	/**
	 * Upper scan limit above the start height, capped by the level's max Y.
	 */
	private static final int FLOORISLAVA_CANOPY_SEARCH_UP = 48;
	private static final int FLOORISLAVA_ANIMAL_CANOPY_RADIUS = 4;

	@Inject(method = "getTopNonCollidingPos", at = @At("RETURN"), cancellable = true)
	private static void floorislava$preferLeafCanopySpawnPos(
			LevelReader level,
			EntityType<?> entityType,
			int x,
			int z,
			CallbackInfoReturnable<BlockPos> cir
	) {
		MobCategory category = entityType.getCategory();
		if (category != MobCategory.CREATURE && category != MobCategory.MONSTER) {
			return;
		}

		BlockPos vanillaPos = cir.getReturnValue();
		BlockPos exactCanopy = findLeafCanopySpawn(level, vanillaPos.getY(), x, z);
		if (exactCanopy != null) {
			cir.setReturnValue(exactCanopy);
			return;
		}

		// Monsters only use their exact column; only creatures search the rings.
		if (category != MobCategory.CREATURE) {
			return;
		}

		// Search outward ring by ring for a nearby canopy spawn
		for (int radius = 1; radius <= FLOORISLAVA_ANIMAL_CANOPY_RADIUS; radius++) {
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					// Interior cells were already tested at smaller radii, so each ring tests only
					// its border: 8 columns at radius 1, 16 at radius 2, up to 32 at radius 4.
					if (Math.abs(dx) != radius && Math.abs(dz) != radius) {
						continue;
					}

					BlockPos nearbyCanopy = findLeafCanopySpawn(level, vanillaPos.getY(), x + dx, z + dz);
					if (nearbyCanopy != null) {
						cir.setReturnValue(nearbyCanopy);
						return;
					}
				}
			}
		}
	}

	/**
	 * Returns the feet position one block above the lowest leaves with two air cells over them, or
	 * null when none is found.
	 */
	private static BlockPos findLeafCanopySpawn(LevelReader level, int startY, int x, int z) {
		int maxY = Math.min(level.getMaxY(), startY + FLOORISLAVA_CANOPY_SEARCH_UP);
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, startY, z);

		// The end is exclusive: from startY 64 the scan covers y 64 to 111.
		for (int y = startY; y < maxY; y++) {
			cursor.set(x, y, z);
			BlockState support = level.getBlockState(cursor);
			if (!support.is(BlockTags.LEAVES)) {
				continue;
			}

			BlockState feet = level.getBlockState(cursor.above());
			BlockState head = level.getBlockState(cursor.above(2));
			if (feet.isAir() && head.isAir()) {
				return cursor.above().immutable();
			}
		}

		return null;
	}
}
