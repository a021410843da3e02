/*
 * Edits one ARGB colour through four channel bars in a panel, on behalf of whichever row configure
 * last handed in. initWidgets must run before the panel is drawn or clicked, because it sets
 * panelX and panelY, which render, the hit tests and the buttons all read, and it builds the three
 * buttons whose visibility setVisible then mirrors. mouseClicked starts a drag on a bar,
 * mouseDragged keeps moving that same channel, and mouseReleased or any setVisible call ends it.
 * Confirm passes the current colour to onConfirm but does not call setVisible itself; Cancel hides
 * the panel first and then runs onCancel.
 */
package com.example.pvphelper.pausescreen;

import java.util.List;
import java.util.function.IntConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;

/**
 * A panel with one bar per ARGB channel, a preview of the colour and Confirm, Default and Cancel
 * buttons. A click or a drag on a bar sets that channel from the mouse's x. Hidden until
 * configure shows it.
 */
@Environment(EnvType.CLIENT)
public final class ColorPicker {
    /**
     * The index order A, R, G, B is shared with CHANNEL_SHIFTS, and the bar for index i is drawn
     * at barY(i).
     */
    private static final String[] CHANNEL_NAMES = {"A", "R", "G", "B"};
    /** Bit offset of each channel in the ARGB int, in the order of CHANNEL_NAMES. */
    private static final int[] CHANNEL_SHIFTS = {24, 16, 8, 0};
    /**
     * The buttons sit 26 pixels above the panel's bottom edge, so PANEL_HEIGHT also places them.
     */
    private static final int PANEL_WIDTH = 220;
    private static final int PANEL_HEIGHT = 140;
    /**
     * The bar's 128 pixel columns map onto 0 to 255; setChannel divides by BAR_WIDTH - 1 so that
     * the last column gives exactly 255.
     */
    private static final int BAR_WIDTH = 128;
    private static final int BAR_HEIGHT = 10;
    private static final int BAR_SPACING = 16;

    /**
     * The ARGB value being edited, changed by the bars and by Default, and read by render and by
     * Confirm.
     */
    private int color;
    private int defaultColor;
    private IntConsumer onConfirm;
    private Runnable onCancel;
    private boolean visible;
    /** The channel being dragged, or -1. */
    private int draggedChannel = -1;
    private int panelX;
    private int panelY;
    /**
     * Empty until initWidgets runs, so a setVisible call before then changes only the flag and
     * touches no buttons.
     */
    private List<class_339> widgets = List.of();

    public ColorPicker(int color, int defaultColor, IntConsumer onConfirm, Runnable onCancel) {
        this.color = color;
        this.defaultColor = defaultColor;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    /** Lays the panel out in the middle of the screen and builds its buttons, hidden. */
    public void initWidgets(class_327 textRenderer, int width, int height) {
        // Centred horizontally, so a width of 640 gives panelX 210; the top stays at 60 whatever
        // the height.
        panelX = (width - PANEL_WIDTH) / 2;
        panelY = 60;
        // With panelY 60 this gives 174; the three 66-pixel buttons at offsets 6, 77 and 148 leave
        // 5-pixel gaps and end at 214 of the 220-pixel width.
        int buttonY = panelY + PANEL_HEIGHT - 26;
        widgets = List.of(
                class_4185.method_46430(class_2561.method_43470("Confirm"), b -> onConfirm.accept(color))
                        .method_46434(panelX + 6, buttonY, 66, 20).method_46431(),
                class_4185.method_46430(class_2561.method_43470("Default"), b -> color = defaultColor)
                        .method_46434(panelX + 77, buttonY, 66, 20).method_46431(),
                class_4185.method_46430(class_2561.method_43470("Cancel"), b -> {
                    setVisible(false);
                    onCancel.run();
                }).method_46434(panelX + 148, buttonY, 66, 20).method_46431());
        // Reapplies the current visibility to the new buttons, so a rebuild keeps the panel shown
        // or hidden as it was; it also drops any drag.
        setVisible(visible);
    }

    public List<class_339> getWidgets() {
        return widgets;
    }

    /** Takes a row's colour, default and callbacks, and shows the picker. */
    public void configure(int color, int defaultColor, IntConsumer onConfirm, Runnable onCancel) {
        // All four fields are replaced together, so callbacks from an earlier row are never called
        // for this one.
        this.color = color;
        this.defaultColor = defaultColor;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        setVisible(true);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Every show or hide drops the drag, so a release that is never delivered cannot leave a
        // bar following the mouse.
        draggedChannel = -1;
        for (class_339 widget : widgets) {
            // Each button's field_22764 is set to the panel's flag, keeping the buttons in step
            // with the panel.
            widget.field_22764 = visible;
        }
    }

    public void render(class_332 context, class_327 textRenderer) {
        // The backdrop is painted first with alpha 0xE0, so the bars, text and preview land on top
        // of it.
        context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xE0101010);
        for (int channel = 0; channel < CHANNEL_NAMES.length; channel++) {
            int barX = barX();
            int barY = barY(channel);
            // The unsigned shift keeps alpha's top bit from spreading: color 0x80FF0000 on channel
            // 0 gives 0x80, which is 128.
            int value = (color >>> CHANNEL_SHIFTS[channel]) & 0xFF;
            context.method_51433(textRenderer, CHANNEL_NAMES[channel], panelX + 8, barY + 1, 0xFFFFFFFF, false);
            context.method_25294(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, 0xFF303030);
            // The filled part of the bar shows the channel's value in that channel's own colour.
            int fill = channel == 0 ? 0xFFFFFFFF : 0xFF000000 | (0xFF << CHANNEL_SHIFTS[channel]);
            // The filled width is value * 128 / 255 in integer maths, so 128 fills 64 pixels and
            // 255 fills the whole bar.
            context.method_25294(barX, barY, barX + value * BAR_WIDTH / 255, barY + BAR_HEIGHT, fill);
        }
        int previewX = panelX + PANEL_WIDTH - 52;
        // The preview is filled with the colour itself, so a low alpha lets the dark backdrop show
        // through.
        context.method_25294(previewX, panelY + 10, previewX + 40, panelY + 50, color);
        context.method_73198(previewX - 1, panelY + 9, 42, 42, 0xFF777777);
        // Always eight hex digits with alpha first, for example #FF00AA00.
        context.method_51433(textRenderer, String.format("#%08X", color), previewX - 10, panelY + 56, 0xFFFFFFFF, false);
    }

    /** A left click on a bar sets its channel and starts a drag; other clicks are left to the buttons. */
    public boolean mouseClicked(class_11909 click) {
        // A hidden panel, or any button other than 0, is not consumed and falls through to other
        // handlers.
        if (!visible || click.method_74245() != 0) {
            return false;
        }
        for (int channel = 0; channel < CHANNEL_NAMES.length; channel++) {
            // The hit ranges are half-open, x in [barX, barX + 128) and y in [barY, barY + 10);
            // bars lie 16 apart, so the 6-pixel gap between two bars hits neither.
            if (click.comp_4798() >= barX() && click.comp_4798() < barX() + BAR_WIDTH
                    && click.comp_4799() >= barY(channel) && click.comp_4799() < barY(channel) + BAR_HEIGHT) {
                draggedChannel = channel;
                setChannel(channel, click.comp_4798());
                return true;
            }
        }
        return false;
    }

    public boolean mouseDragged(class_11909 click, double offsetX, double offsetY) {
        // A drag that did not begin on a bar returns false, leaving it to other widgets.
        if (draggedChannel < 0) {
            return false;
        }
        // Only x is used, so the pointer can leave the bar vertically while the same channel keeps
        // following it.
        setChannel(draggedChannel, click.comp_4798());
        return true;
    }

    public boolean mouseReleased(class_11909 click) {
        // Reports whether this release ended a drag, so the release is consumed only then.
        boolean wasDragging = draggedChannel >= 0;
        draggedChannel = -1;
        return wasDragging;
    }

    /** The mouse's x along the bar, clamped to it, maps onto 0 to 255. */
    private void setChannel(int channel, double mouseX) {
        // With panelX 210 the bar starts at 230; mouse x 293.5 gives 63.5 / 127 = 0.5, times 255
        // is 127.5, which rounds to 128, and any x past either end clamps to 0 or 255.
        int value = (int) Math.round(Math.max(0.0, Math.min(1.0, (mouseX - barX()) / (BAR_WIDTH - 1))) * 255);
        int shift = CHANNEL_SHIFTS[channel];
        // Clears the channel's byte and ORs the new value in; for shift 24 the mask 0xFF << 24 is
        // negative, and its complement 0x00FFFFFF still keeps the other three channels.
        color = (color & ~(0xFF << shift)) | (value << shift);
    }

    private int barX() {
        // Bars start 20 pixels in, leaving room for the channel letter drawn at panelX + 8.
        return panelX + 20;
    }

    private int barY(int channel) {
        // Channel 0 starts at panelY + 10 and channel 3 at panelY + 58, so the last bar ends 68
        // pixels down, above the preview's label.
        return panelY + 10 + channel * BAR_SPACING;
    }
}
