/*
 * Mod entry point, built by the loader with the mod event bus. It hooks the block registry onto
 * that bus, then registers every gameplay listener on the global NeoForge bus. Every gameplay
 * listener is a static method of FloorIsLavaEvents except the command registration.
 */
package com.solletor.floorislava;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(FloorIsLava.MOD_ID)
public final class FloorIsLava {
    public static final String MOD_ID = "floorislava";
    public static final Logger LOGGER = LogUtils.getLogger();

    public FloorIsLava(IEventBus modBus) {
        // The deferred block register has to be attached to the mod bus during construction,
        // before registry events fire, or the blocks never exist.
        FloorIsLavaBlocks.register(modBus);

        // addListener infers the event type from each method reference's parameter. A handler's
        // signature therefore decides which event it receives.
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onChunkLoad);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onBlockPlace);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onBlockBreak);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onLeftClickBlock);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onExplosionDetonate);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onFluidPlaceBlock);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onSpawnPlacementCheck);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onSpawnPositionCheck);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onLevelLoad);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onPlayerLogin);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onPlayerRespawnPosition);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onItemCrafted);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onLivingDrops);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onEntityTravelToDimension);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onEnderTeleport);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onLivingDamagePost);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onEntityTickPost);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onProjectileImpact);
        NeoForge.EVENT_BUS.addListener(FloorIsLavaEvents::onEntityJoinLevel);
        NeoForge.EVENT_BUS.addListener(EndPortalDebugCommand::register);

        LOGGER.info("Floor Is Lava is loading.");
    }
}
