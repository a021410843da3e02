package com.example.pvphelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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

    @Test
    void consoleStartAsAProcessWithInputPipedIn() throws Exception {
        Path dir = Files.createTempDirectory("pvphelper-console");
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.standin.StandInLauncher", dir.toString())
                .redirectErrorStream(true).start();
        game.getOutputStream().write("title\nclick 200 190\npause\nclick 200 126\n/pvph friends add Bob\n/pvph nothing\n"
                .getBytes(StandardCharsets.UTF_8));
        game.getOutputStream().close();
        String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), output);
        assertTrue(output.contains("widget \"\" 196 186 20 20 visible"), output);
        assertTrue(output.contains("texture pvphelper:textures/gui/pvphelper_icon.png 198 188 16 16"), output);
        assertTrue(output.contains("widget \"\" 194 122 20 20 visible"), output);
        assertEquals(2, output.split("widget \"Crosshair: ON\"").length - 1, output);
        assertTrue(output.contains("action bar: Ignored Bob: ON (green)"), output);
        assertTrue(output.contains("error: Incorrect argument for command: pvph nothing"), output);
        assertTrue(Files.exists(dir.resolve("config/pvphelper.properties")));
    }
}
