package com.solletor.floorislava;

import net.minecraft.world.level.block.MagmaBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Inherits all MagmaBlock behaviour unchanged, so it differs from vanilla magma only by type.
 */
public final class ProtectedMagmaBlock extends MagmaBlock {
	public ProtectedMagmaBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
