/*
 * Reduces a fall damage value by enchantment levels summed over four inventory slots.
 * applyFallDamage fetches two enchantment entries from the registry reached through method_73183,
 * totals each with getTotalLevel, weights them into a point count capped at 20, and hands that
 * count to class_1280.method_5497.
 */
package com.example.pvphelper.fall;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1280;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2378;
import net.minecraft.class_3532;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

@Environment(EnvType.CLIENT)
public final class ArmorAndEnchants {
    private ArmorAndEnchants() {
    }

    public static float applyFallDamage(class_1657 player, float baseDamage) {
        class_2378<class_1887> registry = player.method_73183().method_30349().method_30530(class_7924.field_41265);
        class_6880<class_1887> protection = registry.method_46747(class_1893.field_9111);
        class_6880<class_1887> featherFalling = registry.method_46747(class_1893.field_9129);

        int protectionLevel = getTotalLevel(player, protection);
        int featherFallingLevel = getTotalLevel(player, featherFalling);

        // Each featherFalling level counts three times; e.g. protection 4 and featherFalling 4
        // give 4 + 12 = 16 points, and any total above 20 is clamped to 20.
        float protectionPoints = class_3532.method_15363(protectionLevel + featherFallingLevel * 3.0F, 0.0F, 20.0F);
        return class_1280.method_5497(baseDamage, protectionPoints);
    }

    /**
     * Levels are added per piece, so an enchantment on several pieces counts once for each; empty
     * stacks contribute nothing.
     */
    private static int getTotalLevel(class_1657 player, class_6880<class_1887> enchantment) {
        int total = 0;

        // Inventory slots 36-39 hold the armor pieces
        for (int slot = 36; slot <= 39; slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_7960()) {
                continue;
            }

            total += class_1890.method_8225(enchantment, stack);
        }

        return total;
    }
}
