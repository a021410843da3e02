/*
 * Runs the mod's launcher against a private temporary folder, feeding it scripted input lines and
 * capturing everything it prints as one UTF-8 string. The folder outlives each play call, so
 * settings saved by one run are read by the next on the same instance; settings() reads the saved
 * properties back, and the static helpers pick colours out of the printed frame lines.
 */
package com.example.pvphelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.standin.StandInLauncher;

/** Starts the mod as the stand-in loader does, in a folder of its own, and plays lines to the stand-in game. */
final class Game {
    final Path dir;

    Game() throws IOException {
        // A new folder for each Game; nothing here deletes it.
        dir = Files.createTempDirectory("pvphelper-game");
    }

    /** A game whose settings file holds these lines before the start. */
    Game(String... settings) throws IOException {
        this();
        Files.createDirectories(dir.resolve("config"));
        // Written before any play, so the launcher finds the file already there at start.
        Files.writeString(dir.resolve("config/pvphelper.properties"), String.join("\n", settings));
    }

    String play(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A line "wait N" is not sent: the game's input pauses N milliseconds there instead.
        BufferedReader in = new BufferedReader(new StringReader(String.join("\n", lines))) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                // Runs of wait lines are all used up here, and the next real line, or null at the
                // end, is what the launcher reads.
                for (; line != null && line.startsWith("wait "); line = super.readLine()) {
                    try {
                        // The text after "wait " must be a plain number, or parsing throws.
                        Thread.sleep(Long.parseLong(line.substring(5)));
                    } catch (InterruptedException e) {
                        // readLine may throw only IOException, so the interruption is wrapped in
                        // one.
                        throw new IOException(e);
                    }
                }
                return line;
            }
        };
        // The stream flushes on every println, so nothing printed is held back in a buffer.
        StandInLauncher.run(dir, in, new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    Properties settings() throws IOException {
        Properties properties = new Properties();
        try (var in = Files.newInputStream(dir.resolve("config/pvphelper.properties"))) {
            properties.load(in);
        }
        return properties;
    }

    /** True when some of the colours are drawn with less than full alpha: the lethal pulse. */
    static boolean pulses(java.util.List<String> colours) {
        // An empty list gives false.
        return colours.stream().anyMatch(colour -> !colour.startsWith("#FF"));
    }

    /** The colour of the crosshair's first fill in each frame printed, in order. */
    static java.util.List<String> crosshairs(String output) {
        // Matches only the fill at 316 180 325 181, the horizontal arm on a 640 by 360 screen; the
        // colour is the last space-separated word.
        return output.lines().filter(line -> line.startsWith("fill 316 180 325 181 "))
                .map(line -> line.substring(line.lastIndexOf(' ') + 1)).toList();
    }
}
