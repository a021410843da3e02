/*
 * Checks the branches the features rest on: the settings parser's fallbacks, seen through the
 * re-saved file, the defence formula and fall damage cut on a player built directly, and two game
 * runs for the fall height limit and the mace window.
 */
package com.example.pvphelper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.pvphelper.combat.CombatUtils;
import com.example.pvphelper.fall.ArmorAndEnchants;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_5134;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;

/** The rules that the features rest on, where they branch. */
class RulesTest {
    @Test
    void settingsFileParsing() throws Exception {
        // Each value is malformed in a different way: padded with spaces, only six digits, not
        // hex, not a boolean, a decimal, not a number, a lower-case style name and an empty list
        // item.
        Game game = new Game("projectileDangerColor= #ff112233 ", "meleeDangerColor=FF00FF", "safeNormalColor=GGGGGGGG",
                "crosshair=yes", "markers=TRUE", "trajectorySimTicks=200.9", "maceHoldWindowTicks=abc",
                "markerStyle=hitbox_3d", "friendlyPlayers=Bob,,CAROL");
        game.play();
        Properties saved = game.settings();
        // Spaces and '#' are stripped and the digits upper-cased.
        assertEquals("FF112233", saved.getProperty("projectileDangerColor"));
        // Both bad colours fall back to their defaults.
        assertEquals("FFFF2626", saved.getProperty("meleeDangerColor"));
        assertEquals("FF33FF33", saved.getProperty("safeNormalColor"));
        // "yes" is read as false; "TRUE" is read as true.
        assertEquals("false", saved.getProperty("crosshair"));
        assertEquals("true", saved.getProperty("markers"));
        // The decimal is cut to 200, not rounded.
        assertEquals("200", saved.getProperty("trajectorySimTicks"));
        assertEquals("800", saved.getProperty("maceHoldWindowTicks"));
        // The lower-case style name is not accepted and the default is kept.
        assertEquals("SQUARE_2D", saved.getProperty("markerStyle"));
        // The empty item is dropped and names are lower-cased; a Set is compared because the saved
        // order is not checked.
        assertEquals(Set.of("bob", "carol"), Set.of(saved.getProperty("friendlyPlayers").split(",")));
    }

    @Test
    void armourToughnessResistanceAndFallProtection() {
        class_1937 world = new class_1937();
        class_1657 target = new class_1657(world, "Target");
        // A null target leaves the damage unchanged.
        assertEquals(10.0, CombatUtils.applyDefense(10.0, null));
        target.attributes.get(class_5134.field_23724).value = 20.0;
        // A value of 20 for field_23724 cuts 10 damage to 4, a 60% cut.
        assertEquals(4.0, CombatUtils.applyDefense(10.0, target), 1e-9);
        target.attributes.get(class_5134.field_23725).value = 8.0;
        // Adding 8 for field_23725 brings it down to 3.
        assertEquals(3.0, CombatUtils.applyDefense(10.0, target), 1e-9);
        target.effects.put(class_1294.field_5907, new class_1293(class_1294.field_5907, 0));
        // Amplifier 0 of field_5907 takes a further 20% off, 3 to 2.4.
        assertEquals(2.4, CombatUtils.applyDefense(10.0, target), 1e-9);
        target.effects.put(class_1294.field_5907, new class_1293(class_1294.field_5907, 4));
        // Amplifier 4 removes all of it.
        assertEquals(0.0, CombatUtils.applyDefense(10.0, target));

        class_1799 boots = new class_1799(new class_1792());
        var enchantments = world.method_30349().method_30530(class_7924.field_41265);
        boots.enchantments.put(enchantments.method_46747(class_1893.field_9111), 4);
        boots.enchantments.put(enchantments.method_46747(class_1893.field_9129), 4);
        target.method_31548().slots[36] = boots;
        // One pair of these boots cuts 10 fall damage to 3.6, a 64% cut.
        assertEquals(3.6f, ArmorAndEnchants.applyFallDamage(target, 10.0f), 1e-5);
        target.method_31548().slots[37] = boots;
        // 8 + 24 protection points are capped at 20, an 80% cut.
        assertEquals(2.0f, ArmorAndEnchants.applyFallDamage(target, 10.0f), 1e-5);
    }

    @Test
    void fallsUnderSixBlocksAreNotShownAndWaterIsSafe() throws Exception {
        // The floor's top is at y 60, so starts at 65.9 and 66 compare a drop just under and
        // exactly at 6 blocks; then 1 health and then water are tried.
        String output = new Game().play("block -8 59 -8 8 59 8", "player 0.5 65.9 0.5", "launch 0 -0.5 0", "tick 2",
                "player 0.5 66 0.5", "launch 0 -0.5 0", "tick 2", "health 1", "tick 2", "water 0 60 0", "tick 2");
        List<String> crosshairs = Game.crosshairs(output);
        assertEquals(List.of("#FFFFFFFF", "#FF33FF33"), crosshairs.subList(0, 2));
        // Only the RGB part is compared, since a lethal frame may pulse its alpha.
        assertEquals("FF2626", crosshairs.get(2).substring(3));
        assertEquals("#FF33FF33", crosshairs.get(3));
    }

    @Test
    void maceWindowIsClosedAtStartAndClosesAfterItsTicks() throws Exception {
        // The mace window is 4 ticks, and every frame is checked for red.
        String output = new Game("markers=true", "maceHoldWindowTicks=4").play("player 0.5 70 0.5 0 60",
                "launch 0 -0.1 0", "summon zombie Z 0.5 64 2.5", "tick 2", "hold me mace", "tick 2", "hold me none",
                "tick 2", "tick 2", "tick 2");
        String[] frames = output.split("frame:");
        for (int frame = 1; frame < frames.length; frame++) {
            // frames[0] is the text before the first frame, so frames 2 to 4, from holding the
            // mace until the window closes, must be red and all the others not.
            assertEquals(frame >= 2 && frame <= 4, frames[frame].contains("#FFFF2626"), "frame " + frame + output);
        }
    }
}
