package com.example.pvphelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startWritesDefaultsAndFallToggleIsSavedAndShown() throws Exception {
        Game game = new Game();
        String output = game.play("/pvph fall");
        assertTrue(output.contains("ready: [com.example.pvphelper.PvpHelperClient]"), output);
        assertTrue(output.contains("action bar: Fall Prediction: OFF (red)"), output);
        assertEquals("false", game.settings().getProperty("fallPredictionEnabled"));
        assertEquals("FFFF2626", game.settings().getProperty("meleeDangerColor"));
        assertEquals("SQUARE_2D", game.settings().getProperty("markerStyle"));
        // A second start in the same folder reads what the first one saved.
        assertTrue(game.play("/pvph fall").contains("action bar: Fall Prediction: ON (green)"));
    }
}
