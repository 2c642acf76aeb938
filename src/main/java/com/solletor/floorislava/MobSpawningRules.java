/*
 * Enforces the mod's spawn rules through two NeoForge spawn hooks: the placement check, which can
 * override the vanilla placement predicate, and the position check, which runs on the created mob.
 * Both reject any spawn with static lava at, above or below the spawn block, then apply category
 * rules: natural or chunk-generation creatures may spawn only on leaves, while natural or
 * chunk-generation monsters are forced through on any non-lava, non-generated-magma support that
 * is leaves, sturdy on top or blocks motion. Spawns of other categories or reasons keep the
 * default result. Rejections, and placements vanilla itself rejected, are logged through a shared
 * counter that caps output.
 */
package com.solletor.floorislava;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

public final class MobSpawningRules {
    /**
     * Compile-time switch; setting it false turns every logSpawnDecision call into a no-op.
     */
    private static final boolean DEBUG_SPAWN_REJECTIONS = true;
    private static final int MAX_DEBUG_SPAWN_LINES = 250;
    /**
     * Shared across both handlers so the cap counts all logged decisions together.
     */
    private static final AtomicInteger DEBUG_LINES_WRITTEN = new AtomicInteger();

    private MobSpawningRules() {
    }

    /**
     * Order matters: the static lava test comes first so it overrides the leaf and surface rules
     * for every mob category.
     */
    public static void handleSpawnPlacementCheck(MobSpawnEvent.SpawnPlacementCheck event) {
        if (isOnStaticLava(event.getLevel(), event.getPos())) {
            logSpawnDecision("placement rejected", event.getEntityType(), event.getSpawnType(), event.getPos(), "static_lava");
            event.setResult(MobSpawnEvent.SpawnPlacementCheck.Result.FAIL);
            return;
        }

        // Only logs vanilla's rejection; the checks below still run and may overrule it with
        // SUCCEED.
        if ((isNaturalPassiveAnimalSpawn(event.getEntityType().getCategory(), event.getSpawnType())
                || isNaturalHostileSpawn(event.getEntityType().getCategory(), event.getSpawnType()))
                && !event.getDefaultResult()) {
            logSpawnDecision("vanilla placement predicate rejected", event.getEntityType(), event.getSpawnType(), event.getPos(),
                    isLeafPreferredAnimalSpawn(event.getLevel(), event.getPos()) ? "vanilla_leaf_surface_rule" : "light_level_or_mob_specific_surface_rule");
        }

        // Accepts a creature when leaves lie under the spawn block or the spawn block itself is
        // leaves, since the helper also tests the position one block up.
        if (isNaturalPassiveAnimalSpawn(event.getEntityType().getCategory(), event.getSpawnType()) && isLeafPreferredAnimalSpawn(event.getLevel(), event.getPos())) {
            event.setResult(MobSpawnEvent.SpawnPlacementCheck.Result.SUCCEED);
            return;
        }

        if (isNaturalPassiveAnimalSpawn(event.getEntityType().getCategory(), event.getSpawnType())) {
            logSpawnDecision("placement rejected", event.getEntityType(), event.getSpawnType(), event.getPos(), "animal_surface_not_leaves");
            event.setResult(MobSpawnEvent.SpawnPlacementCheck.Result.FAIL);
            return;
        }

        // Any spawn that is neither a natural creature nor a natural monster leaves the event
        // result untouched.
        if (!isNaturalHostileSpawn(event.getEntityType().getCategory(), event.getSpawnType())) {
            return;
        }

        if (isValidFloorIsLavaSpawnSurface(event.getLevel(), event.getPos())) {
            event.setResult(MobSpawnEvent.SpawnPlacementCheck.Result.SUCCEED);
        } else {
            logSpawnDecision("placement rejected", event.getEntityType(), event.getSpawnType(), event.getPos(), explainInvalidSurface(event.getLevel(), event.getPos()));
            event.setResult(MobSpawnEvent.SpawnPlacementCheck.Result.FAIL);
        }
    }

    /**
     * Stricter than the placement check for creatures: feet and head blocks must both be air above
     * leaves, not just lava-free.
     */
    public static void handleSpawnPositionCheck(MobSpawnEvent.PositionCheck event) {
        Mob mob = event.getEntity();
        BlockPos spawnPos = mob.blockPosition();
        ServerLevelAccessor level = event.getLevel();
        if (isOnStaticLava(level, spawnPos)) {
            logSpawnDecision("position rejected", mob.getType(), event.getSpawnType(), spawnPos, "static_lava");
            event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
            return;
        }

        if (isNaturalPassiveAnimalSpawn(mob.getType().getCategory(), event.getSpawnType()) && isLeafSpawnSpaceClear(level, spawnPos)) {
            event.setResult(MobSpawnEvent.PositionCheck.Result.SUCCEED);
            return;
        }

        if (isNaturalPassiveAnimalSpawn(mob.getType().getCategory(), event.getSpawnType())) {
            logSpawnDecision("position rejected", mob.getType(), event.getSpawnType(), spawnPos, isLeafSupportedSpawn(level, spawnPos) ? "animal_leaf_space_not_clear" : "animal_surface_not_leaves");
            event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
            return;
        }

        if (!isNaturalHostileSpawn(mob.getType().getCategory(), event.getSpawnType())) {
            return;
        }

        // Monsters must pass both the mod's surface rule and the mob's own obstruction check to be
        // forced through.
        if (isValidFloorIsLavaSpawnSurface(level, spawnPos) && mob.checkSpawnObstruction(level)) {
            event.setResult(MobSpawnEvent.PositionCheck.Result.SUCCEED);
        } else {
            // Picks the log reason: if obstruction passes, the failure came from the surface, so
            // its specific cause is reported; otherwise "mob_obstruction".
            String reason = mob.checkSpawnObstruction(level) ? explainInvalidSurface(level, spawnPos) : "mob_obstruction";
            logSpawnDecision("position rejected", mob.getType(), event.getSpawnType(), spawnPos, reason);
            event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
        }
    }

    /**
     * Counts only NATURAL and CHUNK_GENERATION, so spawner, spawn-egg and command spawns keep
     * their default handling.
     */
    private static boolean isNaturalHostileSpawn(MobCategory category, EntitySpawnReason spawnReason) {
        return category == MobCategory.MONSTER
                && (spawnReason == EntitySpawnReason.NATURAL || spawnReason == EntitySpawnReason.CHUNK_GENERATION);
    }

    private static boolean isNaturalPassiveAnimalSpawn(MobCategory category, EntitySpawnReason spawnReason) {
        return category == MobCategory.CREATURE
                && (spawnReason == EntitySpawnReason.NATURAL || spawnReason == EntitySpawnReason.CHUNK_GENERATION);
    }

    /**
     * Checking pos.above() lets a spawn position that is itself a leaf block count as
     * leaf-supported.
     */
    private static boolean isLeafPreferredAnimalSpawn(LevelReader level, BlockPos pos) {
        return isLeafSupportedSpawn(level, pos) || isLeafSupportedSpawn(level, pos.above());
    }

    /**
     * Requires leaves directly below and no lava in the feet or head block; it does not require
     * those blocks to be empty.
     */
    private static boolean isLeafSupportedSpawn(LevelReader level, BlockPos spawnPos) {
        BlockPos supportPos = spawnPos.below();
        return level.getBlockState(supportPos).is(BlockTags.LEAVES)
                && !InteractionRestrictions.isLava(level.getBlockState(spawnPos))
                && !InteractionRestrictions.isLava(level.getBlockState(spawnPos.above()));
    }

    private static boolean isLeafSpawnSpaceClear(LevelReader level, BlockPos spawnPos) {
        BlockState support = level.getBlockState(spawnPos.below());
        BlockState feet = level.getBlockState(spawnPos);
        BlockState head = level.getBlockState(spawnPos.above());
        return support.is(BlockTags.LEAVES)
                && feet.isAir()
                && head.isAir()
                && !InteractionRestrictions.isLava(support)
                && !InteractionRestrictions.isLava(feet)
                && !InteractionRestrictions.isLava(head);
    }

    /**
     * Looks at the three blocks a spawn touches: support, feet and head.
     */
    private static boolean isOnStaticLava(LevelReader level, BlockPos spawnPos) {
        return InteractionRestrictions.isStaticLava(level.getBlockState(spawnPos))
                || InteractionRestrictions.isStaticLava(level.getBlockState(spawnPos.above()))
                || InteractionRestrictions.isStaticLava(level.getBlockState(spawnPos.below()));
    }

    /**
     * Rejects lava anywhere in the support, feet or head block, then magma recognised as
     * generated, before accepting leaves, an upward sturdy face or any motion-blocking support.
     */
    private static boolean isValidFloorIsLavaSpawnSurface(LevelReader level, BlockPos spawnPos) {
        BlockState feet = level.getBlockState(spawnPos);
        BlockState head = level.getBlockState(spawnPos.above());
        BlockPos supportPos = spawnPos.below();
        BlockState support = level.getBlockState(supportPos);
        if (InteractionRestrictions.isLava(feet) || InteractionRestrictions.isLava(head) || InteractionRestrictions.isLava(support)) {
            return false;
        }

        if (InteractionRestrictions.isGeneratedMagma(support)) {
            return false;
        }

        return support.is(BlockTags.LEAVES)
                || support.isFaceSturdy(level, supportPos, Direction.UP)
                || support.blocksMotion();
    }

    /**
     * Repeats the checks of isValidFloorIsLavaSpawnSurface in the same order and names the first
     * one that fails, so log reasons match the rule that rejected the spawn.
     */
    private static String explainInvalidSurface(LevelReader level, BlockPos spawnPos) {
        BlockState feet = level.getBlockState(spawnPos);
        BlockState head = level.getBlockState(spawnPos.above());
        BlockPos supportPos = spawnPos.below();
        BlockState support = level.getBlockState(supportPos);
        if (InteractionRestrictions.isLava(feet)) return "feet_in_lava";
        if (InteractionRestrictions.isLava(head)) return "head_in_lava";
        if (InteractionRestrictions.isLava(support)) return "support_is_lava";
        if (InteractionRestrictions.isGeneratedMagma(support)) return "support_is_protected_magma";
        if (!support.is(BlockTags.LEAVES) && !support.isFaceSturdy(level, supportPos, Direction.UP) && !support.blocksMotion()) {
            return "invalid_surface";
        }
        return "mob_specific_rule";
    }

    // Logs at most MAX_DEBUG_SPAWN_LINES decisions to keep the log from flooding.
    private static void logSpawnDecision(String phase, EntityType<?> type, EntitySpawnReason reason, BlockPos pos, String detail) {
        if (!DEBUG_SPAWN_REJECTIONS) return;
        // getAndIncrement counts the attempt before comparing, so exactly MAX_DEBUG_SPAWN_LINES
        // lines are written (numbers 0 through 249) and later calls return early.
        if (DEBUG_LINES_WRITTEN.getAndIncrement() >= MAX_DEBUG_SPAWN_LINES) return;
        FloorIsLava.LOGGER.info("Floor Is Lava spawn debug: {} type={} reason={} pos={} detail={}", phase, EntityType.getKey(type), reason, pos, detail);
    }
}
