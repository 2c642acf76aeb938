/*
 * Reports whether an ender teleport would leave the entity touching static lava or standing on
 * generated magma, so the caller can cancel it. From the target it walks down to the first block
 * that blocks motion. It then tests that support block, the feet block above it and the head block
 * above that.
 */
package com.solletor.floorislava;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

public final class EndermanTeleportSafety {
    private EndermanTeleportSafety() {
    }

    public static boolean targetsStaticLava(EntityTeleportEvent.EnderEntity event) {
        Entity entity = event.getEntity();
        Level level = entity.level();
        // Client levels always answer false, so only the server decides.
        if (level.isClientSide) {
            return false;
        }

        BlockPos.MutableBlockPos supportPos = BlockPos.containing(event.getTargetX(), event.getTargetY(), event.getTargetZ()).mutable();
        // Example: a target at y=70 above air with solid ground at y=64 gives support 64, feet 65
        // and head 66. If nothing blocks motion on the way down, the walk stops at the level's
        // minimum Y and that block is treated as the support.
        while (supportPos.getY() > level.getMinY() && !level.getBlockState(supportPos).blocksMotion()) {
            supportPos.move(Direction.DOWN);
        }

        BlockPos feetPos = supportPos.above();
        BlockState support = level.getBlockState(supportPos);
        BlockState feet = level.getBlockState(feetPos);
        BlockState head = level.getBlockState(feetPos.above());

        return InteractionRestrictions.isStaticLava(support)
                || InteractionRestrictions.isStaticLava(feet)
                || InteractionRestrictions.isStaticLava(head)
                || InteractionRestrictions.isGeneratedMagma(support);
    }
}
