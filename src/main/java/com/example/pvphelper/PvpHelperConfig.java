/*
 * Holds every client setting as a public mutable field with a built-in default, reads the settings
 * from pvphelper.properties in the Fabric config directory, and writes them back. load() starts
 * from the defaults and overrides each key it finds. An unparsable number, color or marker style
 * falls back to that field's default, and a missing file or an IOException leaves all fields at
 * their defaults. save() writes every field in the format load() parses, with colors as eight hex
 * digits and name sets joined by commas, so saving and then loading keeps the values. Callers
 * change fields directly and then call save(), and nothing here guards against concurrent access.
 */
package com.example.pvphelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class PvpHelperConfig {
    /**
     * The path is resolved once, when the class is initialised.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("pvphelper.properties");

    /**
     * The style is stored by name(), and any unrecognised name read from the file reverts to
     * SQUARE_2D.
     */
    @Environment(EnvType.CLIENT)
    public enum MarkerStyle {
        SQUARE_2D,
        HITBOX_3D
    }

    /** Master visual toggles. */
    public boolean markersEnabled = false;
    public boolean crosshairEnabled = true;

    /** Default colors (ARGB). */
    public static final int DEFAULT_MELEE_DANGER_COLOR = 0xFFFF2626;
    public static final int DEFAULT_PROJECTILE_DANGER_COLOR = 0xFFFFE619;
    public static final int DEFAULT_MELEE_PROJECTILE_COLOR = 0xFFFF8C1A;
    public static final int DEFAULT_PEARL_PREDICTION_COLOR = 0xFFB84DFF;
    public static final int DEFAULT_SAFE_NORMAL_COLOR = 0xFF33FF33;
    public static final int DEFAULT_MARKED_PLAYERS_COLOR = 0xFF0DE5FF;
    public static final int DEFAULT_FALL_PREDICTION_COLOR = 0xFF33FF33;
    public static final int DEFAULT_MARKER_3D_COLOR = 0xFFFF2626;

    /**
     * Each color is serialized as eight uppercase hex digits, alpha first, so 0xFFFF2626 is
     * written as "FFFF2626".
     */
    public int meleeDangerColor = DEFAULT_MELEE_DANGER_COLOR;
    public int projectileDangerColor = DEFAULT_PROJECTILE_DANGER_COLOR;
    public int meleeProjectileColor = DEFAULT_MELEE_PROJECTILE_COLOR;
    public int pearlPredictionColor = DEFAULT_PEARL_PREDICTION_COLOR;
    public int safeNormalColor = DEFAULT_SAFE_NORMAL_COLOR;
    public int markedPlayersColor = DEFAULT_MARKED_PLAYERS_COLOR;
    public int fallPredictionColor = DEFAULT_FALL_PREDICTION_COLOR;
    public int marker3DColor = DEFAULT_MARKER_3D_COLOR;

    public MarkerStyle markerStyle = MarkerStyle.SQUARE_2D;

    /** Radius in blocks to scan for nearby entities. */
    public double entityScanRadius = 64.0;
    /** Default melee reach. */
    public double defaultMeleeReach = 3.0;
    /** Max prediction ticks to simulate for projectiles. */
    public int trajectorySimTicks = 200;

    /** Default projectile approximation tuning. */
    public double arrowGravity = 0.05;
    public double arrowDrag = 0.99;
    public double arrowHitboxPad = 0.35;
    public float crossbowArrowSpeed = 3.15f;
    /**
     * The value is read back through parseDouble and truncated to long, so a stored "800.9" loads
     * as 800.
     */
    public long maceHoldWindowTicks = 800L; // ~40s
    public double maceMinHeightAboveTarget = 4.0;
    public double maceFallRadius = 12.0;

    /** Self fall landing estimate. */
    public double playerFallGravity = 0.08;
    public double playerFallDrag = 0.98;
    public boolean fallPredictionEnabled = true;
    public int fallPredictionSimTicks = 80;
    public double fallPredictionDangerDistance = 10.0;
    public int maceSimTicks = 100;

    /** Prediction toggles and ender pearl tuning. */
    public boolean enderPearlPredictionEnabled = true;
    public boolean meleePredictionEnabled = true;
    public boolean projectilePredictionEnabled = true;
    public boolean macePredictionEnabled = true;
    public double pearlGravity = 0.03;
    public double pearlDrag = 0.99;

    /** Players to ignore (lowercase names). */
    public Set<String> friendlyPlayers = new HashSet<>();

    public Set<String> markedPlayers = new HashSet<>();

    /**
     * The returned instance is always a new object, and a failed read never throws to the caller.
     */
    public static PvpHelperConfig load() {
        PvpHelperConfig config = new PvpHelperConfig();
        Properties properties = new Properties();

        // A missing file yields pure defaults and is not created here, so it first appears on the
        // first save().
        if (!Files.exists(FILE)) {
            return config;
        }

        // Properties.load reads the whole stream before any field is assigned, so an IOException
        // leaves every field at its default.
        try (InputStream input = Files.newInputStream(FILE)) {
            properties.load(input);
            // Boolean.parseBoolean returns true only for "true" in any case. Any other text, such
            // as "yes" or "1", turns the flag off, even for flags whose default is true.
            config.markersEnabled = Boolean.parseBoolean(properties.getProperty("markers", "false"));
            config.crosshairEnabled = Boolean.parseBoolean(properties.getProperty("crosshair", "true"));
            config.meleeDangerColor = parseArgb(properties, "meleeDangerColor", config.meleeDangerColor);
            config.projectileDangerColor = parseArgb(properties, "projectileDangerColor", config.projectileDangerColor);
            config.meleeProjectileColor = parseArgb(properties, "meleeProjectileColor", config.meleeProjectileColor);
            config.pearlPredictionColor = parseArgb(properties, "pearlPredictionColor", config.pearlPredictionColor);
            config.safeNormalColor = parseArgb(properties, "safeNormalColor", config.safeNormalColor);
            config.markedPlayersColor = parseArgb(properties, "markedPlayersColor", config.markedPlayersColor);
            config.fallPredictionColor = parseArgb(properties, "fallPredictionColor", config.fallPredictionColor);
            config.marker3DColor = parseArgb(properties, "marker3DColor", config.marker3DColor);
            String markerStyle = properties.getProperty("markerStyle", MarkerStyle.SQUARE_2D.name());
            try {
                config.markerStyle = MarkerStyle.valueOf(markerStyle);
            } catch (IllegalArgumentException ignored) {
                config.markerStyle = MarkerStyle.SQUARE_2D;
            }
            config.entityScanRadius = parseDouble(properties, "entityScanRadius", config.entityScanRadius);
            config.defaultMeleeReach = parseDouble(properties, "defaultMeleeReach", config.defaultMeleeReach);
            // Integer settings are parsed as doubles and then narrowed, so "200.7" loads as 200,
            // and a value beyond the int range clamps to Integer.MAX_VALUE or Integer.MIN_VALUE.
            config.trajectorySimTicks = (int) parseDouble(properties, "trajectorySimTicks", config.trajectorySimTicks);
            config.arrowGravity = parseDouble(properties, "arrowGravity", config.arrowGravity);
            config.arrowDrag = parseDouble(properties, "arrowDrag", config.arrowDrag);
            config.arrowHitboxPad = parseDouble(properties, "arrowHitboxPad", config.arrowHitboxPad);
            // The float default is widened to double for the fallback, and the parsed result is
            // narrowed back to float.
            config.crossbowArrowSpeed = (float) parseDouble(properties, "crossbowArrowSpeed", config.crossbowArrowSpeed);
            config.maceHoldWindowTicks = (long) parseDouble(properties, "maceHoldWindowTicks", config.maceHoldWindowTicks);
            config.maceMinHeightAboveTarget = parseDouble(properties, "maceMinHeightAboveTarget", config.maceMinHeightAboveTarget);
            config.maceFallRadius = parseDouble(properties, "maceFallRadius", config.maceFallRadius);
            config.playerFallGravity = parseDouble(properties, "playerFallGravity", config.playerFallGravity);
            config.playerFallDrag = parseDouble(properties, "playerFallDrag", config.playerFallDrag);
            config.fallPredictionEnabled = Boolean.parseBoolean(properties.getProperty("fallPredictionEnabled", "true"));
            config.fallPredictionSimTicks = (int) parseDouble(properties, "fallPredictionSimTicks", config.fallPredictionSimTicks);
            config.fallPredictionDangerDistance = parseDouble(
                    properties,
                    "fallPredictionDangerDistance",
                    config.fallPredictionDangerDistance
            );
            config.maceSimTicks = (int) parseDouble(properties, "maceSimTicks", config.maceSimTicks);
            config.pearlGravity = parseDouble(properties, "pearlGravity", config.pearlGravity);
            config.enderPearlPredictionEnabled = Boolean.parseBoolean(properties.getProperty("enderPearlPredictionEnabled", "true"));
            config.meleePredictionEnabled = Boolean.parseBoolean(properties.getProperty("meleePredictionEnabled", "true"));
            config.projectilePredictionEnabled = Boolean.parseBoolean(properties.getProperty("projectilePredictionEnabled", "true"));
            config.macePredictionEnabled = Boolean.parseBoolean(properties.getProperty("macePredictionEnabled", "true"));
            config.pearlDrag = parseDouble(properties, "pearlDrag", config.pearlDrag);

            // Splitting on commas can produce empty pieces, for example from a missing key or from
            // ",,", and blank pieces are skipped. Other entries are lowercased but not trimmed, so
            // " bob" keeps its leading space.
            for (String name : properties.getProperty("friendlyPlayers", "").split(",")) {
                if (!name.isBlank()) {
                    config.friendlyPlayers.add(name.toLowerCase(Locale.ROOT));
                }
            }
            for (String name : properties.getProperty("markedPlayers", "").split(",")) {
                if (!name.isBlank()) {
                    config.markedPlayers.add(name.toLowerCase(Locale.ROOT));
                }
            }
        } catch (IOException ignored) {
        }

        return config;
    }

    /**
     * When the key is missing, the fallback goes through String.valueOf and back, so the result
     * equals the fallback. Text that cannot be parsed also returns the fallback, but "NaN" and
     * "Infinity" parse and pass through unchanged.
     */
    private static double parseDouble(Properties properties, String key, double fallback) {
        try {
            return Double.parseDouble(properties.getProperty(key, String.valueOf(fallback)));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * After trimming and removing one optional leading '#', exactly eight hex digits are required.
     * For example, "#FF33FF33" yields 0xFF33FF33, while "FFF" or "GG000000" yields the fallback.
     * Parsing as a long and then casting lets values with alpha 0x80 or higher become negative
     * ints, matching how the ARGB defaults are stored.
     */
    private static int parseArgb(Properties properties, String key, int fallback) {
        // A missing key is given the fallback formatted as eight hex digits, so it parses back to
        // the same value.
        String text = properties.getProperty(key, String.format("%08X", fallback));
        if (text == null) {
            return fallback;
        }
        text = text.trim();
        if (text.startsWith("#")) {
            text = text.substring(1);
        }
        if (text.length() != 8) {
            return fallback;
        }
        try {
            long value = Long.parseLong(text, 16);
            if (value > 0xFFFF_FFFFL) {
                return fallback;
            }
            return (int) value;
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * Every field is written on each call, replacing the whole file. An IOException is swallowed,
     * so in-memory changes still hold for the session but are lost on the next load().
     */
    public void save() {
        Properties properties = new Properties();
        properties.setProperty("markers", Boolean.toString(markersEnabled));
        properties.setProperty("crosshair", Boolean.toString(crosshairEnabled));
        // For a negative int, %08X prints its unsigned 32-bit value, so 0xFFFF2626 becomes
        // "FFFF2626", which parseArgb reads back to the same int.
        properties.setProperty("meleeDangerColor", String.format("%08X", meleeDangerColor));
        properties.setProperty("projectileDangerColor", String.format("%08X", projectileDangerColor));
        properties.setProperty("meleeProjectileColor", String.format("%08X", meleeProjectileColor));
        properties.setProperty("pearlPredictionColor", String.format("%08X", pearlPredictionColor));
        properties.setProperty("safeNormalColor", String.format("%08X", safeNormalColor));
        properties.setProperty("markedPlayersColor", String.format("%08X", markedPlayersColor));
        properties.setProperty("fallPredictionColor", String.format("%08X", fallPredictionColor));
        properties.setProperty("marker3DColor", String.format("%08X", marker3DColor));
        properties.setProperty("markerStyle", markerStyle.name());
        properties.setProperty("entityScanRadius", String.valueOf(entityScanRadius));
        properties.setProperty("defaultMeleeReach", String.valueOf(defaultMeleeReach));
        properties.setProperty("trajectorySimTicks", String.valueOf(trajectorySimTicks));
        properties.setProperty("arrowGravity", String.valueOf(arrowGravity));
        properties.setProperty("arrowDrag", String.valueOf(arrowDrag));
        properties.setProperty("arrowHitboxPad", String.valueOf(arrowHitboxPad));
        properties.setProperty("crossbowArrowSpeed", String.valueOf(crossbowArrowSpeed));
        properties.setProperty("maceHoldWindowTicks", String.valueOf(maceHoldWindowTicks));
        properties.setProperty("maceMinHeightAboveTarget", String.valueOf(maceMinHeightAboveTarget));
        properties.setProperty("maceFallRadius", String.valueOf(maceFallRadius));
        properties.setProperty("playerFallGravity", String.valueOf(playerFallGravity));
        properties.setProperty("playerFallDrag", String.valueOf(playerFallDrag));
        properties.setProperty("fallPredictionEnabled", Boolean.toString(fallPredictionEnabled));
        properties.setProperty("fallPredictionSimTicks", String.valueOf(fallPredictionSimTicks));
        properties.setProperty("fallPredictionDangerDistance", String.valueOf(fallPredictionDangerDistance));
        properties.setProperty("maceSimTicks", String.valueOf(maceSimTicks));
        properties.setProperty("pearlGravity", String.valueOf(pearlGravity));
        properties.setProperty("enderPearlPredictionEnabled", Boolean.toString(enderPearlPredictionEnabled));
        properties.setProperty("meleePredictionEnabled", Boolean.toString(meleePredictionEnabled));
        properties.setProperty("projectilePredictionEnabled", Boolean.toString(projectilePredictionEnabled));
        properties.setProperty("macePredictionEnabled", Boolean.toString(macePredictionEnabled));
        properties.setProperty("pearlDrag", String.valueOf(pearlDrag));
        // Names are joined in the set's iteration order. A name containing a comma would be split
        // into separate entries on the next load().
        properties.setProperty("friendlyPlayers", String.join(",", friendlyPlayers));
        properties.setProperty("markedPlayers", String.join(",", markedPlayers));

        try {
            // The config directory is created first so that newOutputStream does not fail when the
            // directory does not exist yet.
            Files.createDirectories(FILE.getParent());
            try (OutputStream output = Files.newOutputStream(FILE)) {
                properties.store(output, "PVP Helper settings");
            }
        } catch (IOException ignored) {
        }
    }
}
