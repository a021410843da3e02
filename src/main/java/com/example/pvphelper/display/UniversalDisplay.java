/*
 * Passes every argument unchanged to PvpHelperRenderer.render, so this entry point holds no state
 * or logic of its own.
 */
package com.example.pvphelper.display;

import com.example.pvphelper.PvpHelperConfig;
import com.example.pvphelper.rendering.PvpHelperRenderer;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public final class UniversalDisplay {
    private UniversalDisplay() {
    }

    /**
     * entityStates carries Integer values per UUID rather than MeleePrediction.State, so any
     * mapping between the two happens before this call.
     */
    public static void render(class_332 context, class_9779 tickCounter, class_310 client,
                              PvpHelperConfig config, Map<UUID, Integer> entityStates, boolean showEntityMarkers,
                              boolean lethalPulse) {
        PvpHelperRenderer.render(context, tickCounter, client, config, entityStates, showEntityMarkers, lethalPulse);
    }
}
