// Stand-in for NeoForge's PlayerRespawnPositionEvent: where a respawning player will be sent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.portal.TeleportTransition;
import net.neoforged.bus.api.Event;

public class PlayerRespawnPositionEvent extends Event {
    private final ServerPlayer player;
    private TeleportTransition teleportTransition;

    public PlayerRespawnPositionEvent(ServerPlayer player, TeleportTransition teleportTransition) {
        this.player = player;
        this.teleportTransition = teleportTransition;
    }

    public ServerPlayer getEntity() {
        return player;
    }

    public TeleportTransition getTeleportTransition() {
        return teleportTransition;
    }

    public void setTeleportTransition(TeleportTransition teleportTransition) {
        this.teleportTransition = teleportTransition;
    }
}
