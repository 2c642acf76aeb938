// Stand-in for Minecraft's Mob: target, persistence, navigation and sensing.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

public class Mob extends LivingEntity {
    private boolean persistenceRequired;
    @Nullable
    private LivingEntity target;
    private final PathNavigation navigation = new PathNavigation();
    private final Sensing sensing = new Sensing(this);

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public Sensing getSensing() {
        return sensing;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    // The mob's own cell must be free of blocks and liquid.
    public boolean checkSpawnObstruction(LevelReader level) {
        BlockPos feet = blockPosition();
        // This stub tests only the single feet cell, while Minecraft checks the whole bounding box
        // for liquid and for other entities.
        return level.getBlockState(feet).getCollisionShape(level, feet).isEmpty() && level.getBlockState(feet).getFluidState().isEmpty();
    }
}
