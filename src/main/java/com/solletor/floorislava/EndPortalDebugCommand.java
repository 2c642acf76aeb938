/*
 * Registers an operator-only command that asks the End portal block where it would send the player
 * from their current block, then reports the destination dimension and coordinates. If there is no
 * destination, it reports a failure instead. Call register during command registration to make the
 * command exist, and reportDestination runs each time the command is used.
 */
package com.solletor.floorislava;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalBlock;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * /endportaldebug, for operators: tells where the End portal would send the player from where they
 * stand, as EndPortalBlockMixin makes it.
 */
public final class EndPortalDebugCommand {
    /**
     * Level 2 is the permission level Minecraft uses for its own operator commands, so other
     * players cannot see or run this one.
     */
    private static final int PERMISSION_LEVEL = 2;

    private EndPortalDebugCommand() {
    }

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("endportaldebug")
                .requires(source -> source.hasPermission(PERMISSION_LEVEL))
                .executes(context -> EndPortalDebugCommand.reportDestination(context.getSource())));
    }

    // A source that is not a player fails in getPlayerOrException, as Minecraft's own commands do.
    private static int reportDestination(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // No portal in the world is involved: the shared END_PORTAL block is asked directly, with
        // the player's block position passed as the portal position.
        TeleportTransition destination = ((EndPortalBlock) Blocks.END_PORTAL).getPortalDestination(player.level(), player, player.blockPosition());
        if (destination == null) {
            source.sendFailure(Component.literal("The End portal has no destination from here."));
            // A result of 0 makes the command count as failed, for example for command blocks.
            return 0;
        }

        Vec3 position = destination.position();
        // The false flag keeps the message from being broadcast to other operators.
        source.sendSuccess(() -> Component.literal("End portal destination: " + destination.newLevel().dimension().location()
                + " " + position.x + " " + position.y + " " + position.z), false);
        // SINGLE_SUCCESS is 1.
        return Command.SINGLE_SUCCESS;
    }
}
