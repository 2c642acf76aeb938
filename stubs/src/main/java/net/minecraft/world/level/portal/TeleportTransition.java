// Stand-in for Minecraft's TeleportTransition: the level and position an entity is sent to.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position) {
    public TeleportTransition withPosition(Vec3 position) {
        return new TeleportTransition(newLevel, position);
    }
}
