/*
 * Predicts which living entity a shot would enter first. The target list is built once, then each
 * tick's segment is raycast against blocks, cut short at any block hit, and tested against every
 * target's padded box; the target whose entry point lies nearest the segment's start wins that
 * tick. Velocity is then stepped, with drag and gravity applied only when the flight is treated as
 * an arrow's.
 */
package com.example.pvphelper.projectiles;

import com.example.pvphelper.PvpHelperConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;

/**
 * Steps a shot forward one tick at a time and finds the living entity that it would hit first. Arrow drag and
 * gravity slow and bend arrows and bow or crossbow shots (where the shooter stands for the projectile); any other
 * projectile, such as a fireball, a wither skull or a wind charge, flies straight at the velocity it was handed.
 */
@Environment(EnvType.CLIENT)
public final class ProjectilePrediction {
    /**
     * Only the static method is used, so no instance is ever made.
     */
    private ProjectilePrediction() {
    }

    /**
     * The shot can hit the candidates and self, never its owner nor the projectile itself. A block
     * in the way ends the flight with no hit, and null is returned.
     */
    public static class_1309 simulateForwardHit(class_243 start, class_243 velocity, class_1309 owner,
                                                class_1297 projectile, class_1937 world, class_1657 self,
                                                List<class_1309> candidates, PvpHelperConfig config) {
        // Works on a copy, so the caller's list is never changed.
        List<class_1309> targets = new ArrayList<>(candidates);
        // Self is added only when missing, so it is never tested twice.
        if (!targets.contains(self)) {
            targets.add(self);
        }
        // Removal runs after self is added, so a self that is also the owner is dropped again and
        // never reported.
        targets.removeIf(target -> target == owner || target == projectile);

        // projectile == owner marks a bow or crossbow shot not yet loosed, with the shooter passed
        // in place of the projectile; such shots and arrows use the arrow physics.
        boolean arrowFlight = projectile instanceof class_1665 || projectile == owner;
        class_243 position = start;
        for (int tick = 0; tick < config.trajectorySimTicks; tick++) {
            class_243 nextPosition = position.method_1019(velocity);
            // The projectile is passed as the raycast's entity, so its own position does not block
            // its flight.
            class_239 blockHit = world.method_17742(new class_3959(
                    position,
                    nextPosition,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    projectile
            ));
            boolean blocked = blockHit.method_17783() == class_239.class_240.field_1332;
            // Entities are only looked for up to the block, so a wall shields whoever is behind it.
            class_243 segmentEnd = blocked ? blockHit.method_17784() : nextPosition;

            class_1309 nearest = null;
            double nearestDistance = Double.MAX_VALUE;
            for (class_1309 target : targets) {
                // Every box is grown by arrowHitboxPad on each side, so near misses within the pad
                // count as hits.
                class_238 box = target.method_5829().method_1014(config.arrowHitboxPad);
                // A start already inside a box counts as an entry at that start, distance 0, so it
                // beats any target entered later along the segment.
                Optional<class_243> entry = box.method_1006(position) ? Optional.of(position) : box.method_992(position, segmentEnd);
                // A box the segment misses gets Double.MAX_VALUE, which can never beat the
                // starting nearestDistance, so it is never chosen.
                double distance = entry.isPresent() ? position.method_1022(entry.get()) : Double.MAX_VALUE;
                // The comparison is strict, so on equal distances the target earlier in the list
                // wins, and self, appended last, loses a tie.
                if (distance < nearestDistance) {
                    nearest = target;
                    nearestDistance = distance;
                }
            }
            // A block hit ends the flight even with no target found, returning null; an entity
            // counts on that tick only if it lies before the block.
            if (nearest != null || blocked) {
                return nearest;
            }

            position = nextPosition;
            // Any other projectile keeps the velocity it was handed at every step.
            if (arrowFlight) velocity = velocity.method_1021(config.arrowDrag).method_1023(0.0, config.arrowGravity, 0.0);
        }
        // Nothing was hit within trajectorySimTicks ticks.
        return null;
    }
}
