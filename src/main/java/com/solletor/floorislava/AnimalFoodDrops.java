/*
 * Makes creature-category mobs drop three times as much raw beef, porkchop, chicken, mutton and
 * rabbit. The stacks already in the death drop list are changed in place, and each is capped at
 * its item's maximum stack size.
 */
package com.solletor.floorislava;

import java.util.Set;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public final class AnimalFoodDrops {
    private static final int RAW_FOOD_MULTIPLIER = 3;

    private static final Set<Item> RAW_ANIMAL_FOODS = Set.of(
            Items.BEEF,
            Items.PORKCHOP,
            Items.CHICKEN,
            Items.MUTTON,
            Items.RABBIT
    );

    private AnimalFoodDrops() {
    }

    /**
     * Items outside the raw food set pass through unchanged. Example: 2 beef become 6, and 30 beef
     * would become 90 but are clamped to the stack maximum of 64.
     */
    public static void multiplyRawAnimalFood(LivingDropsEvent event) {
        if (!isPassiveAnimalCategory(event.getEntity().getType().getCategory())) {
            return;
        }

        for (ItemEntity drop : event.getDrops()) {
            ItemStack stack = drop.getItem();
            if (!RAW_ANIMAL_FOODS.contains(stack.getItem())) {
                continue;
            }

            stack.setCount(Math.min(stack.getMaxStackSize(), stack.getCount() * RAW_FOOD_MULTIPLIER));
        }
    }

    /**
     * Only MobCategory.CREATURE qualifies, so monster, ambient and water mobs keep their normal
     * drops.
     */
    private static boolean isPassiveAnimalCategory(MobCategory category) {
        return category == MobCategory.CREATURE;
    }
}
