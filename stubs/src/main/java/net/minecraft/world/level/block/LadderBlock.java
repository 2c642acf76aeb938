// Stand-in for Minecraft's LadderBlock: facing and waterlogged.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public class LadderBlock extends Block {
    public static final Property<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public LadderBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Unlike Minecraft, a ladder here needs no block behind it to survive.
        registerDefaultState(new BlockState(this, Map.of(FACING, Direction.NORTH, BlockStateProperties.WATERLOGGED, false)));
    }
}
