/*
 * Changes every End portal teleport into the End so the entity arrives at one fixed spot above the
 * world origin. Vanilla's other transition data is kept, and destinations in any other dimension
 * are left untouched.
 */
package com.solletor.floorislava.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EndPortalBlock;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EndPortalBlock.class)
public abstract class EndPortalBlockMixin {
	/**
	 * Feet position; atBottomCenterOf turns it into 0.5, 68.0, 0.5, the centre of that block's
	 * floor.
	 */
	private static final BlockPos END_BEDROCK_PILLAR_TOP_FEET = new BlockPos(0, 68, 0);

	@Inject(method = "getPortalDestination", at = @At("RETURN"), cancellable = true)
	private void floorislava$spawnOnEndBedrockPillar(
			ServerLevel currentLevel,
			Entity entity,
			BlockPos portalPos,
			CallbackInfoReturnable<TeleportTransition> cir
	) {
		TeleportTransition transition = cir.getReturnValue();
		// A null transition or a destination outside the End is returned exactly as vanilla built
		// it.
		if (transition == null || transition.newLevel().dimension() != Level.END) {
			return;
		}

		cir.setReturnValue(transition.withPosition(Vec3.atBottomCenterOf(END_BEDROCK_PILLAR_TOP_FEET)));
	}
}
