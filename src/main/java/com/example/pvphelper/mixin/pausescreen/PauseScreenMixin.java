/*
 * Adds a 20-pixel square button, left of the pause screen's "Mods" button, that opens UITab with
 * the mod's config, and draws the mod icon over it after each method_25394. The button is added
 * through ScreenAccessor's invoker at the end of method_25426. Nothing is added when
 * PvpHelperClient.getInstance returns null or no button's text equals "Mods".
 */
package com.example.pvphelper.mixin.pausescreen;

import com.example.pvphelper.PvpHelperClient;
import com.example.pvphelper.PvpHelperConfig;
import com.example.pvphelper.pausescreen.PvpHelperIconButton;
import com.example.pvphelper.pausescreen.UITab;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public abstract class PauseScreenMixin extends class_437 {
    private static final class_2960 ICON = class_2960.method_60655("pvphelper", "textures/gui/pvphelper_icon.png");
    private PvpHelperIconButton pvphelper$icon;

    protected PauseScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426()V", at = @At("TAIL"))
    private void pvphelper$addSettingsButton(CallbackInfo ci) {
        PvpHelperClient pvpHelper = PvpHelperClient.getInstance();
        if (pvpHelper == null) {
            return;
        }

        PvpHelperConfig config = pvpHelper.getConfig();

        class_4185 modsButton = null;
        for (class_364 element : method_25396()) {
            if (!(element instanceof class_4185 button)) { continue; }
            // Exact, case-sensitive comparison, unlike the title screen's case-insensitive
            // "realms" search.
            if (button.method_25369().getString().equals("Mods")) { modsButton = button; break; }
        }
        if (modsButton == null) { return; }

        int size = 20;
        int gap = 4;
        int x = modsButton.method_46426() - size - gap;
        // Centres the square vertically on the Mods button; Mods at x 100 with height 20 gives x
        // 76 and y equal to its top.
        int y = modsButton.method_46427() + (modsButton.method_25364() - size) / 2;

        class_4185 button = class_4185.method_46430(class_2561.method_43473(),
            pressed -> class_310.method_1551().method_1507(
                new UITab(this, config, pvpHelper::syncDisplaySettings)))
            .method_46434(x, y, size, size).method_46431();

        ((ScreenAccessor) this).pvphelper$addDrawableChild(button);

        // The offset of 2 centres the 16-pixel icon, since (20 - 16) / 2 = 2.
        pvphelper$icon = new PvpHelperIconButton(x + 2, y + 2, ICON);
    }

    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("TAIL"))
    private void pvphelper$renderIcon(class_332 context, int mouseX, int mouseY, float deltaTicks, CallbackInfo ci) {
        if (pvphelper$icon != null) {
            pvphelper$icon.render(context);
        }
    }
}
