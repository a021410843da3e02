/*
 * Exposes class_437's method_37063 through a Mixin invoker, so code such as PauseScreenMixin can
 * add a drawable child by casting the screen to this interface.
 */
package com.example.pvphelper.mixin.pausescreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public interface ScreenAccessor {
    /**
     * The type bound mirrors the target method's generic signature, and the call returns whatever
     * method_37063 returns.
     */
    @Invoker("method_37063")
    <T extends class_364 & class_6379 & class_4068> T pvphelper$addDrawableChild(T child);
}
