/*
 * Adds a square icon button, left of the title screen's Realms button, that opens UITab with the
 * mod's config. Hooks around method_2249 record every child widget present when it returns, except
 * the mod's own button, in pvphelper$normalMenuWidgets, and pvphelper$positionButton searches that
 * list for text containing "realms". The button is created at the end of method_25426, placed once
 * more on the first method_25393 after each init, and its icon is drawn after each method_25394.
 * Placement is skipped when no Realms button is found or the target square overlaps another
 * widget.
 */
package com.example.pvphelper.mixin;

import com.example.pvphelper.PvpHelperClient;
import com.example.pvphelper.PvpHelperConfig;
import com.example.pvphelper.pausescreen.PvpHelperIconButton;
import com.example.pvphelper.pausescreen.UITab;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {
    @Unique
    private static final class_2960 PVPHELPER_ICON = class_2960.method_60655("pvphelper", "textures/gui/pvphelper_icon.png");
    @Unique
    private final List<class_339> pvphelper$normalMenuWidgets = new ArrayList<>();
    @Unique
    private class_4185 pvphelper$mainMenuButton;
    @Unique
    private PvpHelperIconButton pvphelper$icon;
    @Unique
    private boolean pvphelper$checkedPosition;

    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_2249(II)I", at = @At("HEAD"))
    private void pvphelper$clearNormalWidgets(int y, int spacingY, CallbackInfoReturnable<Integer> cir) {
        pvphelper$normalMenuWidgets.clear();
    }

    @Inject(method = "method_2249(II)I", at = @At("RETURN"))
    private void pvphelper$captureNormalWidgets(int y, int spacingY, CallbackInfoReturnable<Integer> cir) {
        for (class_364 child : method_25396()) {
            if (!(child instanceof class_339 widget)) { continue; }
            if (widget != pvphelper$mainMenuButton && !pvphelper$normalMenuWidgets.contains(widget)) {
                pvphelper$normalMenuWidgets.add(widget);
            }
        }
    }

    @Inject(method = "method_25426()V", at = @At("TAIL"))
    private void pvphelper$addButton(CallbackInfo ci) {
        pvphelper$positionButton(true);
        pvphelper$checkedPosition = false;
    }

    @Inject(method = "method_25393()V", at = @At("TAIL"))
    private void pvphelper$checkPosition(CallbackInfo ci) {
        if (pvphelper$checkedPosition) { return; }
        pvphelper$positionButton(false);
        pvphelper$checkedPosition = true;
    }

    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("TAIL"))
    private void pvphelper$renderIcon(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (pvphelper$icon != null) {
            pvphelper$icon.render(context);
        }
    }

    @Unique
    private void pvphelper$positionButton(boolean create) {
        // If the screen's children no longer contain the stored button, both references are
        // dropped so a later create pass builds a new one.
        if (pvphelper$mainMenuButton != null && !method_25396().contains(pvphelper$mainMenuButton)) {
            pvphelper$mainMenuButton = null;
            pvphelper$icon = null;
        }
        // In the tick pass nothing is built, so a dropped button stays absent until the next
        // method_25426.
        if (!create && pvphelper$mainMenuButton == null) { return; }

        class_4185 realmsButton = null;
        for (class_339 widget : pvphelper$normalMenuWidgets) {
            if (!(widget instanceof class_4185 button)) { continue; }
            String text = button.method_25369().getString();
            // Case-insensitive substring match on the displayed text; the first match in capture
            // order wins.
            if (text.toLowerCase().contains("realms")) { realmsButton = button; break; }
        }
        if (realmsButton == null) { return; }

        // The square's side equals the Realms button's height, placed 4 pixels to its left with
        // the same top; Realms at x 200 and height 20 gives x 176.
        int size = realmsButton.method_25364();
        int x = realmsButton.method_46426() - size - 4;
        int y = realmsButton.method_46427();

        boolean occupied = false;
        for (class_364 child : method_25396()) {
            if (!(child instanceof class_339 widget)) { continue; }
            if (widget == pvphelper$mainMenuButton) { continue; }
            int wx = widget.method_46426();
            int wy = widget.method_46427();
            int ww = widget.method_25368();
            int wh = widget.method_25364();
            // Axis-aligned rectangle overlap with strict inequalities, so a widget that only
            // touches an edge does not block placement.
            if (x < wx + ww && x + size > wx && y < wy + wh && y + size > wy) {
                occupied = true; break;
            }
        }
        if (occupied) { return; }

        // Creation also needs PvpHelperClient.getInstance to be non-null; otherwise neither button
        // nor icon is set.
        if (pvphelper$mainMenuButton == null) {
            PvpHelperClient pvpHelper = PvpHelperClient.getInstance();
            if (pvpHelper != null) {
                PvpHelperConfig config = pvpHelper.getConfig();
                pvphelper$mainMenuButton = class_4185.method_46430(class_2561.method_43473(),
                    pressed -> class_310.method_1551().method_1507(
                        new UITab(this, config, pvpHelper::syncDisplaySettings)))
                    .method_46434(x, y, size, size).method_46431();
                method_37063(pvphelper$mainMenuButton);
                // Centres the 16-pixel icon in the square: for size 20 the offset is (20-16)/2 =
                // 2.
                pvphelper$icon = new PvpHelperIconButton(x + (size - 16) / 2, y + (size - 16) / 2, PVPHELPER_ICON);
            }
        } else {
            // An existing button is moved rather than re-added; the icon is rebuilt because
            // PvpHelperIconButton keeps fixed coordinates.
            pvphelper$mainMenuButton.method_48229(x, y);
            pvphelper$icon = new PvpHelperIconButton(x + (size - 16) / 2, y + (size - 16) / 2, PVPHELPER_ICON);
        }
    }
}
