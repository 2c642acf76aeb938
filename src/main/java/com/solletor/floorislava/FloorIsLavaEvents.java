/*
 * Entry points for every NeoForge game event the mod listens to. Most handlers pass the event
 * straight to a rule class. The rest decide here whether to cancel it, for example for beds in the
 * End, survival placing and mining limits, striders going to the overworld and ender teleports
 * onto lava. Placing and breaking keep the player-placed positions in FloorIsLavaWorldData in
 * step: an accepted survival placement marks its position and a break clears it. Inside each
 * handler the order of checks matters, because an early return skips every later step.
 */
package com.solletor.floorislava;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.TriState;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerRespawnPositionEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class FloorIsLavaEvents {
    private FloorIsLavaEvents() {
    }

    public static void onChunkLoad(ChunkEvent.Load event) {
        LevelAccessor level = event.getLevel();
        // Only freshly generated chunks in a dimension that shouldConvertDimension accepts are
        // handled. Reloading a saved chunk does nothing.
        if (!event.isNewChunk() || !(level instanceof ServerLevel serverLevel) || !LavaSurfaceGenerator.shouldConvertDimension(serverLevel)) {
            return;
        }

        LevelChunk chunk = (LevelChunk) event.getChunk();
        FloorIsLavaWorldData data = FloorIsLavaWorldData.get(serverLevel);
        // The processed-chunk record in world data stops a chunk from being converted twice. A
        // repeat request is only logged.
        if (!data.isChunkProcessed(chunk.getPos())) {
            LavaSurfaceGenerator.transformChunk(serverLevel, chunk, data);
        } else {
            FloorIsLava.LOGGER.warn("Floor Is Lava skipped duplicate terrain conversion request for chunk {}", chunk.getPos());
        }

        // Shaft carving runs for every new chunk in a converting dimension, whether or not
        // conversion ran just now.
        StrongholdAccessShaft.carveIfNeeded(serverLevel, chunk);
    }

    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // The outer branch is entered for non-player placers and for any bed placed in the End.
        // Inside, only a player placing a bed in the End is cancelled. Example: an enderman
        // placing dirt gives outer true and inner true, so it returns untouched. A player's bed in
        // the End gives outer true and inner false, so it is cancelled.
        if (!(event.getEntity() instanceof Player) || isEndBedPlacement(event.getLevel(), event.getPlacedBlock())) {
            if (!(event.getEntity() instanceof Player) || !isEndBedPlacement(event.getLevel(), event.getPlacedBlock())) {
                return;
            }

            event.setCanceled(true);
            return;
        }

        if (!InteractionRestrictions.canPlayerPlace(event.getLevel(), event.getPos(), event.getPlacedBlock())) {
            event.setCanceled(true);
            return;
        }

        // Placements accepted as vanilla interaction changes return here. They are neither marked
        // as player-placed nor given the gravity and melt scheduling below.
        if (InteractionRestrictions.isAllowedVanillaInteractionMutation(event.getLevel(), event.getPos(), event.getPlacedBlock())) {
            return;
        }

        // World data and scheduled ticks need a server level, so client-side placements stop here.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        InteractionRestrictions.forceWaterloggedUnderwaterPlacement(event);
        // The position is marked as player-placed after waterlogging is forced and before the
        // plank gravity, melt and immediate-fall calls run on it.
        FloorIsLavaWorldData.get(serverLevel).markPlayerPlaced(event.getPos());
        PlankGameplay.scheduleGravityTickIfNeeded(serverLevel, event.getPos(), event.getPlacedBlock(), event.getPlacedBlock().getBlock());
        PlankGameplay.scheduleMeltCheckIfNeeded(serverLevel, event.getPos(), event.getPlacedBlock(), event.getPlacedBlock().getBlock());
        PlankGameplay.tryFallNow(serverLevel, event.getPos());
    }

    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Creative players skip every restriction but still clear the player-placed mark for the
        // broken position.
        if (event.getPlayer().isCreative()) {
            if (event.getLevel() instanceof ServerLevel serverLevel) {
                FloorIsLavaWorldData.get(serverLevel).clearPlayerPlaced(event.getPos());
            }
            return;
        }

        if (!InteractionRestrictions.canPlayerMineWhileBreathing(event.getPlayer())) {
            event.setCanceled(true);
            return;
        }

        // When stone progression handles the break, the method returns early and the player-placed
        // mark is not cleared here.
        if (StoneProgressionMining.handleStoneBreak(event)) {
            return;
        }

        LevelAccessor level = event.getLevel();
        // A level accessor that is not a full Level cancels the break, because canPlayerMine needs
        // a Level.
        if (!(level instanceof Level realLevel) || !InteractionRestrictions.canPlayerMine(realLevel, event.getPos(), event.getState())) {
            event.setCanceled(true);
            return;
        }

        if (level instanceof ServerLevel serverLevel) {
            FloorIsLavaWorldData.get(serverLevel).clearPlayerPlaced(event.getPos());
        }
    }

    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        // Removes generated magma, static lava and protected cobblestone from the explosion's
        // affected list, so those blocks survive. Every other block in the blast is still
        // destroyed.
        event.getAffectedBlocks().removeIf(pos -> {
            BlockState state = event.getLevel().getBlockState(pos);
            return InteractionRestrictions.isGeneratedMagma(state)
                    || InteractionRestrictions.isStaticLava(state)
                    || InteractionRestrictions.isProtectedCobblestone(state);
        });
    }

    public static void onFluidPlaceBlock(BlockEvent.FluidPlaceBlockEvent event) {
        InteractionRestrictions.preventLavaWaterStoneConversion(event);
    }

    public static void onSpawnPlacementCheck(MobSpawnEvent.SpawnPlacementCheck event) {
        MobSpawningRules.handleSpawnPlacementCheck(event);
    }

    public static void onSpawnPositionCheck(MobSpawnEvent.PositionCheck event) {
        MobSpawningRules.handleSpawnPositionCheck(event);
    }

    public static void onLevelLoad(LevelEvent.Load event) {
        FireControl.enableFireSpread(event.getLevel());
        // The overworld loads first when a world opens, before any structure is placed, so the
        // shafts of a world opened earlier in the same session are dropped here.
        if (event.getLevel() instanceof ServerLevel serverLevel && serverLevel.dimension() == Level.OVERWORLD) {
            StrongholdAccessShaft.clear();
        }
    }

    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        SafeSpawnSystem.ensureLoginPositionIsSafe(event.getEntity());
    }

    public static void onPlayerRespawnPosition(PlayerRespawnPositionEvent event) {
        SafeSpawnSystem.adjustRespawnPosition(event);
    }

    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        // The obsidian rule runs before the banned-consumable rule on the same crafted stack.
        ObsidianProgression.preventCraftedObsidian(event);
        BannedConsumables.handleCraftedItem(event);
    }

    public static void onLivingDrops(LivingDropsEvent event) {
        AnimalFoodDrops.multiplyRawAnimalFood(event);
    }

    public static void onEntityTravelToDimension(EntityTravelToDimensionEvent event) {
        // A strider bound for the overworld is always cancelled, before the Nether check below.
        if (event.getEntity().getType() == EntityType.STRIDER && event.getDimension() == Level.OVERWORLD) {
            event.setCanceled(true);
            return;
        }

        if (event.getDimension() != Level.NETHER) {
            return;
        }

        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // Only players entering the Nether are recorded. The entry is also skipped when the player
        // has no server or the server has no Nether level.
        ServerLevel nether = player.getServer() == null ? null : player.getServer().getLevel(Level.NETHER);
        if (nether != null) {
            NetherHostileAbilities.markNetherEntry(player, nether);
        }
    }

    public static void onEnderTeleport(EntityTeleportEvent.EnderEntity event) {
        if (EndermanTeleportSafety.targetsStaticLava(event)) {
            event.setCanceled(true);
        }
    }

    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        // Creative players may start breaking anything.
        if (player.isCreative()) {
            return;
        }

        BlockState state = event.getLevel().getBlockState(event.getPos());
        // A player who fails the breathing check is refused, and both block use and item use are
        // denied as well as the click.
        if (!InteractionRestrictions.canPlayerMineWhileBreathing(player)) {
            event.setCanceled(true);
            event.setUseBlock(TriState.FALSE);
            event.setUseItem(TriState.FALSE);
            return;
        }

        // A block that stone progression can swap to protected cobblestone may be struck even when
        // canPlayerMine would refuse it.
        if (StoneProgressionMining.canSwapToProtectedCobblestone(state, player)) {
            return;
        }

        if (!InteractionRestrictions.canPlayerMine(event.getLevel(), event.getPos(), state)) {
            event.setCanceled(true);
            event.setUseBlock(TriState.FALSE);
            event.setUseItem(TriState.FALSE);
        }
    }

    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Using any bed item in the End is cancelled with FAIL. onBlockPlace also cancels End bed
        // placement if one gets through.
        if (event.getLevel().dimension() == Level.END
                && event.getItemStack().getItem() instanceof BlockItem blockItem
                && blockItem.getBlock() instanceof BedBlock) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    /**
     * A level accessor that is not a full Level never counts as being in the End.
     */
    private static boolean isEndBedPlacement(LevelAccessor level, BlockState state) {
        return level instanceof Level realLevel
                && realLevel.dimension() == Level.END
                && state.getBlock() instanceof BedBlock;
    }

    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        NetherHostileAbilities.handleDamagePost(event);
    }

    public static void onEntityTickPost(EntityTickEvent.Post event) {
        // Every entity's post tick goes to both handlers, and the banned-item sweep ignores
        // entities that are not players.
        BannedConsumables.handlePlayerTick(event);
        NetherHostileAbilities.handleEntityTick(event);
    }

    public static void onProjectileImpact(ProjectileImpactEvent event) {
        NetherHostileAbilities.handleProjectileImpact(event);
    }

    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // The strider rules still run after the banned-item check, even when that check has just
        // discarded an item entity.
        BannedConsumables.handleEntityJoinLevel(event);
        StriderConversionRules.handleEntityJoinLevel(event);
    }
}
