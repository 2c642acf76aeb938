// Stand-in for NeoForge's MobSpawnEvent: the two spawn checks, each with a result that may override the default.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.bus.api.Event;

public abstract class MobSpawnEvent extends Event {
    private final ServerLevelAccessor level;
    private final EntitySpawnReason spawnType;
    private Result result = Result.DEFAULT;

    protected MobSpawnEvent(ServerLevelAccessor level, EntitySpawnReason spawnType) {
        this.level = level;
        this.spawnType = spawnType;
    }

    public ServerLevelAccessor getLevel() {
        return level;
    }

    public EntitySpawnReason getSpawnType() {
        return spawnType;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public enum Result {
        SUCCEED,
        DEFAULT,
        FAIL
    }

    public static class SpawnPlacementCheck extends MobSpawnEvent {
        private final EntityType<?> entityType;
        private final BlockPos pos;
        private final boolean defaultResult;

        public SpawnPlacementCheck(EntityType<?> entityType, ServerLevelAccessor level, EntitySpawnReason spawnType, BlockPos pos, boolean defaultResult) {
            super(level, spawnType);
            this.entityType = entityType;
            this.pos = pos;
            this.defaultResult = defaultResult;
        }

        public EntityType<?> getEntityType() {
            return entityType;
        }

        public BlockPos getPos() {
            return pos;
        }

        public boolean getDefaultResult() {
            return defaultResult;
        }
    }

    /**
     * Carries no spawner, unlike NeoForge's PositionCheck, whose getSpawner gives the spawner
     * behind a spawn, or null; listeners here can go only by the spawn type.
     */
    public static class PositionCheck extends MobSpawnEvent {
        private final Mob mob;

        public PositionCheck(Mob mob, ServerLevelAccessor level, EntitySpawnReason spawnType) {
            super(level, spawnType);
            this.mob = mob;
        }

        public Mob getEntity() {
            return mob;
        }
    }
}
