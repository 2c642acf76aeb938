// Stand-in for NeoForge's PlayerRespawnPositionEvent: where a respawning player will be sent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.level.portal.TeleportTransition;
import net.neoforged.bus.api.Event;

/**
 * Carries no player, unlike NeoForge's version, which extends PlayerEvent and gives the respawning
 * player.
 */
public class PlayerRespawnPositionEvent extends Event {
    private TeleportTransition teleportTransition;

    public PlayerRespawnPositionEvent(TeleportTransition teleportTransition) {
        this.teleportTransition = teleportTransition;
    }

    public TeleportTransition getTeleportTransition() {
        return teleportTransition;
    }

    public void setTeleportTransition(TeleportTransition teleportTransition) {
        this.teleportTransition = teleportTransition;
    }
}
