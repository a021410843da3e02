/*
 * Static helpers that classify class_1309 instances as threats, test whether one can reach a
 * class_1657 target, and estimate damage after defense. canMeleeReach first calls
 * canThreatenMelee, then compares the axis-wise gap between the two boxes from method_5829 with
 * the reach from getMeleeReach, and only then casts a ray between the method_33571 points through
 * method_17742. estimateMeleeDamage passes an attribute value, or 3.0 when the attribute is
 * absent, into applyDefense, which scales it down by armor, toughness and an amplifier-based
 * reduction. The two immutable type sets are the only shared state.
 */
package com.example.pvphelper.combat;

import com.example.pvphelper.PvpHelperConfig;

import java.util.Locale;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_5134;

@Environment(EnvType.CLIENT)
public final class CombatUtils {
    /**
     * Not instantiable; every member is static.
     */
    private CombatUtils() {
    }

    /**
     * Types that count as a threat in every case, so canThreatenMelee returns true for them
     * without further checks. Set.of throws during class initialization if an entry appears twice,
     * so a duplicate added here fails at load time.
     */
    private static final Set<class_1299<?>> ALWAYS_HOSTILE_TYPES = Set.of(
            class_1299.field_6051,
            class_1299.field_6071,
            class_1299.field_6123,
            class_1299.field_6137,
            class_1299.field_6098,
            class_1299.field_49148,
            class_1299.field_6105,
            class_1299.field_22281,
            class_1299.field_25751,
            class_1299.field_6076,
            class_1299.field_38095,
            class_1299.field_6134,
            class_1299.field_6117,
            class_1299.field_6090,
            class_1299.field_6059,
            class_1299.field_47244,
            class_1299.field_6119,
            class_1299.field_6130,
            class_1299.field_6078,
            class_1299.field_6046,
            class_1299.field_6086,
            class_1299.field_6118,
            class_1299.field_6116,
            class_1299.field_6128,
            class_1299.field_6107,
            class_1299.field_6145,
            class_1299.field_6102,
            class_1299.field_23696,
            class_1299.field_6069,
            class_1299.field_6099,
            class_1299.field_6065,
            class_1299.field_6054
    );

    /**
     * Types that isSupportedEntity accepts but canThreatenMelee counts only when the entity is a
     * class_1308 whose method_5968 result is non-null.
     */
    private static final Set<class_1299<?>> CONDITIONALLY_HOSTILE_TYPES = Set.of(
            class_1299.field_6050,
            class_1299.field_6091,
            class_1299.field_6055,
            class_1299.field_20346,
            class_1299.field_6147,
            class_1299.field_6074,
            class_1299.field_6079,
            class_1299.field_6084
    );

    /**
     * Converts pitch and yaw in degrees to a unit vector: yaw 0 and pitch 0 give (0, 0, 1), yaw 90
     * gives x = -1, and a positive pitch gives a negative y. The trig already has length 1 up to
     * rounding, and method_1029 keeps it there.
     */
    public static class_243 directionFromRotation(class_1309 entity) {
        float pitch = entity.method_36455();
        float yaw = entity.method_36454();

        double pitchRadians = Math.toRadians(pitch);
        double yawRadians = Math.toRadians(yaw);

        double x = -Math.sin(yawRadians) * Math.cos(pitchRadians);
        double y = -Math.sin(pitchRadians);
        double z = Math.cos(yawRadians) * Math.cos(pitchRadians);

        return new class_243(x, y, z).method_1029();
    }

    /**
     * True for any class_1657 and for any type in either set; unlike canThreatenMelee it ignores
     * method_5968, so a conditional type is supported even without a target.
     */
    public static boolean isSupportedEntity(class_1309 entity) {
        if (entity instanceof class_1657) {
            return true;
        }

        class_1299<?> type = entity.method_5864();
        return ALWAYS_HOSTILE_TYPES.contains(type) || CONDITIONALLY_HOSTILE_TYPES.contains(type);
    }

    public static boolean canThreatenMelee(class_1309 entity) {
        if (entity instanceof class_1657) {
            return true;
        }

        class_1299<?> type = entity.method_5864();
        if (ALWAYS_HOSTILE_TYPES.contains(type)) {
            return true;
        }

        if (CONDITIONALLY_HOSTILE_TYPES.contains(type)) {
            // If the entity is not a class_1308 the pattern fails and the result is false, even
            // though its type is in the set.
            return entity instanceof class_1308 mob && mob.method_5968() != null;
        }

        return false;
    }

    /**
     * The name string is lower-cased with Locale.ROOT before the lookup, so it matches only
     * entries stored in lower case; entities that are not class_1657 are never ignored.
     */
    public static boolean isIgnoredFriendly(class_1309 entity, PvpHelperConfig config) {
        return entity instanceof class_1657 player
                && config.friendlyPlayers.contains(player.method_5477().getString().toLowerCase(Locale.ROOT));
    }

    /**
     * Runs three gates in order: threat type, box distance, then the ray cast, so the ray is only
     * cast for entities already within reach.
     */
    public static boolean canMeleeReach(class_1309 attacker, class_1657 target, PvpHelperConfig config) {
        if (!canThreatenMelee(attacker)) {
            return false;
        }

        class_238 attackerBox = attacker.method_5829();
        class_238 targetBox = target.method_5829();

        // Gap between the two bounding boxes on each axis (0 when overlapping)
        double gapX = Math.max(0.0D, Math.max(attackerBox.field_1323 - targetBox.field_1320, targetBox.field_1323 - attackerBox.field_1320));
        double gapY = Math.max(0.0D, Math.max(attackerBox.field_1322 - targetBox.field_1325, targetBox.field_1322 - attackerBox.field_1325));
        double gapZ = Math.max(0.0D, Math.max(attackerBox.field_1321 - targetBox.field_1324, targetBox.field_1321 - attackerBox.field_1324));
        // Squared distance between the nearest faces; e.g. gaps of 3 on x and 4 on z give 25,
        // which still passes a reach of 5 because the test below uses > rather than >=.
        double distanceSq = gapX * gapX + gapY * gapY + gapZ * gapZ;

        // Comparing against the squared reach avoids a square root.
        if (distanceSq > Math.pow(getMeleeReach(attacker, config), 2.0D)) {
            return false;
        }

        // The ray runs from the attacker's method_33571 point to the target's, with attacker
        // passed as the context argument.
        class_239 obstruction = attacker.method_73183().method_17742(new class_3959(
                attacker.method_33571(),
                target.method_33571(),
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                attacker
        ));
        // Reach is confirmed only when the result type differs from field_1332, so any hit of that
        // type counts as blocked.
        return obstruction.method_17783() != class_239.class_240.field_1332;
    }

    /**
     * The field_47759 attribute value wins whenever the entity has that attribute;
     * config.defaultMeleeReach is used only when method_5996 returns null.
     */
    public static double getMeleeReach(class_1309 entity, PvpHelperConfig config) {
        class_1324 attributeInstance = entity.method_5996(class_5134.field_47759);
        if (attributeInstance != null) {
            return attributeInstance.method_6194();
        }

        return config.defaultMeleeReach;
    }

    /**
     * Raw damage is the field_23721 attribute value, or 3.0 when the attacker lacks it; the result
     * is then reduced by the target's defense.
     */
    public static double estimateMeleeDamage(class_1309 attacker, class_1309 target, PvpHelperConfig config) {
        class_1324 atkAttr = attacker.method_5996(class_5134.field_23721);
        double damage = atkAttr != null ? atkAttr.method_6194() : 3.0D;
        return applyDefense(damage, target);
    }

    /**
     * Returns 6.0 in every case, since applyDefense returns its input unchanged for a null target.
     */
    public static double estimateProjectileDamage(class_1309 shooter, PvpHelperConfig config) {
        return applyDefense(6.0D, null);
    }

    /**
     * A null target skips every reduction and returns rawDamage as given.
     */
    public static double applyDefense(double rawDamage, class_1309 target) {
        double damage = rawDamage;
        if (target == null) {
            return damage;
        }

        // Missing attributes count as 0 armor and 0 toughness.
        double armor = 0.0D;
        double toughness = 0.0D;

        class_1324 armorAttr = target.method_5996(class_5134.field_23724);
        if (armorAttr != null) {
            armor = armorAttr.method_6194();
        }

        class_1324 toughAttr = target.method_5996(class_5134.field_23725);
        if (toughAttr != null) {
            toughness = toughAttr.method_6194();
        }

        // Reduction points are at least armor/5 and at most 20, and each point removes 4 percent;
        // e.g. 10 damage, 20 armor and 0 toughness give max(4, 20 - 10/2 = 15) = 15, so damage
        // becomes 10 * 0.4 = 4.
        double armorReduction = Math.min(20.0D, Math.max(armor / 5.0D, armor - damage / (2.0D + toughness / 4.0D)));
        damage *= (1.0D - armorReduction / 25.0D);

        class_1293 resistance = target.method_6112(class_1294.field_5907);
        if (resistance != null) {
            // method_5578 plus one gives the level count; each level removes 20 percent, so 4
            // damage at amplifier 0 becomes 3.2, and five or more levels clamp it to 0.
            int amplifier = resistance.method_5578() + 1;
            damage *= Math.max(0.0D, 1.0D - amplifier * 0.2D);
        }

        return Math.max(0.0D, damage);
    }
}
