package com.example.pvphelper.pausescreen;

import com.example.pvphelper.PvpHelperConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class UITab extends class_437 {
    private final class_437 parent;
    private final PvpHelperConfig config;
    private final Runnable applyDisplaySettings;
    private Tab currentTab = Tab.QUICK;
    private ColorPicker colorPicker;
    private final List<class_339> colorControls = new ArrayList<>();
    private final List<ColorSquare> colorSquares = new ArrayList<>();

    public UITab(class_437 parent, PvpHelperConfig config, Runnable applyDisplaySettings) {
        super(class_2561.method_43470("Pvphelper"));
        this.parent = parent;
        this.config = config;
        this.applyDisplaySettings = applyDisplaySettings;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int tabWidth = 90;
        int tabGap = 4;
        // Three 90 px tabs with two 4 px gaps give 278 px, so tabX = centerX - 139.
        int totalWidth = tabWidth * 3 + tabGap * 2;
        int tabX = centerX - totalWidth / 2;
        int tabY = 30;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Quick"), b -> this.switchTab(Tab.QUICK))
                .method_46434(tabX, tabY, tabWidth, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Colors"), b -> this.switchTab(Tab.COLORS))
                .method_46434(tabX + tabWidth + tabGap, tabY, tabWidth, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Settings"), b -> this.switchTab(Tab.SETTINGS))
                .method_46434(tabX + (tabWidth + tabGap) * 2, tabY, tabWidth, 20)
                .method_46431());

        // Cleared before building, so running this again on the same instance cannot leave stale
        // rows, squares or a stale picker.
        colorControls.clear();
        colorSquares.clear();
        colorPicker = null;
        switch (this.currentTab) {
            case QUICK -> this.buildQuickTab();
            case COLORS -> this.buildColorsTab();
            case SETTINGS -> this.buildSettingsTab();
        }

        // Two 200 px buttons with a 10 px gap between them, centred on centerX.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset to Defaults"), b -> this.resetAllSettings())
                .method_46434(centerX - 205, this.field_22790 - 35, 200, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> this.method_25419())
                .method_46434(centerX + 5, this.field_22790 - 35, 200, 20)
                .method_46431());
    }

    private void buildQuickTab() {
        int x = this.field_22789 / 2 - 100;
        int y = 65;

        this.addToggle(x, y, "Crosshair: ", () -> this.config.crosshairEnabled, value -> this.config.crosshairEnabled = value);
        this.addToggle(x, y + 24, "Entity Markers: ", () -> this.config.markersEnabled, value -> this.config.markersEnabled = value);
        this.addToggle(x, y + 48, "Fall Prediction: ", () -> this.config.fallPredictionEnabled, value -> this.config.fallPredictionEnabled = value);
        this.addToggle(x, y + 72, "Pearl Prediction: ", () -> this.config.enderPearlPredictionEnabled, value -> this.config.enderPearlPredictionEnabled = value);
        this.addToggle(x, y + 96, "Melee Prediction: ", () -> this.config.meleePredictionEnabled, value -> this.config.meleePredictionEnabled = value);
        this.addToggle(x, y + 120, "Projectile Prediction: ", () -> this.config.projectilePredictionEnabled, value -> this.config.projectilePredictionEnabled = value);
        this.addToggle(x, y + 144, "Mace Prediction: ", () -> this.config.macePredictionEnabled, value -> this.config.macePredictionEnabled = value);
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Marker Style: " + this.markerStyleName()), b -> this.cycleMarkerStyle())
                .method_46434(x, y + 180, 200, 20)
                .method_46431());
    }

    private void addToggle(int x, int y, String label, BoolGetter getter, BoolSetter setter) {
        // The getter is read again on click, so the toggle flips the current config value, not the
        // one shown on the label.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(label + state(getter.get())), b -> {
            setter.set(!getter.get());
            this.refresh();
        }).method_46434(x, y, 200, 20).method_46431());
    }

    private void buildColorsTab() {
        int y = 65;

        this.addColorRow("Melee Danger", y, this.config.meleeDangerColor, PvpHelperConfig.DEFAULT_MELEE_DANGER_COLOR, color -> this.applyColor(color, value -> this.config.meleeDangerColor = value));
        this.addColorRow("Projectile Danger", y + 24, this.config.projectileDangerColor, PvpHelperConfig.DEFAULT_PROJECTILE_DANGER_COLOR, color -> this.applyColor(color, value -> this.config.projectileDangerColor = value));
        this.addColorRow("Melee + Projectile", y + 48, this.config.meleeProjectileColor, PvpHelperConfig.DEFAULT_MELEE_PROJECTILE_COLOR, color -> this.applyColor(color, value -> this.config.meleeProjectileColor = value));
        this.addColorRow("Pearl Prediction", y + 72, this.config.pearlPredictionColor, PvpHelperConfig.DEFAULT_PEARL_PREDICTION_COLOR, color -> this.applyColor(color, value -> this.config.pearlPredictionColor = value));
        this.addColorRow("Safe / Normal", y + 96, this.config.safeNormalColor, PvpHelperConfig.DEFAULT_SAFE_NORMAL_COLOR, color -> this.applyColor(color, value -> this.config.safeNormalColor = value));
        this.addColorRow("Marked Players", y + 120, this.config.markedPlayersColor, PvpHelperConfig.DEFAULT_MARKED_PLAYERS_COLOR, color -> this.applyColor(color, value -> this.config.markedPlayersColor = value));
        this.addColorRow("Fall Prediction", y + 144, this.config.fallPredictionColor, PvpHelperConfig.DEFAULT_FALL_PREDICTION_COLOR, color -> this.applyColor(color, value -> this.config.fallPredictionColor = value));
        this.addColorRow("3D Marker", y + 168, this.config.marker3DColor, PvpHelperConfig.DEFAULT_MARKER_3D_COLOR, color -> this.applyColor(color, value -> this.config.marker3DColor = value));

        // The confirm action given here does nothing. openColorPicker supplies the real setter
        // through configure each time a row is opened.
        this.colorPicker = new ColorPicker(this.config.meleeDangerColor, PvpHelperConfig.DEFAULT_MELEE_DANGER_COLOR, color -> { }, () -> this.setColorControlsVisible(true));
        this.colorPicker.initWidgets(this.field_22793, this.field_22789, this.field_22790);
        for (class_339 widget : this.colorPicker.getWidgets()) {
            this.method_37063(widget);
        }
    }

    private void addColorRow(String name, int y, int color, int defaultColor, IntConsumer setter) {
        int rowX = this.field_22789 / 2 - 125;
        // The colour is read when the button is clicked, not when the row is built.
        class_4185 nameButton = class_4185.method_46430(class_2561.method_43470(name), b -> this.openColorPicker(this.currentColorFor(name), defaultColor, setter))
                .method_46434(rowX, y, 215, 20)
                .method_46431();
        this.method_37063(nameButton);
        this.colorControls.add(nameButton);
        // The square sits 10 px right of the 215 px button and 2 px below the row top, 14 px wide.
        this.colorSquares.add(new ColorSquare(name, rowX + 225, y + 2, 14, color, defaultColor, setter));
    }

    /**
     * Looks up the live config value by row label, so squares and the picker always show the saved
     * colour. The labels must match the ones passed to addColorRow exactly. An unknown label
     * returns -1.
     */
    private int currentColorFor(String name) {
        return switch (name) {
            case "Melee Danger" -> this.config.meleeDangerColor;
            case "Projectile Danger" -> this.config.projectileDangerColor;
            case "Melee + Projectile" -> this.config.meleeProjectileColor;
            case "Pearl Prediction" -> this.config.pearlPredictionColor;
            case "Safe / Normal" -> this.config.safeNormalColor;
            case "Marked Players" -> this.config.markedPlayersColor;
            case "Fall Prediction" -> this.config.fallPredictionColor;
            case "3D Marker" -> this.config.marker3DColor;
            default -> -1;
        };
    }

    /**
     * Does nothing when no picker exists, which is the case outside the colours tab. The row
     * buttons are hidden while the picker is open and shown again on either confirm or cancel.
     * Confirming also saves, applies the display settings and hides the picker.
     */
    private void openColorPicker(int currentColor, int defaultColor, IntConsumer setter) {
        if (this.colorPicker == null) {
            return;
        }
        this.setColorControlsVisible(false);
        // The picker is reused for every row, so each opening replaces its target setter and its
        // starting and default colours.
        this.colorPicker.configure(currentColor, defaultColor, color -> {
            setter.accept(color);
            this.config.save();
            this.applyDisplaySettings.run();
            this.setColorControlsVisible(true);
            this.colorPicker.setVisible(false);
        }, () -> this.setColorControlsVisible(true));
    }

    private void applyColor(int color, IntConsumer setter) {
        setter.accept(color);
        this.config.save();
        this.applyDisplaySettings.run();
    }

    /**
     * Only the row name buttons are toggled. The squares are hidden by the check in the draw
     * method instead.
     */
    private void setColorControlsVisible(boolean visible) {
        for (class_339 widget : this.colorControls) {
            widget.field_22764 = visible;
        }
    }

    /** Draws the colour squares of the colours tab and the colour picker overlay. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Squares are drawn only while the picker is hidden, so they never show through it. The
        // outline is 1 px larger on every side, 16 px for a 14 px square.
        if (this.currentTab == Tab.COLORS && (this.colorPicker == null || !this.colorPicker.isVisible())) {
            for (ColorSquare square : this.colorSquares) {
                int color = this.currentColorFor(square.name);
                context.method_25294(square.x, square.y, square.x + square.size, square.y + square.size, color);
                context.method_73198(square.x - 1, square.y - 1, square.size + 2, square.size + 2, 0xFF777777);
            }
        }
        if (this.currentTab == Tab.COLORS && this.colorPicker != null && this.colorPicker.isVisible()) {
            this.colorPicker.render(context, this.field_22793);
            // Drawn after colorPicker.render so these widgets end up on top of what it draws.
            // Hidden ones are skipped.
            for (class_339 widget : this.colorPicker.getWidgets()) {
                if (widget.field_22764) {
                    widget.method_25394(context, mouseX, mouseY, delta);
                }
            }
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only button 0 opens a row from its square. The squares are not widgets, so they are
        // hit-tested here and the click is consumed on a match.
        if (this.currentTab == Tab.COLORS && this.colorPicker != null && !this.colorPicker.isVisible()
                && click.method_74245() == 0) {
            for (ColorSquare square : this.colorSquares) {
                if (square.contains(click.comp_4798(), click.comp_4799())) {
                    this.openColorPicker(this.currentColorFor(square.name), square.defaultColor, square.setter);
                    return true;
                }
            }
        }
        if (this.currentTab == Tab.COLORS && this.colorPicker != null && this.colorPicker.isVisible()
                && this.colorPicker.mouseClicked(click)) {
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (this.currentTab == Tab.COLORS && this.colorPicker != null && this.colorPicker.isVisible()
                && this.colorPicker.mouseDragged(click, offsetX, offsetY)) {
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // The release is forwarded to the picker and then always passed on to super, whatever the
        // picker does with it.
        if (this.currentTab == Tab.COLORS && this.colorPicker != null && this.colorPicker.isVisible()) {
            this.colorPicker.mouseReleased(click);
        }
        return super.method_25406(click);
    }

    private void buildSettingsTab() {
        int centerX = this.field_22789 / 2;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Detection & Combat"), b -> { })
                .method_46434(centerX - 100, 65, 200, 20)
                .method_46431());
        int y = 91;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Detection Range: " + format(this.config.entityScanRadius)), b -> {
            this.config.entityScanRadius = this.nextDetectionRange(this.config.entityScanRadius);
            this.refresh();
        }).method_46434(centerX - 100, y, 200, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Melee Reach: " + format(this.config.defaultMeleeReach)), b -> {
            this.config.defaultMeleeReach = this.nextMeleeReach(this.config.defaultMeleeReach);
            this.refresh();
        }).method_46434(centerX - 100, y + 24, 200, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Mace Fall Height: " + format(this.config.maceMinHeightAboveTarget)), b -> {
            this.config.maceMinHeightAboveTarget = this.nextMaceFallHeight(this.config.maceMinHeightAboveTarget);
            this.refresh();
        }).method_46434(centerX - 100, y + 48, 200, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Mace Reach Distance: " + format(this.config.maceFallRadius)), b -> {
            this.config.maceFallRadius = this.nextMaceReachDistance(this.config.maceFallRadius);
            this.refresh();
        }).method_46434(centerX - 100, y + 72, 200, 20).method_46431());
    }

    /**
     * Steps 2 → 3 → 4 → 5 → 6 → 8 → 2. At or above 8 it wraps to 2.
     */
    private double nextMaceFallHeight(double value) {
        if (value < 3.0) {
            return 3.0;
        }
        if (value < 4.0) {
            return 4.0;
        }
        if (value < 5.0) {
            return 5.0;
        }
        if (value < 6.0) {
            return 6.0;
        }
        if (value < 8.0) {
            return 8.0;
        }
        return 2.0;
    }

    /**
     * Steps 6 → 8 → 10 → 12 → 16 → 6. At or above 16 it wraps to 6.
     */
    private double nextMaceReachDistance(double value) {
        if (value < 8.0) {
            return 8.0;
        }
        if (value < 10.0) {
            return 10.0;
        }
        if (value < 12.0) {
            return 12.0;
        }
        if (value < 16.0) {
            return 16.0;
        }
        return 6.0;
    }

    private void switchTab(Tab tab) {
        this.currentTab = tab;
        if (this.field_22787 != null) {
            // A new screen is built instead of rebuilding this one. It keeps the original parent,
            // so Done still returns past any number of tab switches.
            this.field_22787.method_1507(new UITab(this.parent, this.config, this.applyDisplaySettings).withTab(tab));
        }
    }

    /**
     * Sets the tab on a fresh instance before it is passed to method_1507, so its build step lays
     * out that tab.
     */
    private UITab withTab(Tab tab) {
        this.currentTab = tab;
        return this;
    }

    /**
     * Only two styles exist, so each press flips between them.
     */
    private void cycleMarkerStyle() {
        this.config.markerStyle = this.config.markerStyle == PvpHelperConfig.MarkerStyle.SQUARE_2D
                ? PvpHelperConfig.MarkerStyle.HITBOX_3D
                : PvpHelperConfig.MarkerStyle.SQUARE_2D;
        this.refresh();
    }

    private String markerStyleName() {
        return switch (this.config.markerStyle) {
            case SQUARE_2D -> "2D Square";
            case HITBOX_3D -> "3D Hitbox";
        };
    }

    /**
     * Most fields are copied from a freshly built config. The friendly and marked player lists are
     * emptied. The style and colours are set directly to the defaults that PvpHelperConfig names.
     */
    private void resetAllSettings() {
        PvpHelperConfig defaults = new PvpHelperConfig();
        this.config.markersEnabled = defaults.markersEnabled;
        this.config.crosshairEnabled = defaults.crosshairEnabled;
        this.config.entityScanRadius = defaults.entityScanRadius;
        this.config.defaultMeleeReach = defaults.defaultMeleeReach;
        this.config.trajectorySimTicks = defaults.trajectorySimTicks;
        this.config.arrowGravity = defaults.arrowGravity;
        this.config.arrowDrag = defaults.arrowDrag;
        this.config.arrowHitboxPad = defaults.arrowHitboxPad;
        this.config.crossbowArrowSpeed = defaults.crossbowArrowSpeed;
        this.config.maceHoldWindowTicks = defaults.maceHoldWindowTicks;
        this.config.maceMinHeightAboveTarget = defaults.maceMinHeightAboveTarget;
        this.config.maceFallRadius = defaults.maceFallRadius;
        this.config.playerFallGravity = defaults.playerFallGravity;
        this.config.playerFallDrag = defaults.playerFallDrag;
        this.config.fallPredictionEnabled = defaults.fallPredictionEnabled;
        this.config.fallPredictionSimTicks = defaults.fallPredictionSimTicks;
        this.config.fallPredictionDangerDistance = defaults.fallPredictionDangerDistance;
        this.config.maceSimTicks = defaults.maceSimTicks;
        this.config.enderPearlPredictionEnabled = defaults.enderPearlPredictionEnabled;
        this.config.meleePredictionEnabled = defaults.meleePredictionEnabled;
        this.config.projectilePredictionEnabled = defaults.projectilePredictionEnabled;
        this.config.macePredictionEnabled = defaults.macePredictionEnabled;
        this.config.pearlGravity = defaults.pearlGravity;
        this.config.pearlDrag = defaults.pearlDrag;
        this.config.friendlyPlayers.clear();
        this.config.markedPlayers.clear();
        this.config.markerStyle = PvpHelperConfig.MarkerStyle.SQUARE_2D;
        this.config.meleeDangerColor = PvpHelperConfig.DEFAULT_MELEE_DANGER_COLOR;
        this.config.projectileDangerColor = PvpHelperConfig.DEFAULT_PROJECTILE_DANGER_COLOR;
        this.config.meleeProjectileColor = PvpHelperConfig.DEFAULT_MELEE_PROJECTILE_COLOR;
        this.config.pearlPredictionColor = PvpHelperConfig.DEFAULT_PEARL_PREDICTION_COLOR;
        this.config.safeNormalColor = PvpHelperConfig.DEFAULT_SAFE_NORMAL_COLOR;
        this.config.markedPlayersColor = PvpHelperConfig.DEFAULT_MARKED_PLAYERS_COLOR;
        this.config.fallPredictionColor = PvpHelperConfig.DEFAULT_FALL_PREDICTION_COLOR;
        this.config.marker3DColor = PvpHelperConfig.DEFAULT_MARKER_3D_COLOR;
        // The config is saved and applied before the rebuild, so the new screen reads the reset
        // values.
        this.config.save();
        this.applyDisplaySettings.run();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(new UITab(this.parent, this.config, this.applyDisplaySettings).withTab(this.currentTab));
        }
    }

    /**
     * Every change saves, applies the display settings and rebuilds the screen on the same tab.
     * The button labels only read the config when they are built, so this rebuild is what updates
     * them.
     */
    private void refresh() {
        this.config.save();
        this.applyDisplaySettings.run();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(new UITab(this.parent, this.config, this.applyDisplaySettings).withTab(this.currentTab));
        }
    }

    /**
     * Steps 16 → 32 → 48 → 64 → 96 → 16. A value between steps moves up to the next one, for
     * example 40 → 48. Anything at or above 96 wraps to 16.
     */
    private double nextDetectionRange(double value) {
        if (value < 32.0) {
            return 32.0;
        }
        if (value < 48.0) {
            return 48.0;
        }
        if (value < 64.0) {
            return 64.0;
        }
        if (value < 96.0) {
            return 96.0;
        }
        return 16.0;
    }

    /**
     * Steps 2.5 → 3 → 3.5 → 4 → 2.5. For example 3.2 → 3.5, and 4 or more wraps to 2.5.
     */
    private double nextMeleeReach(double value) {
        if (value < 3.0) {
            return 3.0;
        }
        if (value < 3.5) {
            return 3.5;
        }
        if (value < 4.0) {
            return 4.0;
        }
        return 2.5;
    }

    private static String state(boolean enabled) {
        return enabled ? "ON" : "OFF";
    }

    /**
     * Whole numbers print with no decimals and others with two, for example 4.0 → "4" and 3.5 →
     * "3.50".
     */
    private static String format(double value) {
        return value == (long) value ? Long.toString((long) value) : String.format("%.2f", value);
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Environment(EnvType.CLIENT)
    private interface BoolGetter {
        boolean get();
    }

    @Environment(EnvType.CLIENT)
    private interface BoolSetter {
        void set(boolean value);
    }

    @Environment(EnvType.CLIENT)
    private enum Tab {
        QUICK,
        COLORS,
        SETTINGS
    }

    @Environment(EnvType.CLIENT)
    private static final class ColorSquare {
        final String name;
        final int x;
        final int y;
        final int size;
        final int defaultColor;
        final IntConsumer setter;
        int color;

        ColorSquare(String name, int x, int y, int size, int color, int defaultColor, IntConsumer setter) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.size = size;
            this.color = color;
            this.defaultColor = defaultColor;
            this.setter = setter;
        }

        /**
         * Half-open bounds: a 14 px square at x covers x through x + 13.
         */
        boolean contains(double mouseX, double mouseY) {
            return mouseX >= this.x && mouseX < this.x + this.size
                    && mouseY >= this.y && mouseY < this.y + this.size;
        }
    }
}
