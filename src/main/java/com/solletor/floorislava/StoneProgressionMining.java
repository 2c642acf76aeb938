package com.solletor.floorislava;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Lets a player win cobblestone from stone without digging into the ground: the stone stays in
 * place as protected cobblestone.
 */
public final class StoneProgressionMining {
    private StoneProgressionMining() {
    }

    /**
     * Only stone mined with a tool that makes it drop qualifies.
     */
    public static boolean canSwapToProtectedCobblestone(BlockState state, Player player) {
        return state.is(Blocks.STONE) && player.hasCorrectToolForDrops(state);
    }

    /**
     * Returns true when the break was taken over: it is cancelled, the stone becomes protected
     * cobblestone and one cobblestone drops there. Otherwise nothing changes.
     */
    public static boolean handleStoneBreak(BlockEvent.BreakEvent event) {
        if (!StoneProgressionMining.canSwapToProtectedCobblestone(event.getState(), event.getPlayer())
                || !(event.getLevel() instanceof ServerLevel level)) {
            return false;
        }

        BlockPos pos = event.getPos();
        event.setCanceled(true);
        level.setBlock(pos, FloorIsLavaBlocks.PROTECTED_COBBLESTONE.get().defaultBlockState(), Block.UPDATE_ALL);
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(Items.COBBLESTONE)));
        return true;
    }
}
