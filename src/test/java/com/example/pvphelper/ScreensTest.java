package com.example.pvphelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The buttons on the title and pause screens and the settings screen they open. */
class ScreensTest {
    /** What was printed after the last occurrence of the marker. */
    private static String after(String output, String marker) {
        return output.substring(output.lastIndexOf(marker));
    }

    @Test
    void titleScreenButtonLeftOfRealmsOpensTheSettings() throws Exception {
        String output = new Game().play("title", "click 200 190");
        assertTrue(output.contains("widget \"Minecraft Realms\" 220 186 200 20 visible"), output);
        assertTrue(output.contains("widget \"\" 196 186 20 20 visible"), output);
        assertTrue(output.contains("texture pvphelper:textures/gui/pvphelper_icon.png 198 188 16 16"), output);
        assertTrue(after(output, "screen:").startsWith("screen: Pvphelper\n"), output);
        assertTrue(after(output, "screen:").contains("widget \"Crosshair: ON\""), output);
    }

    @Test
    void pauseScreenButtonLeftOfModsOpensTheSettings() throws Exception {
        String output = new Game().play("pause", "click 200 126");
        assertTrue(output.contains("widget \"Mods\" 218 122 204 20 visible"), output);
        assertTrue(output.contains("widget \"\" 194 122 20 20 visible"), output);
        assertTrue(output.contains("texture pvphelper:textures/gui/pvphelper_icon.png 196 124 16 16"), output);
        assertTrue(after(output, "screen:").contains("widget \"Marker Style: 2D Square\""), output);
    }

    @Test
    void settingsScreenTogglesValuesResetAndDone() throws Exception {
        Game game = new Game();
        String output = game.play("pause", "click 200 126", "click 300 70", "click 300 250", "click 400 35",
                "click 300 95");
        assertTrue(output.contains("widget \"Crosshair: OFF\""), output);
        assertTrue(output.contains("widget \"Marker Style: 3D Hitbox\""), output);
        assertTrue(after(output, "screen:").contains("widget \"Detection Range: 96\""), output);
        assertEquals("false", game.settings().getProperty("crosshair"));
        assertEquals("HITBOX_3D", game.settings().getProperty("markerStyle"));
        assertEquals("96.0", game.settings().getProperty("entityScanRadius"));

        output = game.play("pause", "click 200 126", "click 400 35", "click 200 330", "click 400 330");
        assertTrue(output.contains("Detection Range: 96") && after(output, "Detection Range").startsWith("Detection Range: 64"), output);
        assertEquals("true", game.settings().getProperty("crosshair"));
        assertEquals("SQUARE_2D", game.settings().getProperty("markerStyle"));
        assertTrue(after(output, "screen:").startsWith("screen: Game Menu"), output);
    }

    @Test
    void colorsTabPickerConfirmsCancelsAndRestoresDefaults() throws Exception {
        Game game = new Game();
        String output = game.play("title", "click 200 190", "click 300 35", "click 200 70", "click 300 90",
                "drag 260 90", "release 260 90");
        String picker = after(output, "screen:");
        assertTrue(picker.contains("widget \"Melee Danger\" 195 65 215 20 hidden"), picker);
        assertTrue(picker.contains("widget \"Confirm\" 216 174 66 20 visible"), picker);
        assertTrue(picker.contains("text \"#FF3C2626\""), picker);

        output = game.play("title", "click 200 190", "click 300 35", "click 425 70", "click 300 90", "click 240 180");
        assertEquals("FF8D2626", game.settings().getProperty("meleeDangerColor"));
        assertTrue(after(output, "screen:").contains("widget \"Melee Danger\" 195 65 215 20 visible"), output);
        assertTrue(after(output, "screen:").contains("fill 420 67 434 81 #FF8D2626"), output);

        game.play("title", "click 200 190", "click 300 35", "click 200 70", "click 240 75", "click 360 180");
        assertEquals("FF8D2626", game.settings().getProperty("meleeDangerColor"));
        game.play("title", "click 200 190", "click 300 35", "click 200 70", "click 300 180", "click 240 180");
        assertEquals("FFFF2626", game.settings().getProperty("meleeDangerColor"));
    }
}
