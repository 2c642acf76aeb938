/*
 * Wraps every StructurePiece.placeBlock call with StructurePlacementGuard enter and exit. Inside
 * that window, blocks placed by stronghold pieces are reported to StrongholdAccessShaft. Local
 * coordinates go through the piece's own transform to get the world position. Only positions
 * inside the given bounding box are reported. Enter at HEAD and exit at RETURN must stay paired
 * for each call.
 */
package com.solletor.floorislava.mixin;

import com.solletor.floorislava.StrongholdAccessShaft;
import com.solletor.floorislava.StructurePlacementGuard;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StructurePiece.class)
public abstract class StructurePieceMixin {
	/**
	 * Vanilla's local-to-world conversion for this piece, applying its orientation and offset.
	 */
	@Shadow
	protected abstract BlockPos.MutableBlockPos getWorldPos(int x, int y, int z);

	@Shadow
	public abstract StructurePieceType getType();

	@Inject(method = "placeBlock", at = @At("HEAD"))
	private void floorislava$enterStructurePlacementGuard(
			WorldGenLevel level,
			BlockState state,
			int localX,
			int localY,
			int localZ,
			BoundingBox box,
			CallbackInfo ci
	) {
		// The guard is entered before any registration, so it is already active while
		// StrongholdAccessShaft runs.
		StructurePlacementGuard.enter();

		// The type's string form is used for matching and is also passed on with each registered
		// block.
		String pieceType = getType().toString();
		if (isStrongholdPiece(pieceType)) {
			BlockPos worldPos = getWorldPos(localX, localY, localZ);
			// Positions outside the box are not registered.
			if (box.isInside(worldPos)) {
				StrongholdAccessShaft.registerStrongholdBlock(level, worldPos, state, pieceType);
			}
		}
	}

	@Inject(method = "placeBlock", at = @At("RETURN"))
	private void floorislava$exitStructurePlacementGuard(
			WorldGenLevel level,
			BlockState state,
			int localX,
			int localY,
			int localZ,
			BoundingBox box,
			CallbackInfo ci
	) {
		StructurePlacementGuard.exit();
	}

	// Matches on either the piece type name or the concrete piece class name
	private boolean isStrongholdPiece(String pieceType) {
		// Locale.ROOT keeps the lower-casing, and so the match, independent of the default locale.
		// getClass here returns the runtime subclass of the piece, not StructurePiece.
		String normalizedType = pieceType.toLowerCase(Locale.ROOT);
		String className = getClass().getName().toLowerCase(Locale.ROOT);
		return normalizedType.contains("stronghold") || className.contains("stronghold");
	}
}
