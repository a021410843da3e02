/*
 * Holds a fixed screen position and texture and draws that texture as a 16 by 16 image there on
 * each render call; it has no input handling, so callers pair it with a separate clickable button.
 */
package com.example.pvphelper.pausescreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class PvpHelperIconButton {
    private static final int ICON_SIZE = 16;

    private final int x;
    private final int y;
    private final class_2960 icon;

    public PvpHelperIconButton(int x, int y, class_2960 icon) {
        this.x = x;
        this.y = y;
        this.icon = icon;
    }

    public void render(class_332 context) {
        // Draws the whole texture from UV 0,0, with both region and texture size set to ICON_SIZE.
        context.method_25290(class_10799.field_56883, icon, x, y, 0.0f, 0.0f, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
    }
}
