/*
 * Removes obsidian from crafting by setting each crafted obsidian stack's count to zero. The
 * placement check answers false for every block state it is given.
 */
package com.solletor.floorislava;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class ObsidianProgression {
	private ObsidianProgression() {
	}

	public static void preventCraftedObsidian(PlayerEvent.ItemCraftedEvent event) {
		ItemStack crafted = event.getCrafting();
		if (!crafted.is(Items.OBSIDIAN)) {
			return;
		}

		crafted.setCount(0);
	}

	public static boolean canPlayerPlaceForProgression(BlockState state) {
		return false;
	}
}
