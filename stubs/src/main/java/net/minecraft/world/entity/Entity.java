// Stand-in for Minecraft's Entity: level, position, motion and identity; no physics. A tick touches the blocks at and under its feet.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;

public class Entity {
    public int tickCount;
    public boolean hasImpulse;
    public double fallDistance;
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private UUID uuid = UUID.randomUUID();
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    @Nullable
    public MinecraftServer getServer() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getY(double heightScale) {
        return position.y + type.getHeight() * heightScale;
    }

    public double getEyeY() {
        return getY(0.85);
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    // The block the feet rest on: feet at y 64.5 on a slab or at y 65.0 on full ground give y 64.
    public BlockPos getOnPos() {
        return BlockPos.containing(position.x, position.y - 1.0E-5, position.z);
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    public void resetFallDistance() {
        fallDistance = 0.0;
    }

    public boolean isUnderWater() {
        return level.getBlockState(BlockPos.containing(getX(), getEyeY(), getZ())).is(Blocks.WATER);
    }

    public RandomSource getRandom() {
        return level.random;
    }

    // Only living entities have health to lose.
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void tick() {
        tickCount++;
        BlockPos feet = blockPosition();
        level.getBlockState(feet).entityInside(level, feet, this, InsideBlockEffectApplier.NOOP);
        BlockPos below = feet.below();
        BlockState ground = level.getBlockState(below);
        ground.getBlock().stepOn(level, below, ground, this);
    }

    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean setCamera) {
        // The rotation, relative flags and camera flag are ignored here; Minecraft applies the
        // given yaw and pitch.
        return teleport(new TeleportTransition(level, new Vec3(x, y, z))) != null;
    }

    /**
     * Travel to another level posts EntityTravelToDimensionEvent first; when it is cancelled the
     * entity stays where it is.
     */
    @Nullable
    public Entity teleport(TeleportTransition transition) {
        ServerLevel target = transition.newLevel();
        if (target != level) {
            if (NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, target.dimension())).isCanceled()) {
                return null;
            }
            // The same entity object moves to the new level here; Minecraft moves a non-player
            // entity across dimensions by creating a copy in the target level and removing the
            // original.
            level = target;
            target.addFreshEntity(this);
        }
        setPos(transition.position().x, transition.position().y, transition.position().z);
        return this;
    }
}
