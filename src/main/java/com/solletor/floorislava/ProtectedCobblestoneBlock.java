package com.solletor.floorislava;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Inherits Block unchanged and adds no behaviour; only its type differs from vanilla cobblestone.
 */
public final class ProtectedCobblestoneBlock extends Block {
	public ProtectedCobblestoneBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
