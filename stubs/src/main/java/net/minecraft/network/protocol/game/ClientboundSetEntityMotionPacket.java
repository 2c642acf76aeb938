// Stand-in for Minecraft's entity motion packet: the entity and the motion it carries.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClientboundSetEntityMotionPacket(Entity entity, Vec3 movement) {
    public ClientboundSetEntityMotionPacket(Entity entity) {
        this(entity, entity.getDeltaMovement());
    }
}
