/*
 * Simulates a falling player tick by tick to predict where the fall ends and how much damage it
 * deals. predict first calls updateFallState, which advances the per-UUID distance in FALL_STATES
 * on every call, then steps velocity with the configured gravity and drag, checks each step for
 * water and for a method_17742 hit, and turns the total fall into damage with
 * computeVanillaFallDamage and ArmorAndEnchants.applyFallDamage. FALL_STATES is a static map
 * shared by all calls.
 */
package com.example.pvphelper.fall;

import com.example.pvphelper.PvpHelperConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3959;
import net.minecraft.class_5134;

@Environment(EnvType.CLIENT)
public final class FallPrediction {
    /**
     * Vertical speed must be below -0.01 for a prediction; rising or nearly still players get
     * NONE.
     */
    private static final double MIN_FALL_SPEED = -0.01;
    /**
     * A landing whose total fall is under 6 blocks returns NONE rather than a result.
     */
    private static final double MIN_PREDICTED_FALL_DISTANCE = 6.0d;
    /**
     * Tolerance for comparisons and flooring, so values like 5.9999995 are treated as 6.
     */
    private static final double EPSILON = 1e-6;
    /**
     * Keyed by method_5667; entries persist across calls and supply the distance already fallen
     * before the simulation starts.
     */
    private static final Map<UUID, FallState> FALL_STATES = new HashMap<>();

    private FallPrediction() {
    }

    public static Result predict(class_310 client, class_1657 player, PvpHelperConfig config) {
        // Runs before any early return, so the tracked distance keeps advancing even when
        // prediction is off or the player is grounded.
        updateFallState(player);

        if (!config.fallPredictionEnabled || client.field_1687 == null) {
            return Result.NONE;
        }

        // Any of these states, including a vertical speed at or above MIN_FALL_SPEED, ends with
        // NONE before simulating.
        if (player.method_24828() || player.method_7325() || player.method_31549().field_7479 || player.method_6101() || player.method_5799() || player.method_5771() || player.method_5765() || player.method_18798().field_1351 >= MIN_FALL_SPEED) {
            return Result.NONE;
        }

        class_243 position = player.method_73189();
        class_243 velocity = player.method_18798();

        // Negative gravity becomes 0, drag is clamped to [0, 1], and simulation ticks to [1, 400].
        double gravity = Math.max(0.0d, config.playerFallGravity);
        double drag = Math.max(0.0d, Math.min(1.0d, config.playerFallDrag));

        int simulationTicks = Math.max(1, Math.min(400, config.fallPredictionSimTicks));
        double fallDistance = getTrackedFallDistance(player);

        // Gravity is subtracted before drag applies; e.g. vy -0.5, gravity 0.08 and drag 0.98 give
        // (-0.58) * 0.98 = -0.5684.
        for (int tick = 0; tick < simulationTicks; tick++) {
            class_243 nextVelocity = new class_243(
                    velocity.field_1352 * drag,
                    (velocity.field_1351 - gravity) * drag,
                    velocity.field_1350 * drag
            );
            class_243 nextPosition = position.method_1019(nextVelocity);

            // Water is tested before the ray cast, so a step into water returns a zero-damage
            // result even if a block lies beyond it.
            if (entersWater(client, player, position, nextPosition)) {
                return safeResult(nextPosition, fallDistance);
            }

            class_239 hit = client.field_1687.method_17742(new class_3959(
                    position,
                    nextPosition,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    player
            ));

            if (hit.method_17783() == class_239.class_240.field_1332) {
                class_243 landing = hit.method_17784();
                if (isWaterLanding(client, player, landing)) {
                    return safeResult(landing, fallDistance);
                }

                // The total fall is the distance already counted plus the drop from the step start
                // down to the hit point.
                double remainingFall = Math.max(0.0d, position.field_1351 - landing.field_1351);
                double totalFallDistance = fallDistance + remainingFall;

                if (totalFallDistance + EPSILON < MIN_PREDICTED_FALL_DISTANCE) {
                    return Result.NONE;
                }

                float baseDamage = computeVanillaFallDamage(player, totalFallDistance);
                // A non-positive base damage still returns the landing point, unlike a short fall,
                // which returns NONE.
                if (baseDamage <= 0.0f) {
                    return new Result(landing, totalFallDistance, 0.0d, false, false, PvpHelperConfig.DEFAULT_FALL_PREDICTION_COLOR);
                }
                float finalDamage = ArmorAndEnchants.applyFallDamage(player, baseDamage);

                // Lethal when damage reaches health plus method_6067; e.g. 20 + 4 needs 24 or
                // more.
                float effectiveHealth = player.method_6032() + player.method_6067();
                boolean lethal = finalDamage >= effectiveHealth;

                return new Result(landing, totalFallDistance, finalDamage, finalDamage > 0.0f, lethal, lethal ? PvpHelperConfig.DEFAULT_MELEE_DANGER_COLOR : PvpHelperConfig.DEFAULT_FALL_PREDICTION_COLOR);
            }

            // Only downward movement adds to the distance; a rising step adds 0.
            fallDistance += Math.max(0.0d, position.field_1351 - nextPosition.field_1351);
            position = nextPosition;
            velocity = nextVelocity;
        }

        return Result.NONE;
    }

    private static float computeVanillaFallDamage(class_1657 player, double fallDistance) {
        // Fractional fall distance is kept; only the final damage is floored.
        double safeFallDistance = player.method_45325(class_5134.field_49079);
        double damageMultiplier = player.method_45325(class_5134.field_49077);

        // Example: distance 10, safe distance 3 and multiplier 1 give floor(7.000001) = 7.
        return (float) Math.floor((fallDistance + EPSILON - safeFallDistance) * damageMultiplier);
    }

    /**
     * On first sight it stores the Y with distance 0. Later, distance resets when grounded, moving
     * up, or Y rose by more than EPSILON, and otherwise grows by the drop since lastY; it is then
     * raised to at least field_6017, so the larger of the two trackers wins.
     */
    private static void updateFallState(class_1657 player) {
        UUID id = player.method_5667();
        double currentY = player.method_23318();
        FallState state = FALL_STATES.get(id);

        if (state == null) {
            FALL_STATES.put(id, new FallState(currentY, 0.0d));
            return;
        }

        if (player.method_24828() || player.method_18798().field_1351 > 0.0d || currentY > state.lastY + EPSILON) {
            state.distance = 0.0d;
        } else {
            state.distance += Math.max(0.0d, state.lastY - currentY);
        }

        state.lastY = currentY;
        state.distance = Math.max(state.distance, Math.max(0.0d, player.field_6017));
    }

    /**
     * Without a stored state only field_6017 is used, floored at 0.
     */
    private static double getTrackedFallDistance(class_1657 player) {
        FallState state = FALL_STATES.get(player.method_5667());
        if (state == null) {
            return Math.max(0.0d, player.field_6017);
        }

        return Math.max(state.distance, Math.max(0.0d, player.field_6017));
    }

    /**
     * Tests the step end and its midpoint, (from + to) * 0.5, so a step that crosses a thin water
     * layer can still be caught.
     */
    private static boolean entersWater(class_310 client, class_1657 player, class_243 from, class_243 to) {
        return isWaterAtFeet(client, player, to) || isWaterAtFeet(client, player, from.method_1019(to).method_1021(0.5));
    }

    /**
     * Moves the player's box to the given position and scans every block column it covers at feet
     * level. EPSILON pulls the edges inward so a box ending exactly on a block boundary skips the
     * next block; e.g. maxX 5.0 floors 4.999999 to 4.
     */
    private static boolean isWaterAtFeet(class_310 client, class_1657 player, class_243 position) {
        class_238 box = player.method_5829().method_997(position.method_1020(player.method_73189()));
        int minX = class_3532.method_15357(box.field_1323 + EPSILON);
        int maxX = class_3532.method_15357(box.field_1320 - EPSILON);
        int minZ = class_3532.method_15357(box.field_1321 + EPSILON);
        int maxZ = class_3532.method_15357(box.field_1324 - EPSILON);
        int feetY = class_3532.method_15357(box.field_1322 + EPSILON);

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                class_2338 pos = new class_2338(x, feetY, z);
                class_3610 fluid = client.field_1687.method_8316(pos);
                // A column counts only when the fluid matches field_15517 and method_15763 is
                // above 0.
                if (fluid.method_15767(class_3486.field_15517) && fluid.method_15763(client.field_1687, pos) > 0.0f) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isWaterLanding(class_310 client, class_1657 player, class_243 landing) {
        return isWaterAtFeet(client, player, landing);
    }

    /**
     * Zero-damage, non-lethal result that keeps the landing point and the distance counted so far.
     */
    private static Result safeResult(class_243 landing, double fallDistance) {
        return new Result(landing, fallDistance, 0.0, false, false, PvpHelperConfig.DEFAULT_FALL_PREDICTION_COLOR);
    }

    /**
     * Per-player mutable record: lastY is the Y seen on the previous update and distance the
     * descent accumulated since the last reset.
     */
    @Environment(EnvType.CLIENT)
    private static final class FallState {
        private double lastY;
        private double distance;

        private FallState(double lastY, double distance) {
            this.lastY = lastY;
            this.distance = distance;
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class Result {
        /**
         * NONE has a null landing position and color 0, so code reading its position must handle
         * null.
         */
        public static final Result NONE = new Result(null, 0.0, 0.0, false, false, 0);

        private final class_243 landingPos;
        private final double fallDistance;
        private final double predictedDamage;
        private final boolean takesDamage;
        private final boolean lethal;
        private final int color;

        private Result(class_243 landingPos, double fallDistance, double predictedDamage, boolean takesDamage, boolean lethal, int color) {
            this.landingPos = landingPos;
            this.fallDistance = fallDistance;
            this.predictedDamage = predictedDamage;
            this.takesDamage = takesDamage;
            this.lethal = lethal;
            this.color = color;
        }

        public boolean takesDamage() {
            return takesDamage;
        }

        public boolean isLethal() {
            return lethal;
        }
    }
}
