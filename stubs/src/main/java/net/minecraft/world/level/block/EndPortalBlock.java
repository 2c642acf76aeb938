// Stand-in for Minecraft's EndPortalBlock: from the End it leads to the overworld spawn, from elsewhere to the End's spawn point.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class EndPortalBlock extends Block {
    public EndPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    // An entity inside the portal is sent on at once.
    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier) {
        // Minecraft first checks that the entity may use portals and hands it to the portal
        // process; here any entity is teleported directly.
        if (level instanceof ServerLevel serverLevel) {
            TeleportTransition transition = getPortalDestination(serverLevel, entity, pos);
            if (transition != null) {
                entity.teleport(transition);
            }
        }
    }

    @Nullable
    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        ResourceKey<Level> destination = level.dimension() == Level.END ? Level.OVERWORLD : Level.END;
        ServerLevel target = level.getServer().getLevel(destination);
        if (target == null) {
            return null;
        }
        // Minecraft builds an obsidian platform at the End arrival and sends players leaving the
        // End to their own respawn point; this stub does neither.
        BlockPos arrival = destination == Level.END ? ServerLevel.END_SPAWN_POINT : target.getSharedSpawnPos();
        return new TeleportTransition(target, Vec3.atBottomCenterOf(arrival));
    }
}
