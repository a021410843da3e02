package com.example.pvphelper;

import com.example.pvphelper.combat.CombatUtils;
import com.example.pvphelper.combat.MeleePrediction;
import com.example.pvphelper.display.UniversalDisplay;
import com.example.pvphelper.fall.FallPrediction;
import com.example.pvphelper.mace.MacePrediction;
import com.example.pvphelper.pearl.EnderPearlPrediction;
import com.example.pvphelper.projectiles.ProjectilePrediction;
import com.example.pvphelper.rendering.PvpHelperRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1547;
import net.minecraft.class_1604;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1674;
import net.minecraft.class_1676;
import net.minecraft.class_1677;
import net.minecraft.class_1687;
import net.minecraft.class_1701;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1776;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_8956;
import net.minecraft.class_9362;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class PvpHelperClient implements ClientModInitializer {
    private static volatile PvpHelperClient instance;

    public static PvpHelperClient getInstance() {
        return instance;
    }

    private static boolean showEntityMarkers = false;
    private static boolean crosshairEnabled = true;

    private final PvpHelperConfig config = PvpHelperConfig.load();

    public PvpHelperConfig getConfig() {
        return config;
    }

    /**
     * These values are what entityStates hands to the renderers.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_YELLOW = 2;
    private static final int STATE_RED    = 3;
    private static final int STATE_MARKED = 4;

    private static final int CROSSHAIR_WHITE  = 0;
    private static final int CROSSHAIR_GREEN  = 1;
    private static final int CROSSHAIR_YELLOW = 2;
    private static final int CROSSHAIR_RED    = 3;
    private static final int CROSSHAIR_ORANGE = 4;
    private static final int CROSSHAIR_PURPLE = 5;
    private static final int CROSSHAIR_FALL   = 6;

    private final Map<UUID, Integer> entityStates = new HashMap<>();
    private volatile int crosshairState = CROSSHAIR_WHITE;
    private volatile boolean lethalPulse = false;
    private volatile FallPrediction.Result fallPrediction = FallPrediction.Result.NONE;
    private final Map<UUID, class_243> lastArrowPositions = new HashMap<>();

    private final EnderPearlPrediction pearlPrediction = new EnderPearlPrediction();
    private volatile EnderPearlPrediction.Result heldPearlPrediction = EnderPearlPrediction.Result.NONE;
    private final Map<UUID, class_243> lastHazardPositions = new HashMap<>();

    private long currentTick = 0;
    /**
     * Starts one full window in the past, so the mace window is already closed at the first scan.
     * With a window of w, the first scan at tick 2 sees 2 + w > w. This relies on config being
     * initialised above this field.
     */
    private long lastMaceHoldTick = -config.maceHoldWindowTicks;

    private boolean masterEnabled = true;

    /**
     * Disabling resets the displayed state immediately instead of waiting for the next tick.
     */
    public void setMasterEnabled(boolean enabled) {
        masterEnabled = enabled;
        if (!enabled) {
            entityStates.clear();
            crosshairState = CROSSHAIR_WHITE;
            fallPrediction = FallPrediction.Result.NONE;
            heldPearlPrediction = EnderPearlPrediction.Result.NONE;
            lethalPulse = false;
        }
    }

    public boolean isMasterEnabled() {
        return masterEnabled;
    }

    public void clearFallPrediction() {
        fallPrediction = FallPrediction.Result.NONE;
    }

    /**
     * The display flags are static copies of config, so this must be called after changing those
     * config values.
     */
    public void syncDisplaySettings() {
        showEntityMarkers = config.markersEnabled;
        crosshairEnabled  = config.crosshairEnabled;
    }

    @Override
    public void onInitializeClient() {
        // Set before registering callbacks so the static crosshair accessor can reach this
        // instance.
        instance = this;
        showEntityMarkers = config.markersEnabled;
        crosshairEnabled  = config.crosshairEnabled;
        config.save();

        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
        HudRenderCallback.EVENT.register(this::onHudRender);

        PvpHelperCommands.register(config, this);
    }

    /**
     * Names are lowercased with Locale.ROOT, so markedPlayers must hold lowercase names to match.
     */
    private boolean isTracked(class_1309 entity) {
        return entity instanceof class_1657 p
                && config.markedPlayers.contains(p.method_5477().getString().toLowerCase(Locale.ROOT));
    }

    /**
     * These types threaten at range, so targeting the player raises projectile danger and yellow
     * instead of melee red.
     */
    private boolean isRangedOnlyAttacker(class_1309 entity) {
        if (entity instanceof class_1547) return true;
        if (entity instanceof class_1604) return true;
        return false;
    }

    private void onClientTick(class_310 client) {
        // Skips until both a player and a world exist. currentTick does not advance here, which
        // keeps the scan parity and mace window frozen.
        if (client.field_1724 == null || client.field_1687 == null) return;

        // While disabled, states are cleared every tick and currentTick stays put.
        if (!masterEnabled) {
            entityStates.clear();
            crosshairState = CROSSHAIR_WHITE;
            return;
        }

        currentTick++;

        class_1657 self = client.field_1724;

        // Fall and held-pearl predictions update every tick, before the every-other-tick gate
        // below.
        fallPrediction = FallPrediction.predict(client, self, config);

        heldPearlPrediction = pearlPrediction.predictHeldPearl(self, config);

        // The entity scan below only runs every other tick.
        if ((currentTick & 1L) != 0) return;

        // Sampled only on scan ticks, so the mace window is effectively measured in steps of two
        // ticks.
        if (self.method_6047().method_7909() instanceof class_9362
                || self.method_6079().method_7909() instanceof class_9362) {
            lastMaceHoldTick = currentTick;
        }

        // Restricted to supported entities for melee and mace checks. allNearby below also covers
        // unsupported ones for targeting and projectile hits.
        List<class_1309> supportedNearby = client.field_1687.method_8390(
                class_1309.class,
                new class_238(self.method_73189(), self.method_73189()).method_1014(config.entityScanRadius),
                entity -> entity != self
                        && !CombatUtils.isIgnoredFriendly(entity, config)
                        && CombatUtils.isSupportedEntity(entity)
        );
        List<class_1309> allNearby = client.field_1687.method_8390(
                class_1309.class,
                new class_238(self.method_73189(), self.method_73189()).method_1014(config.entityScanRadius),
                entity -> entity != self && !CombatUtils.isIgnoredFriendly(entity, config)
        );

        Map<UUID, Integer> newStates = new HashMap<>();
        boolean meleeDanger = false;
        boolean projectileDanger = false;
        double worstIncomingDamage = 0;

        // With melee prediction off, an empty result keeps the later merge uniform.
        MeleePrediction.Result melee = config.meleePredictionEnabled
                ? MeleePrediction.evaluate(supportedNearby, self, config)
                : new MeleePrediction.Result(Map.of(), false, false, 0.0);
        meleeDanger = melee.meleeDanger();
        projectileDanger = melee.rangedDanger();
        worstIncomingDamage = melee.worstDamage();
        for (var entry : melee.states().entrySet()) {
            int state = switch (entry.getValue()) {
                case RED -> STATE_RED;
                case YELLOW -> STATE_YELLOW;
                case NORMAL -> STATE_NORMAL;
            };
            newStates.put(entry.getKey(), state);
        }

        for (class_1309 entity : allNearby) {
            // Any mob currently targeting the player is flagged, even if it is outside
            // supportedNearby.
            if (entity instanceof class_1308 mob && mob.method_5968() == self) {
                if (isRangedOnlyAttacker(entity)) {
                    projectileDanger = true;
                    newStates.put(entity.method_5667(), STATE_YELLOW);
                } else {
                    meleeDanger = true;
                    newStates.put(entity.method_5667(), STATE_RED);
                }
            }
        }

        List<class_1541> primedTnt = client.field_1687.method_8390(
                class_1541.class,
                new class_238(self.method_73189(), self.method_73189()).method_1014(config.entityScanRadius),
                tnt -> true
        );
        for (class_1541 tnt : primedTnt) {
            double distance = self.method_73189().method_1022(tnt.method_73189());
            // TNT counts as danger only within 6 blocks of the player, not across the whole scan
            // radius.
            if (distance <= 6.0) {
                meleeDanger = true;
                worstIncomingDamage = Math.max(worstIncomingDamage, self.method_6032());
            }
        }

        boolean myShotWillHit = false;
        List<class_1309> chargingCandidates = new ArrayList<>(allNearby);
        // The scan filters exclude self, so self is always appended here so that the player's own
        // bow or crossbow is simulated too.
        if (!chargingCandidates.contains(self)) {
            chargingCandidates.add(self);
        }
        for (class_1309 shooter : chargingCandidates) {
            class_243 velocity = null;
            if (shooter.method_6115() && shooter.method_6030().method_7909() instanceof class_1753) {
                class_1799 activeStack = shooter.method_6030();
                int maxUseTicks = activeStack.method_7909().method_7881(activeStack, shooter);
                // The remaining use time counts down, so elapsed draw time is the maximum minus
                // what remains.
                int usedTicks = maxUseTicks - shooter.method_6014();
                float pull = class_1753.method_7722(usedTicks);
                // Ignores draws barely started, below 5% pull.
                if (pull > 0.05f) {
                    // Full pull gives a launch speed of 3.0. Half pull gives 1.5.
                    velocity = CombatUtils.directionFromRotation(shooter).method_1021(pull * 3.0f);
                }
            }
            if (velocity == null) {
                class_1799 mainHand = shooter.method_6047();
                class_1799 offHand = shooter.method_6079();
                boolean charged = (mainHand.method_7909() instanceof class_1764 && class_1764.method_7781(mainHand))
                        || (offHand.method_7909() instanceof class_1764 && class_1764.method_7781(offHand));
                if (charged) {
                    // A loaded crossbow uses the configured speed instead of draw progress.
                    velocity = CombatUtils.directionFromRotation(shooter).method_1021(config.crossbowArrowSpeed);
                }
            }
            if (velocity == null) continue;

            class_1309 hitTarget = ProjectilePrediction.simulateForwardHit(
                    shooter.method_33571(), velocity, shooter, shooter,
                    shooter.method_73183(), self, allNearby, config
            );
            if (hitTarget == null) continue;

            newStates.put(hitTarget.method_5667(), STATE_YELLOW);
            if (shooter == self) myShotWillHit = true;
            if (hitTarget == self) {
                projectileDanger = true;
                worstIncomingDamage = Math.max(worstIncomingDamage,
                        CombatUtils.estimateProjectileDamage(shooter, config));
            }
        }

        List<class_1665> arrows = client.field_1687.method_8390(
                class_1665.class,
                new class_238(self.method_73189(), self.method_73189()).method_1014(config.entityScanRadius),
                arrow -> true
        );
        for (class_1665 arrow : arrows) {
            class_243 currentPos = arrow.method_73189();
            class_243 lastPos = lastArrowPositions.get(arrow.method_5667());
            // Positions are sampled two ticks apart, so halve the delta for a per-tick velocity.
            class_243 observedVelocity = lastPos != null
                    ? currentPos.method_1020(lastPos).method_1021(0.5)
                    : arrow.method_18798();
            // An arrow seen for the first time falls back to its reported velocity, because there
            // is no earlier position to difference.
            lastArrowPositions.put(arrow.method_5667(), currentPos);

            class_1297 ownerRaw = arrow.method_24921();
            class_1309 hitTarget = ProjectilePrediction.simulateForwardHit(
                    currentPos, observedVelocity,
                    ownerRaw instanceof class_1309 owner ? owner : null,
                    arrow, arrow.method_73183(), self, allNearby, config
            );
            if (hitTarget == null) continue;

            // The shooter of any arrow predicted to hit something is marked, whoever the target
            // is.
            if (ownerRaw instanceof class_1309 shooter) {
                newStates.put(shooter.method_5667(), STATE_YELLOW);
                if (shooter == self) myShotWillHit = true;
            }
            newStates.put(hitTarget.method_5667(), STATE_YELLOW);
            if (hitTarget == self) {
                projectileDanger = true;
                worstIncomingDamage = Math.max(worstIncomingDamage,
                        ownerRaw instanceof class_1309 arrowShooter
                                ? CombatUtils.estimateProjectileDamage(arrowShooter, config) : 6.0);
            }
        }

        Set<UUID> stillAlive = new HashSet<>();
        for (class_1665 arrow : arrows) stillAlive.add(arrow.method_5667());
        // Drops positions of arrows that left the scan box or despawned, so the map only holds
        // arrows seen this scan.
        lastArrowPositions.keySet().retainAll(stillAlive);

        List<class_1676> hazards = new ArrayList<>();
        hazards.addAll(client.field_1687.method_8390(
                class_1687.class,
                new class_238(self.method_73189(), self.method_73189()).method_1014(config.entityScanRadius),
                candidate -> true
        ));
        hazards.addAll(client.field_1687.method_8390(
                class_1674.class,
                new class_238(self.method_73189(), self.method_73189()).method_1014(config.entityScanRadius),
                candidate -> true
        ));
        hazards.addAll(client.field_1687.method_8390(
                class_1677.class,
                new class_238(self.method_73189(), self.method_73189()).method_1014(config.entityScanRadius),
                candidate -> true
        ));
        hazards.addAll(client.field_1687.method_8390(
                class_8956.class,
                new class_238(self.method_73189(), self.method_73189()).method_1014(config.entityScanRadius),
                candidate -> true
        ));

        Set<UUID> hazardsAlive = new HashSet<>();
        for (class_1676 hazard : hazards) {
            hazardsAlive.add(hazard.method_5667());
            class_243 currentPos = hazard.method_73189();
            class_243 lastPos = lastHazardPositions.get(hazard.method_5667());
            // Same two-tick halving as for arrows. The first sighting uses the reported velocity.
            class_243 velocity = lastPos != null ? currentPos.method_1020(lastPos).method_1021(0.5) : hazard.method_18798();
            lastHazardPositions.put(hazard.method_5667(), currentPos);

            class_1297 ownerRaw = hazard.method_24921();
            class_1309 hitTarget = ProjectilePrediction.simulateForwardHit(
                    currentPos, velocity,
                    ownerRaw instanceof class_1309 owner ? owner : null,
                    hazard, hazard.method_73183(), self, allNearby, config
            );
            // Hazards only matter when predicted to hit the player. They then count as 8.0 damage
            // and mark their living owner red.
            if (hitTarget == self) {
                projectileDanger = true;
                worstIncomingDamage = Math.max(worstIncomingDamage, 8.0);
                if (ownerRaw instanceof class_1309 shooter) {
                    newStates.put(shooter.method_5667(), STATE_RED);
                }
            }
        }
        // Prunes positions of hazards no longer seen, keeping the map limited to current ones.
        lastHazardPositions.keySet().retainAll(hazardsAlive);

        List<class_1701> tntMinecarts = client.field_1687.method_8390(
                class_1701.class,
                new class_238(self.method_73189(), self.method_73189()).method_1014(config.entityScanRadius),
                minecart -> true
        );
        for (class_1701 cart : tntMinecarts) {
            double distance = self.method_73189().method_1022(cart.method_73189());
            if (distance <= 6.0) {
                meleeDanger = true;
                worstIncomingDamage = Math.max(worstIncomingDamage, self.method_6032());
            }
        }

        // Mace targets are highlighted only while a mace was held within the last
        // maceHoldWindowTicks ticks.
        if (config.macePredictionEnabled && (currentTick - lastMaceHoldTick) <= config.maceHoldWindowTicks) {
            for (class_1309 target : supportedNearby) {
                if (MacePrediction.shouldHighlightTarget(self, target, config)) {
                    newStates.put(target.method_5667(), STATE_RED);
                }
            }
        }

        // The previous scan's states are replaced wholesale, so an entity keeps a colour only
        // while something re-flags it. Within newStates, later puts win: mob targeting overrides
        // melee results, then projectile, hazard and mace marks override in that order.
        entityStates.clear();
        entityStates.putAll(newStates);

        if (!config.markedPlayers.isEmpty()) {
            List<class_1309> trackCandidates = client.field_1687.method_8390(
                    class_1309.class,
                    new class_238(self.method_73189(), self.method_73189()).method_1014(config.entityScanRadius),
                    entity -> entity != self
            );
            for (class_1309 entity : trackCandidates) {
                if (!isTracked(entity)) continue;
                Integer existing = entityStates.get(entity.method_5667());
                // Only a yellow projectile mark survives tracking. Red and normal states are
                // replaced by STATE_MARKED.
                if (existing != null && existing == STATE_YELLOW) continue;
                entityStates.put(entity.method_5667(), STATE_MARKED);
            }
        }

        // Projectile danger is still computed so that entity marks stay set. Only its crosshair
        // effect is suppressed, including ranged danger reported by melee prediction.
        if (!config.projectilePredictionEnabled) {
            projectileDanger = false;
            myShotWillHit = false;
        }

        boolean fallPredicted = config.fallPredictionEnabled && fallPrediction != FallPrediction.Result.NONE;
        boolean fallLethal = fallPredicted && fallPrediction.isLethal();
        boolean holdingPearl = self.method_6047().method_7909() instanceof class_1776
                || self.method_6079().method_7909() instanceof class_1776;
        boolean pearlSafe = holdingPearl && heldPearlPrediction.isSafe();
        boolean pearlDeadly = holdingPearl && heldPearlPrediction.isDeadly();
        // Crosshair priority runs from highest to lowest: fall, deadly pearl, safe pearl, melee
        // plus projectile, melee, projectile, own shot, looking at an entity, then white.
        if (fallPredicted) {
            crosshairState = fallLethal ? CROSSHAIR_RED : CROSSHAIR_FALL;
        } else if (pearlDeadly) {
            crosshairState = CROSSHAIR_RED;
        } else if (pearlSafe) {
            crosshairState = CROSSHAIR_PURPLE;
        } else if (meleeDanger && projectileDanger) {
            crosshairState = CROSSHAIR_ORANGE;
        } else if (meleeDanger) {
            crosshairState = CROSSHAIR_RED;
        } else if (projectileDanger) {
            crosshairState = CROSSHAIR_YELLOW;
        } else if (myShotWillHit) {
            crosshairState = CROSSHAIR_YELLOW;
        } else if (client.field_1692 != null) {
            crosshairState = CROSSHAIR_GREEN;
        } else {
            crosshairState = CROSSHAIR_WHITE;
        }

        // A hazard counts as lethal when its estimated damage reaches current health. TNT and TNT
        // minecarts within range set the worst damage to current health, so they always trigger
        // the pulse.
        lethalPulse = ((meleeDanger || projectileDanger) && worstIncomingDamage >= self.method_6032())
                || fallLethal
                || pearlDeadly;
    }

    private void onHudRender(class_332 context, class_9779 tickCounter) {
        UniversalDisplay.render(context, tickCounter, class_310.method_1551(), config, entityStates, showEntityMarkers, lethalPulse);
        PvpHelperRenderer.render3DHitboxes(class_310.method_1551(), config, entityStates, lethalPulse);
    }

    public static int getCrosshairColor() {
        PvpHelperClient current = instance;
        // Before initialisation, or with the crosshair disabled, the crosshair is plain opaque
        // white.
        if (current == null || !crosshairEnabled) return 0xFFFFFFFF;
        return current.getCrosshairColorInternal();
    }

    private int getCrosshairColorInternal() {
        int color;
        // White ignores configured colours and the lethal pulse.
        if (crosshairState == CROSSHAIR_WHITE) {
            color = 0xFFFFFFFF;
        } else {
            int baseColor = switch (crosshairState) {
                case CROSSHAIR_YELLOW -> config.projectileDangerColor;
                case CROSSHAIR_RED -> config.meleeDangerColor;
                case CROSSHAIR_ORANGE -> config.meleeProjectileColor;
                case CROSSHAIR_PURPLE -> config.pearlPredictionColor;
                case CROSSHAIR_FALL -> config.fallPredictionColor;
                // CROSSHAIR_GREEN and any unknown state use safeNormalColor.
                default -> config.safeNormalColor;
            };
            float alpha = lethalPulse ? pulseAlpha() : 1.0f;
            color = withAlpha(baseColor, alpha);
        }
        return color;
    }

    public static float pulseAlpha() {
        // Cycles every 600 ms and maps the sine onto 0.4 to 1.0. At 0 ms the alpha is 0.7, at 150
        // ms it is 1.0 and at 450 ms it is 0.4.
        double phase = (System.currentTimeMillis() % 600L) / 600.0;
        double wave = (Math.sin(phase * Math.PI * 2) + 1.0) / 2.0;
        return (float)(0.4 + wave * 0.6);
    }

    public static int withAlpha(int argb, float alpha) {
        // Scales only the existing alpha byte and keeps RGB unchanged. For example, 0xFF at 0.4
        // rounds to 102 (0x66).
        int a = Math.round(((argb >>> 24) & 0xFF) * alpha);
        return (a << 24) | (argb & 0x00FFFFFF);
    }
}
