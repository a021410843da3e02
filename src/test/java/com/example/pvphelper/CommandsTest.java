/*
 * Drives the chat commands through the game launched by Game and checks up to three effects of
 * each: the action-bar message, the crosshair colour printed for each frame, and the value written
 * to the settings file. Each Game has its own temporary folder, so settings carry over only when
 * one Game is played twice.
 */
package com.example.pvphelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * With the helper on, this zombie turns the crosshair #FFFF2626; with it off, the cross stays
     * white.
     */
    private static final String ZOMBIE_IN_REACH = "summon zombie Z 1.5 64 2.5";

    @Test
    void masterToggleUnderBothNamesClearsAndRestoresWhatIsShown() throws Exception {
        // Toggles once under /pvphelper and once under /pvph, each followed by tick 2, so one
        // crosshair line is printed for each state.
        String output = new Game().play(ZOMBIE_IN_REACH, "/pvphelper toggle", "tick 2", "/pvph toggle", "tick 2");
        assertTrue(output.contains("action bar: PVP Helper: OFF (red)"), output);
        assertTrue(output.contains("action bar: PVP Helper: ON (green)"), output);
        assertEquals(List.of("#FFFFFFFF", "#FFFF2626"), Game.crosshairs(output));
    }

    @Test
    void displayTogglesAreShownAndSaved() throws Exception {
        Game game = new Game();
        // Markers start off and the crosshair on, so one toggle each flips both.
        String output = game.play(ZOMBIE_IN_REACH, "/pvph markers", "/pvph crosshair", "tick 2");
        assertTrue(output.contains("action bar: Entity Markers: ON (green)"), output);
        assertTrue(output.contains("action bar: Crosshair: OFF (red)"), output);
        // With the crosshair off, no frame contains the horizontal arm's fill.
        assertTrue(Game.crosshairs(output).isEmpty(), output);
        assertTrue(output.contains("outline"), output);
        assertEquals("true", game.settings().getProperty("markers"));
        assertEquals("false", game.settings().getProperty("crosshair"));
    }

    @Test
    void predictionTogglesAreShownSavedAndTakeEffect() throws Exception {
        Game game = new Game();
        // Each of the five prediction toggles starts on, so a single call turns it off.
        String output = game.play(ZOMBIE_IN_REACH, "/pvph pearl", "/pvph melee", "/pvph projectile", "/pvph mace",
                "/pvph fall", "tick 2");
        for (String feature : List.of("Ender Pearl", "Melee", "Projectile", "Mace", "Fall")) {
            assertTrue(output.contains("action bar: " + feature + " Prediction: OFF (red)"), output);
        }
        for (String key : List.of("enderPearlPredictionEnabled", "meleePredictionEnabled",
                "projectilePredictionEnabled", "macePredictionEnabled", "fallPredictionEnabled")) {
            assertEquals("false", game.settings().getProperty(key), key);
        }
        // With every prediction off, the zombie in reach no longer tints the cross.
        assertEquals(List.of("#FFFFFFFF"), Game.crosshairs(output));
    }

    @Test
    void ignoredPlayersAreSavedListedAndSkipped() throws Exception {
        Game game = new Game();
        // A bare "friends" and an unknown subcommand must both fail, each with its own error text.
        String output = game.play("summon player Bob 1.5 64 2.5", "/pvph friends add Bob", "tick 2",
                "/pvph friends list", "/pvph friends", "/pvph nothing");
        assertTrue(output.contains("action bar: Ignored Bob: ON (green)"), output);
        // The listing shows the name lower-cased, as it is saved.
        assertTrue(output.contains("action bar: Ignored friendlies: bob (plain)"), output);
        assertTrue(output.contains("error: Unknown or incomplete command: pvph friends"), output);
        assertTrue(output.contains("error: Incorrect argument for command: pvph nothing"), output);
        assertEquals("bob", game.settings().getProperty("friendlyPlayers"));

        // The second play reuses the same folder, so the saved list is read back and Bob's first
        // frame stays white.
        output = game.play("summon player Bob 1.5 64 2.5", "tick 2", "/pvph friends remove BOB", "tick 2",
                "/pvph friends remove Bob");
        // Removal ignores case: "BOB" removes the saved "bob", and the next frame turns red.
        assertTrue(output.contains("action bar: Removed BOB: ON (green)"), output);
        assertTrue(output.contains("action bar: Bob not ignored: OFF (red)"), output);
        assertEquals(List.of("#FFFFFFFF", "#FFFF2626"), Game.crosshairs(output));
        assertFalse(game.settings().getProperty("friendlyPlayers").contains("bob"));
    }

    @Test
    void handEditedSettingsAreReadAtStart() throws Exception {
        // Colours are given with and without '#' and in lower case, and a 5-block scan radius is
        // set.
        Game game = new Game("markers=true", "markedPlayers=Alice", "markedPlayersColor=#FF0000FF",
                "meleeDangerColor=ff00ff00", "entityScanRadius=5");
        String output = game.play(ZOMBIE_IN_REACH, "summon player Alice 0.5 64 4.5", "summon zombie Far 0.5 64 7.5",
                "tick 2");
        assertEquals(List.of("#FF00FF00"), Game.crosshairs(output));
        assertTrue(output.contains("#FF0000FF"), output);
        // Two outlines are expected, for the zombie and for Alice; the zombie at z 7.5 lies
        // outside the 5-block scan.
        assertEquals(2, output.lines().filter(line -> line.startsWith("outline")).count(), output);
    }
}
