// Stand-in for Minecraft's SpawnPlacements: a ground spawn needs a sturdy top that is not leaves, and room for feet and head.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public final class SpawnPlacements {
    private SpawnPlacements() {
    }

    public static boolean isSpawnPositionOk(EntityType<?> entityType, LevelReader level, BlockPos pos) {
        BlockState support = level.getBlockState(pos.below());
        return support.isFaceSturdy(level, pos.below(), Direction.UP)
                && !support.is(BlockTags.LEAVES)
                && level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()
                && level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty();
    }
}
