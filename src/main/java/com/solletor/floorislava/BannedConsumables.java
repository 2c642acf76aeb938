/*
 * Keeps suspicious stew and any item whose potion contents include fire resistance out of play,
 * along three paths. A crafted result is emptied, a dropped item entity is discarded as it joins a
 * level, and each player's inventory is swept on the server every 20 ticks. All three paths share
 * isBanned as their test, so changing it changes every path at once.
 */
package com.solletor.floorislava;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class BannedConsumables {
    private static final int INVENTORY_CLEANUP_INTERVAL_TICKS = 20;

    private BannedConsumables() {
    }

    public static void handleCraftedItem(PlayerEvent.ItemCraftedEvent event) {
        if (isBanned(event.getCrafting())) {
            // Setting the count to zero empties the crafted stack itself, so the player receives
            // nothing.
            event.getCrafting().setCount(0);
        }
    }

    public static void handleEntityJoinLevel(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof ItemEntity itemEntity && isBanned(itemEntity.getItem())) {
            itemEntity.discard();
        }
    }

    public static void handlePlayerTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // Runs only on the server and only when tickCount is a multiple of 20 (ticks 0, 20, 40 and
        // so on). A banned stack can therefore sit in an inventory for up to 19 ticks before it is
        // removed.
        if (!player.level().isClientSide && player.tickCount % INVENTORY_CLEANUP_INTERVAL_TICKS == 0) {
            removeBannedStacks(player.getInventory());
        }
    }

    /**
     * Empty stacks are never banned. Suspicious stew is banned whatever its effects. Any other
     * item is checked through its POTION_CONTENTS component, returns true on the first fire
     * resistance effect found, and returns false when it has no such component.
     */
    public static boolean isBanned(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        if (stack.is(Items.SUSPICIOUS_STEW)) {
            return true;
        }

        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents == null) {
            return false;
        }

        for (MobEffectInstance effect : contents.getAllEffects()) {
            if (effect.is(MobEffects.FIRE_RESISTANCE)) {
                return true;
            }
        }

        return false;
    }

    private static void removeBannedStacks(Inventory inventory) {
        // Checks every slot index below getContainerSize and replaces each banned stack with
        // ItemStack.EMPTY.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (isBanned(inventory.getItem(i))) {
                inventory.setItem(i, ItemStack.EMPTY);
            }
        }
    }
}
