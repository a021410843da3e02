/*
 * Draws the HUD overlays in two passes that share state: render stores the frame's draw context,
 * paints the crosshair and, in the SQUARE_2D style, one square per marked entity, and
 * render3DHitboxes later reuses that context to draw box edges in the HITBOX_3D style. A marked
 * entity is a living entity within entityScanRadius whose UUID is a key in entityStates. Every
 * point goes through project, a pinhole projection from the eyes along the look direction, which
 * also returns the scale used to size squares. The two passes are gated differently, render by its
 * showEntityMarkers argument and render3DHitboxes by config.markersEnabled.
 */
package com.example.pvphelper.rendering;

import com.example.pvphelper.PvpHelperClient;
import com.example.pvphelper.PvpHelperConfig;
import com.example.pvphelper.combat.CombatUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Draws the tinted crosshair and the entity markers on the HUD. Entities are projected onto the
 * screen from the player's eyes, yaw and pitch with a fixed field of view.
 */
@Environment(EnvType.CLIENT)
public final class PvpHelperRenderer {
    /** Vertical field of view in degrees, the game's default. */
    private static final double FIELD_OF_VIEW = 70.0;
    /** Points nearer to the eyes than this, or behind them, are not drawn. */
    private static final double NEAR_PLANE = 0.05;
    /**
     * Each arm reaches 4 pixels from the centre, so the cross is 9 pixels across.
     */
    private static final int CROSSHAIR_ARM = 4;
    /**
     * Squares never shrink below 4 pixels, however far the entity is.
     */
    private static final int MIN_MARKER_SIZE = 4;
    /** The longest line drawn, in pixels, so a corner just past the near plane stays cheap. */
    private static final int MAX_LINE_PIXELS = 2048;

    /** The current HUD frame's draw context, which render3DHitboxes draws with after render. */
    private static class_332 frameContext;

    private PvpHelperRenderer() {
    }

    public static void render(class_332 context, class_9779 tickCounter, class_310 client, PvpHelperConfig config,
                              Map<UUID, Integer> entityStates, boolean showEntityMarkers, boolean lethalPulse) {
        // Stored before any early return, so render3DHitboxes has this frame's context even when
        // the crosshair and squares are off; until the first render it stays null and nothing is
        // drawn.
        frameContext = context;
        // On a 640 by 360 screen the centre is 320, 180, and the horizontal arm fills x 316 to 325
        // and y 180 to 181.
        int centerX = context.method_51421() / 2;
        int centerY = context.method_51443() / 2;
        if (config.crosshairEnabled) {
            int color = PvpHelperClient.getCrosshairColor();
            // Three fills so the centre pixel is painted once, even when the colour is translucent.
            context.method_25294(centerX - CROSSHAIR_ARM, centerY, centerX + CROSSHAIR_ARM + 1, centerY + 1, color);
            // The upper arm stops just above centerY and the lower one starts at centerY + 1, so
            // only the horizontal fill covers the centre.
            context.method_25294(centerX, centerY - CROSSHAIR_ARM, centerX + 1, centerY, color);
            context.method_25294(centerX, centerY + 1, centerX + 1, centerY + CROSSHAIR_ARM + 1, color);
        }
        // With the 3D style the squares are skipped here; the edges are drawn in render3DHitboxes
        // instead.
        if (!showEntityMarkers || config.markerStyle != PvpHelperConfig.MarkerStyle.SQUARE_2D) {
            return;
        }
        for (class_1309 entity : markedEntities(client, config, entityStates)) {
            class_238 box = entity.method_5829();
            double[] center = project(client.field_1724, context, box.method_1005());
            // An entity whose box centre lies behind the eyes or inside the near plane gets no
            // square.
            if (center == null) {
                continue;
            }
            // The square is as tall as the entity appears on screen, so it shrinks with distance.
            int size = Math.max(MIN_MARKER_SIZE, (int) Math.round((box.field_1325 - box.field_1322) * center[2]));
            // markedEntities returns only entities whose UUID is a key in entityStates, so the
            // lookup finds an entry.
            int color = pulse(stateColor(config, entityStates.get(entity.method_5667())), lethalPulse);
            // The square is centred on the projected box centre, with its corner half the size up
            // and to the left.
            context.method_73198((int) Math.round(center[0]) - size / 2, (int) Math.round(center[1]) - size / 2,
                    size, size, color);
        }
    }

    /**
     * Draws the twelve edges of each marked entity's box, with the draw context of the frame that
     * render was last given.
     */
    public static void render3DHitboxes(class_310 client, PvpHelperConfig config, Map<UUID, Integer> entityStates,
                                        boolean lethalPulse) {
        class_332 context = frameContext;
        // Gated by config.markersEnabled rather than by the showEntityMarkers flag that render
        // receives.
        if (context == null || !config.markersEnabled || config.markerStyle != PvpHelperConfig.MarkerStyle.HITBOX_3D) {
            return;
        }
        // Every box uses marker3DColor, whatever the entity's state.
        int color = pulse(config.marker3DColor, lethalPulse);
        for (class_1309 entity : markedEntities(client, config, entityStates)) {
            class_238 box = entity.method_5829();
            double[][] corners = new double[8][];
            for (int i = 0; i < 8; i++) {
                // Bit 0 of i picks field_1323 or field_1320, bit 1 picks field_1322 or field_1325,
                // and bit 2 picks field_1321 or field_1324, so the eight values of i cover every
                // corner once.
                corners[i] = project(client.field_1724, context, new class_243(
                        (i & 1) == 0 ? box.field_1323 : box.field_1320,
                        (i & 2) == 0 ? box.field_1322 : box.field_1325,
                        (i & 4) == 0 ? box.field_1321 : box.field_1324));
            }
            // Corners that differ in one bit share an edge: 8 corners times 3 bits, each edge once.
            for (int i = 0; i < 8; i++) {
                for (int bit = 1; bit < 8; bit <<= 1) {
                    // An edge is drawn only from its corner with the bit clear, so each of the 12
                    // edges is drawn once rather than twice.
                    if ((i & bit) == 0) {
                        drawLine(context, corners[i], corners[i | bit], color);
                    }
                }
            }
        }
    }

    private static List<class_1309> markedEntities(class_310 client, PvpHelperConfig config, Map<UUID, Integer> entityStates) {
        // With no player, no world or no states there is nothing to mark, and the empty list skips
        // all drawing.
        if (client.field_1724 == null || client.field_1687 == null || entityStates.isEmpty()) {
            return List.of();
        }
        class_243 position = client.field_1724.method_73189();
        // A zero-size box at the player grown by the radius in every direction, so a radius of 5
        // searches a 10-block cube, not a sphere.
        return client.field_1687.method_8390(class_1309.class,
                new class_238(position, position).method_1014(config.entityScanRadius),
                entity -> entityStates.containsKey(entity.method_5667()));
    }

    /** States as PvpHelperClient hands them: 2 yellow, 3 red, 4 marked, anything else normal. */
    private static int stateColor(PvpHelperConfig config, int state) {
        return switch (state) {
            case 2 -> config.projectileDangerColor;
            case 3 -> config.meleeDangerColor;
            case 4 -> config.markedPlayersColor;
            default -> config.safeNormalColor;
        };
    }

    private static int pulse(int color, boolean lethalPulse) {
        // The pulse replaces only the alpha, with PvpHelperClient.pulseAlpha(), and the colour is
        // left unchanged otherwise.
        return lethalPulse ? PvpHelperClient.withAlpha(color, PvpHelperClient.pulseAlpha()) : color;
    }

    /**
     * Screen x, screen y and pixels per block at that depth, or null for a point behind the view.
     */
    private static double[] project(class_1657 player, class_332 context, class_243 point) {
        class_243 forward = CombatUtils.directionFromRotation(player);
        double yaw = Math.toRadians(player.method_36454());
        // Right is horizontal and depends only on yaw, (-1, 0, 0) at yaw 0; up is right × forward,
        // so the view never rolls.
        class_243 right = new class_243(-Math.cos(yaw), 0.0, -Math.sin(yaw));
        class_243 up = right.method_1036(forward);
        class_243 relative = point.method_1020(player.method_33571());
        double depth = relative.method_1026(forward);
        // The near plane also keeps depth well above zero, so the division below cannot blow up.
        if (depth < NEAR_PLANE) {
            return null;
        }
        double halfHeight = context.method_51443() / 2.0;
        // Pixels per block at this depth is halfHeight over tan(35°) times depth, for example 180
        // / (0.7002 * 2) ≈ 128.5.
        double pixelsPerBlock = halfHeight / (Math.tan(Math.toRadians(FIELD_OF_VIEW / 2.0)) * depth);
        return new double[] {
                context.method_51421() / 2.0 + relative.method_1026(right) * pixelsPerBlock,
                halfHeight - relative.method_1026(up) * pixelsPerBlock,
                pixelsPerBlock
        };
    }

    private static void drawLine(class_332 context, double[] from, double[] to, int color) {
        // An edge with either end behind the view is skipped whole rather than cut at the near
        // plane.
        if (from == null || to == null) {
            return;
        }
        // Steps follow the longer screen axis, capped at MAX_LINE_PIXELS; from (10, 10) to (14,
        // 12) gives 4 steps and 5 pixels.
        int steps = (int) Math.min(MAX_LINE_PIXELS, Math.ceil(Math.max(Math.abs(to[0] - from[0]), Math.abs(to[1] - from[1]))));
        for (int step = 0; step <= steps; step++) {
            // A zero-length edge draws a single pixel at its start.
            double t = steps == 0 ? 0.0 : (double) step / steps;
            int x = (int) Math.round(from[0] + (to[0] - from[0]) * t);
            int y = (int) Math.round(from[1] + (to[1] - from[1]) * t);
            context.method_25294(x, y, x + 1, y + 1, color);
        }
    }
}
