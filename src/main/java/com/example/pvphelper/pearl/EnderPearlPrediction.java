/*
 * Simulates a pearl launched from player.method_33571() along the look direction, one tick at a
 * time, raycasting each tick's segment against blocks until one is hit or the tick limit runs out.
 * A landing is then judged by sending the teleport damage through ArmorAndEnchants.applyFallDamage
 * and comparing it with player.method_6032() plus player.method_6067(). Result has three values,
 * and NONE means only that the feature is switched off.
 */
package com.example.pvphelper.pearl;

import com.example.pvphelper.PvpHelperConfig;
import com.example.pvphelper.combat.CombatUtils;
import com.example.pvphelper.fall.ArmorAndEnchants;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;

/**
 * Throws a virtual ender pearl from the player's eyes along the view and tells whether the teleport
 * at its landing would be survived.
 */
@Environment(EnvType.CLIENT)
public final class EnderPearlPrediction {
    /** Blocks per tick that a thrown pearl leaves the hand with. */
    private static final double THROW_SPEED = 1.5;
    /** Damage that the teleport deals on landing, before armour. */
    private static final float TELEPORT_DAMAGE = 5.0f;

    /**
     * NONE while prediction is off. A throw that finds no block to land on within
     * trajectorySimTicks is DEADLY, as a throw into the void.
     */
    public Result predictHeldPearl(class_1657 player, PvpHelperConfig config) {
        if (!config.enderPearlPredictionEnabled) {
            return Result.NONE;
        }

        // The flight starts at 1.5 blocks per tick along CombatUtils.directionFromRotation, so
        // pitch and yaw decide the whole arc.
        class_243 position = player.method_33571();
        class_243 velocity = CombatUtils.directionFromRotation(player).method_1021(THROW_SPEED);
        boolean landed = false;

        // The loop ends on the first block hit; with trajectorySimTicks 0 it never runs, and the
        // throw counts as DEADLY.
        for (int tick = 0; tick < config.trajectorySimTicks && !landed; tick++) {
            class_243 nextPosition = position.method_1019(velocity);
            class_239 hit = player.method_73183().method_17742(new class_3959(
                    position,
                    nextPosition,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    player
            ));
            // Only a hit of type field_1332 counts as a landing; any other result lets the flight
            // go on.
            landed = hit.method_17783() == class_239.class_240.field_1332;
            // The position moves to the segment's end, not to the hit point; after landing only
            // the fact of landing is used, not where.
            position = nextPosition;
            // Drag slows the whole velocity, then gravity pulls the vertical part down.
            velocity = velocity.method_1021(config.pearlDrag).method_1023(0.0, config.pearlGravity, 0.0);
        }

        if (!landed) {
            return Result.DEADLY;
        }
        float damage = ArmorAndEnchants.applyFallDamage(player, TELEPORT_DAMAGE);
        // Damage equal to the total already counts as deadly; 5 damage left after armour against 4
        // health and 0 of the second amount gives DEADLY.
        return damage >= player.method_6032() + player.method_6067() ? Result.DEADLY : Result.SAFE;
    }

    @Environment(EnvType.CLIENT)
    public enum Result {
        NONE,
        SAFE,
        DEADLY;

        public boolean isSafe() {
            return this == SAFE;
        }

        public boolean isDeadly() {
            return this == DEADLY;
        }
    }
}
