/*
 * Checks the fall and held-pearl landing predictions through the crosshair colours that each state
 * produces.
 */
package com.example.pvphelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** Where the player's fall and a held ender pearl would land. */
class LandingTest {
    /**
     * A floor of blocks at y 59 from x -8 to 8 and z -8 to 16.
     */
    private static final String FLOOR = "block -8 59 -8 8 59 16";

    @Test
    void fallDamageAfterArmourWithWaterSafeAndLethalRed() throws Exception {
        // A fall from y 90 is checked twice, 200 milliseconds apart, then with armour, then with
        // water added at the landing spot.
        String output = new Game("fallPredictionColor=FF0000AA").play(FLOOR, "player 0.5 90 0.5", "launch 0 -0.5 0",
                "tick 2", "wait 200", "tick 2", "armor 4 4", "tick 2", "armor 0 0", "water 0 60 0", "tick 2");
        List<String> crosshairs = Game.crosshairs(output);
        // 30 blocks: 27 damage kills at 20 health; with Protection IV and Feather Falling IV it is 9.72.
        assertTrue(crosshairs.get(0).endsWith("FF2626") && crosshairs.get(1).endsWith("FF2626"), output);
        // The lethal frames pulse, so their alpha is not FF.
        assertTrue(Game.pulses(crosshairs.subList(0, 2)), output);
        assertEquals(List.of("#FF0000AA", "#FF0000AA"), crosshairs.subList(2, 4));
    }

    @Test
    void heldPearlLandingSafePurpleDeadlyRed() throws Exception {
        // The floor is raised to y 63; the pearl is checked looking down, at 4 health, looking up,
        // and with the feature off.
        String output = new Game().play(FLOOR.replace("59", "63"), "hold me off pearl", "look 0 45", "tick 2",
                "health 4", "tick 2", "health 20", "look 0 -30", "tick 2", "/pvph pearl", "tick 2");
        List<String> crosshairs = Game.crosshairs(output);
        assertEquals("#FFB84DFF", crosshairs.get(0));
        // At 4 health the 5-point teleport kills, and looking 30 degrees up finds no floor, so
        // both frames are red.
        assertTrue(crosshairs.get(1).endsWith("FF2626") && crosshairs.get(2).endsWith("FF2626"), output);
        assertEquals("#FFFFFFFF", crosshairs.get(3));
    }
}
