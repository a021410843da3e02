/*
 * Decides whether a target should be highlighted for a falling mace attack. shouldHighlightTarget
 * first applies two cheap filters from PvpHelperConfig: horizontal distance must be within
 * maceFallRadius, and altitude must be at least maceMinHeightAboveTarget. Only then does it run
 * predictMaceLanding, which steps the player's position forward by its velocity for up to
 * maceSimTicks ticks and ray-casts each step against the world. A hit is reported when a step's
 * end point comes within maceFallRadius of the target box horizontally and within two blocks of
 * its vertical span. No state is kept; all tuning comes from the config passed in.
 */
package com.example.pvphelper.mace;

import com.example.pvphelper.PvpHelperConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;

/**
 * Client-side landing prediction for highlighted targets.
 */
@Environment(EnvType.CLIENT)
public final class MacePrediction {
    private MacePrediction() {
    }

    public static boolean shouldHighlightTarget(class_1657 player, class_1309 target, PvpHelperConfig config) {
        double deltaX = player.method_73189().field_1352 - target.method_73189().field_1352;
        double deltaZ = player.method_73189().field_1350 - target.method_73189().field_1350;
        // Distance between the two positions ignoring the field_1351 axis, which is checked
        // separately as altitude.
        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

        if (horizontalDistance > config.maceFallRadius) {
            return false;
        }

        // Negative when the player is below the target; with maceMinHeightAboveTarget 3, a player
        // 2.5 above is rejected before any simulation.
        double altitudeAboveTarget = player.method_73189().field_1351 - target.method_73189().field_1351;
        if (altitudeAboveTarget < config.maceMinHeightAboveTarget) {
            return false;
        }

        return predictMaceLanding(player, target, config);
    }

    /**
     * Simulates a simplified fall from the player's position and checks if it could hit the target.
     */
    public static boolean predictMaceLanding(class_1657 player, class_1309 target, PvpHelperConfig config) {
        class_243 position = player.method_73189();
        class_243 velocity = player.method_18798();
        class_1937 world = player.method_73183();
        class_238 targetBox = target.method_5829();

        // If maceSimTicks is zero or negative the loop never runs and the method returns false.
        for (int tick = 0; tick < config.maceSimTicks; tick++) {
            class_243 nextPosition = position.method_1019(velocity);
            class_3959 context = new class_3959(position, nextPosition,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                player);
            // The ray cast covers only the segment travelled this tick, so a block between
            // position and nextPosition ends the fall at the hit point.
            class_239 hit = world.method_17742(context);

            // Any hit type other than field_1332 counts as no landing, and the full step end is
            // used instead.
            boolean landed = hit != null && hit.method_17783() == class_239.class_240.field_1332;
            class_243 landingPoint = landed ? hit.method_17784() : nextPosition;

            // Check horizontal overlap with target's bounding box
            double closestX = Math.max(targetBox.field_1323, Math.min(landingPoint.field_1352, targetBox.field_1320));
            double closestZ = Math.max(targetBox.field_1321, Math.min(landingPoint.field_1350, targetBox.field_1324));
            double horizontalDistance = Math.sqrt(Math.pow(landingPoint.field_1352 - closestX, 2) + Math.pow(landingPoint.field_1350 - closestZ, 2));

            // Also check if landing Y is near the target's top or within their height range
            boolean nearTargetHeight = landingPoint.field_1351 >= targetBox.field_1322 - 2.0
                && landingPoint.field_1351 <= targetBox.field_1325 + 2.0;

            // The landing height must lie between two blocks below the box bottom and two above
            // its top.
            if (horizontalDistance <= config.maceFallRadius && nearTargetHeight) {
                return true;
            }

            // If we hit a block, stop simulating
            if (landed) {
                return false;
            }

            position = nextPosition;
            // Only the middle component changes: it is multiplied by playerFallDrag, then
            // playerFallGravity is subtracted; with -1.0, drag 0.98 and gravity 0.08 the next
            // value is -1.0*0.98-0.08 = -1.06.
            velocity = velocity.method_18805(1.0, config.playerFallDrag, 1.0)
                .method_1023(0.0, config.playerFallGravity, 0.0);
        }

        // Reached when no step in maceSimTicks came close enough and no block was hit.
        return false;
    }
}
