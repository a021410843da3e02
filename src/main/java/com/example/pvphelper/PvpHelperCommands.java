/*
 * Registers two client-side command roots, "pvphelper" and its alias "pvph", with identical
 * subcommand trees that flip feature flags or edit the ignored-player set, then report the new
 * state to the player. Most handlers flip a public field on the shared PvpHelperConfig and call
 * config.save(). Crosshair and markers then also call client.syncDisplaySettings(). Disabling fall
 * prediction clears the client's fall prediction. The "toggle" subcommand instead flips the master
 * flag held by PvpHelperClient. Each handler returns 1 to Brigadier as its success count, even
 * when no message could be shown.
 */
package com.example.pvphelper;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public final class PvpHelperCommands {
    private PvpHelperCommands() {
    }

    /**
     * The callback runs whenever Fabric fires the client command registration event, and builds
     * fresh trees each time around the same captured config and client instances.
     */
    public static void register(PvpHelperConfig config, PvpHelperClient client) {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(buildRoot("pvphelper", config, client));
            dispatcher.register(buildRoot("pvph", config, client));
        });
    }

    /**
     * Both roots are built here, so a subcommand added in this method appears under both names.
     * The "friends add" and "friends remove" branches take a single StringArgumentType.word()
     * argument, so a name containing spaces or commas cannot be entered.
     */
    private static LiteralArgumentBuilder<FabricClientCommandSource> buildRoot(String name, PvpHelperConfig config, PvpHelperClient client) {
        return ClientCommandManager.literal(name)
                .then(ClientCommandManager.literal("toggle")
                        .executes(ctx -> {
                            // The master flag is read from and written to the client rather than
                            // the config, and this path makes no config.save() call.
                            boolean enabled = !client.isMasterEnabled();
                            client.setMasterEnabled(enabled);
                            actionBar(ctx.getSource(), "PVP Helper", enabled);
                            return 1;
                        }))
                .then(ClientCommandManager.literal("crosshair")
                        .executes(ctx -> toggleCrosshair(ctx.getSource(), config, client)))
                .then(ClientCommandManager.literal("markers")
                        .executes(ctx -> toggleMarkers(ctx.getSource(), config, client)))
                .then(ClientCommandManager.literal("fall")
                        .executes(ctx -> toggleFall(ctx.getSource(), config, client)))
                .then(ClientCommandManager.literal("pearl")
                        .executes(ctx -> togglePearl(ctx.getSource(), config, client)))
                .then(ClientCommandManager.literal("melee")
                        .executes(ctx -> toggleMelee(ctx.getSource(), config, client)))
                .then(ClientCommandManager.literal("projectile")
                        .executes(ctx -> toggleProjectile(ctx.getSource(), config, client)))
                .then(ClientCommandManager.literal("mace")
                        .executes(ctx -> toggleMace(ctx.getSource(), config, client)))
                .then(ClientCommandManager.literal("friends")
                        .then(ClientCommandManager.literal("add")
                                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                        .executes(ctx -> addFriend(ctx.getSource(), config, StringArgumentType.getString(ctx, "name")))))
                        .then(ClientCommandManager.literal("remove")
                                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                        .executes(ctx -> removeFriend(ctx.getSource(), config, StringArgumentType.getString(ctx, "name")))))
                        .then(ClientCommandManager.literal("list")
                                .executes(ctx -> listFriends(ctx.getSource(), config))));
    }

    /**
     * The field is saved before syncDisplaySettings() runs, so the client sees the flipped value.
     * For example, true becomes false and the player sees "Crosshair: OFF".
     */
    private static int toggleCrosshair(FabricClientCommandSource source, PvpHelperConfig config, PvpHelperClient client) {
        config.crosshairEnabled = !config.crosshairEnabled;
        config.save();
        client.syncDisplaySettings();
        actionBar(source, "Crosshair", config.crosshairEnabled);
        return 1;
    }

    /**
     * This follows the same flip, save, sync and report order as the crosshair toggle, for the
     * "Entity Markers" flag.
     */
    private static int toggleMarkers(FabricClientCommandSource source, PvpHelperConfig config, PvpHelperClient client) {
        config.markersEnabled = !config.markersEnabled;
        config.save();
        client.syncDisplaySettings();
        actionBar(source, "Entity Markers", config.markersEnabled);
        return 1;
    }

    /**
     * Only the transition to disabled clears the client's fall prediction, while enabling just
     * sets the flag. Unlike the crosshair and markers toggles, no sync call follows.
     */
    private static int toggleFall(FabricClientCommandSource source, PvpHelperConfig config, PvpHelperClient client) {
        config.fallPredictionEnabled = !config.fallPredictionEnabled;
        if (!config.fallPredictionEnabled) {
            client.clearFallPrediction();
        }
        config.save();
        actionBar(source, "Fall Prediction", config.fallPredictionEnabled);
        return 1;
    }

    /**
     * This only flips the flag, saves the config and reports. No method on the client is called,
     * so the client parameter plays no part.
     */
    private static int togglePearl(FabricClientCommandSource source, PvpHelperConfig config, PvpHelperClient client) {
        config.enderPearlPredictionEnabled = !config.enderPearlPredictionEnabled;
        config.save();
        actionBar(source, "Ender Pearl Prediction", config.enderPearlPredictionEnabled);
        return 1;
    }

    private static int toggleMelee(FabricClientCommandSource source, PvpHelperConfig config, PvpHelperClient client) {
        config.meleePredictionEnabled = !config.meleePredictionEnabled;
        config.save();
        actionBar(source, "Melee Prediction", config.meleePredictionEnabled);
        return 1;
    }

    private static int toggleProjectile(FabricClientCommandSource source, PvpHelperConfig config, PvpHelperClient client) {
        config.projectilePredictionEnabled = !config.projectilePredictionEnabled;
        config.save();
        actionBar(source, "Projectile Prediction", config.projectilePredictionEnabled);
        return 1;
    }

    private static int toggleMace(FabricClientCommandSource source, PvpHelperConfig config, PvpHelperClient client) {
        config.macePredictionEnabled = !config.macePredictionEnabled;
        config.save();
        actionBar(source, "Mace Prediction", config.macePredictionEnabled);
        return 1;
    }

    /**
     * If field_1724 on the client is null, nothing is shown, but a toggle made by the caller has
     * already been applied and saved. The text reads "<feature>: ON" or "<feature>: OFF" and is
     * styled with class_124.field_1060 when enabled and class_124.field_1061 otherwise.
     */
    private static void actionBar(FabricClientCommandSource source, String feature, boolean enabled) {
        if (source.getClient().field_1724 == null) {
            return;
        }
        source.getClient().field_1724.method_7353(
                class_2561.method_43470(feature + ": " + (enabled ? "ON" : "OFF"))
                        .method_27692(enabled ? class_124.field_1060 : class_124.field_1061),
                true
        );
    }

    /**
     * Names are lowercased with Locale.ROOT so they match the lowercase entries that load()
     * produces. Adding a name already in the set changes nothing but still saves. The message
     * keeps the typed case and always uses the ON style, so "Steve" is stored as "steve" and shown
     * as "Ignored Steve: ON".
     */
    private static int addFriend(FabricClientCommandSource source, PvpHelperConfig config, String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        config.friendlyPlayers.add(lower);
        config.save();
        actionBar(source, "Ignored " + name, true);
        return 1;
    }

    /**
     * The config is saved even when no entry was removed. A missing name produces, for example,
     * "Bob not ignored: OFF" in the OFF style.
     */
    private static int removeFriend(FabricClientCommandSource source, PvpHelperConfig config, String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        boolean removed = config.friendlyPlayers.remove(lower);
        config.save();
        actionBar(source, removed ? "Removed " + name : name + " not ignored", removed);
        return 1;
    }

    /**
     * This makes its own field_1724 null check because it does not go through actionBar. Names
     * appear in the set's iteration order and are shown lowercase, in unstyled text.
     */
    private static int listFriends(FabricClientCommandSource source, PvpHelperConfig config) {
        if (source.getClient().field_1724 == null) {
            return 1;
        }
        String message = config.friendlyPlayers.isEmpty()
                ? "Ignored friendlies: none"
                : "Ignored friendlies: " + String.join(", ", config.friendlyPlayers);
        source.getClient().field_1724.method_7353(class_2561.method_43470(message), true);
        return 1;
    }
}
