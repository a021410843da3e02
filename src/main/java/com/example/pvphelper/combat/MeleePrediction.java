/*
 * Sorts a list of class_1309 instances, relative to a class_1657, into per-UUID State values plus
 * aggregate danger flags. evaluate tries isRangedOnlyAttacker before isMeleeThreat, so an entity
 * matching both is marked YELLOW and never adds to meleeDanger or worstDamage. Melee checks rely
 * on CombatUtils.canMeleeReach and CombatUtils.estimateMeleeDamage; each call builds a new map and
 * keeps no state between calls.
 */
package com.example.pvphelper.combat;

import com.example.pvphelper.PvpHelperConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1547;
import net.minecraft.class_1548;
import net.minecraft.class_1604;
import net.minecraft.class_1657;
import net.minecraft.class_4836;

@Environment(EnvType.CLIENT)
public final class MeleePrediction {
    private MeleePrediction() {
    }

    /**
     * RED marks melee threats, YELLOW ranged-only attackers, and NORMAL every other evaluated
     * entity.
     */
    @Environment(EnvType.CLIENT)
    public enum State {
        RED,
        YELLOW,
        NORMAL
    }

    /**
     * states is keyed by method_5667; worstDamage is the largest melee estimate among RED entries,
     * or 0 when there are none.
     */
    @Environment(EnvType.CLIENT)
    public record Result(Map<UUID, State> states, boolean meleeDanger, boolean rangedDanger, double worstDamage) {
    }

    public static Result evaluate(List<class_1309> entities, class_1657 self, PvpHelperConfig config) {
        Map<UUID, State> states = new HashMap<>();
        boolean meleeDanger = false;
        boolean rangedDanger = false;
        double worstDamage = 0.0D;

        // A null self or list yields an empty map and no danger instead of throwing.
        if (self == null || entities == null) {
            return new Result(states, false, false, 0.0D);
        }

        for (class_1309 entity : entities) {
            // Skipped entities (null, self, or method_5805 false) get no map entry at all, so an
            // absent UUID is distinct from NORMAL.
            if (entity == null || !entity.method_5805() || entity == self) {
                continue;
            }

            // Checked before melee, so these types stay YELLOW even when they are close enough to
            // reach.
            if (isRangedOnlyAttacker(entity, self)) {
                states.put(entity.method_5667(), State.YELLOW);
                rangedDanger = true;
                continue;
            }

            if (isMeleeThreat(entity, self, config)) {
                states.put(entity.method_5667(), State.RED);
                meleeDanger = true;
                // Damage is estimated against self so its defense applies, and only the maximum
                // over RED entities is kept, not the sum.
                worstDamage = Math.max(worstDamage, CombatUtils.estimateMeleeDamage(entity, self, config));
                continue;
            }

            states.put(entity.method_5667(), State.NORMAL);
        }

        return new Result(states, meleeDanger, rangedDanger, worstDamage);
    }

    /**
     * True when a class_1308 targets self through method_5968, when method_6510 holds and reach
     * succeeds, or when a class_1548 reports method_7000; otherwise it falls back to
     * canMeleeReach, which also filters by type.
     */
    private static boolean isMeleeThreat(class_1309 entity, class_1657 self, PvpHelperConfig config) {
        if (entity instanceof class_1308 mob) {
            if (mob.method_5968() == self) {
                return true;
            }

            if (mob.method_6510() && CombatUtils.canMeleeReach(entity, self, config)) {
                return true;
            }
        }

        if (entity instanceof class_1548 creeper && creeper.method_7000()) {
            return true;
        }

        return CombatUtils.canMeleeReach(entity, self, config);
    }

    /**
     * Each of the three types counts when it targets self, or when method_6115 and method_6510 are
     * both true even while targeting someone else.
     */
    private static boolean isRangedOnlyAttacker(class_1309 entity, class_1657 self) {
        if (entity instanceof class_1547 skeleton) {
            return skeleton.method_5968() == self || (skeleton.method_6115() && skeleton.method_6510());
        }
        if (entity instanceof class_1604 pillager) {
            return pillager.method_5968() == self || (pillager.method_6115() && pillager.method_6510());
        }
        if (entity instanceof class_4836 piglin) {
            return piglin.method_5968() == self || (piglin.method_6115() && piglin.method_6510());
        }
        return false;
    }
}
