package com.example.pvphelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** What the tick finds around the player, as the HUD shows it (markers on). */
class ThreatsTest {
    private static final String RED = "#FFFF2626";
    private static final String YELLOW = "#FFFFE619";
    private static final String WHITE = "#FFFFFFFF";

    private static long outlines(String output, String colour) {
        return output.lines().filter(line -> line.startsWith("outline") && line.endsWith(colour)).count();
    }

    @Test
    void mobThreatsByReachWallsTargetingAndIgnition() throws Exception {
        String output = new Game().play("/pvph markers", "summon zombie Z 1.5 64 2.5", "tick 2",
                "block -2 64 1 3 66 1", "tick 2", "target Z", "tick 2",
                "summon skeleton S 5.5 64 8.5", "target S", "tick 2",
                "summon creeper C 0.5 64 30.5", "ignite C", "/pvph toggle", "/pvph toggle", "tick 2");
        // In reach: red; behind a wall: safe colour; targeting through the wall: red again; a skeleton
        // targeting the player adds ranged danger: orange; an ignited creeper far away is a melee threat.
        assertEquals(List.of(RED, WHITE, RED, "#FFFF8C1A", "#FFFF8C1A"), Game.crosshairs(output));
        assertTrue(output.contains("#FF33FF33"), output);
        String lastFrame = output.substring(output.lastIndexOf("frame:"));
        assertEquals(2, outlines(lastFrame, RED), lastFrame);
        assertEquals(1, outlines(lastFrame, YELLOW), lastFrame);

        // A zombie's attack (2, no armour) is lethal at 2 health, not at 4.
        List<String> crosshairs = Game.crosshairs(new Game().play("health 4", "summon zombie Z 1.5 64 2.5", "tick 2",
                "wait 200", "tick 1", "health 2", "tick 1", "wait 200", "tick 1"));
        assertEquals(List.of(RED, RED), crosshairs.subList(0, 2));
        assertTrue(Game.pulses(crosshairs.subList(2, 4)), crosshairs.toString());
    }

    @Test
    void tntAndTntMinecartsWithinSixBlocksAreLethal() throws Exception {
        String output = new Game().play("summon tntminecart M 0.5 64 7.5", "tick 2",
                "summon tnt T 3.5 64 0.5", "tick 2", "wait 200", "tick 2", "wait 200", "tick 2");
        List<String> crosshairs = Game.crosshairs(output);
        assertEquals(WHITE, crosshairs.get(0));
        assertTrue(crosshairs.subList(1, 4).stream().allMatch(colour -> colour.endsWith("FF2626")), output);
        assertTrue(Game.pulses(crosshairs), output);
        assertTrue(Game.crosshairs(new Game().play("summon tntminecart M 0.5 64 5.5", "tick 2")).get(0).endsWith("FF2626"));
    }

    @Test
    void drawnBowsAndLoadedCrossbowsAimedAtSomeone() throws Exception {
        String output = new Game().play("summon player Bob 0.5 64 20.5 180 0", "hold Bob crossbow", "tick 2",
                "hold Bob bow 20", "tick 2", "block -3 63 10 3 68 10", "tick 2");
        assertEquals(List.of(YELLOW, YELLOW, WHITE), Game.crosshairs(output));

        output = new Game().play("/pvph markers", "summon zombie Z 0.5 64 15.5", "hold me bow 2", "tick 2",
                "hold me bow 20", "tick 2");
        assertEquals(List.of(WHITE, YELLOW), Game.crosshairs(output));
        assertEquals(1, outlines(output, YELLOW), output);
    }

    @Test
    void arrowsInFlightMarkTheirShooterAndTarget() throws Exception {
        // The second scan predicts from the arrow's observed movement instead of its reported velocity.
        String output = new Game().play("/pvph markers", "summon skeleton S 10.5 64 10.5",
                "summon arrow A 0.5 65 8.5 0 0 -1.5 S", "tick 2", "tick 2");
        assertEquals(List.of(YELLOW, YELLOW), Game.crosshairs(output));
        assertEquals(2, outlines(output, YELLOW), output);
        output = new Game().play("/pvph markers", "summon skeleton S 10.5 64 10.5",
                "summon arrow Miss 0.5 75 8.5 0 0 -1.5 S", "tick 2");
        assertEquals(List.of(WHITE), Game.crosshairs(output));
        assertEquals(0, outlines(output, YELLOW), output);
    }

    @Test
    void hazardsPredictedToHitThePlayerMarkTheirOwnerRed() throws Exception {
        String output = new Game().play("/pvph markers", "summon zombie Ghast 0.5 70 40.5",
                "summon fireball F 0.5 64.9 20.5 0 0 -1.9 Ghast", "summon witherskull W 0.5 90 10.5 0 0 -1 Ghast",
                "tick 2");
        assertEquals(List.of(YELLOW), Game.crosshairs(output));
        assertEquals(1, outlines(output, RED), output);

        output = new Game().play("/pvph markers", "summon zombie Ghast 0.5 70 40.5",
                "summon windcharge W 0.5 90 10.5 0 0 -1 Ghast", "tick 2");
        assertEquals(List.of(WHITE), Game.crosshairs(output));
        assertEquals(0, outlines(output, RED), output);
    }

    @Test
    void maceTargetsBelowAreMarkedWhileAMaceWasHeldRecently() throws Exception {
        String output = new Game().play("/pvph markers", "player 0.5 70 0.5 0 60", "launch 0 -0.1 0",
                "summon zombie Z 0.5 64 2.5", "tick 2", "hold me mace", "tick 2", "hold me none", "tick 2",
                "/pvph mace", "tick 2");
        String[] frames = output.split("frame:");
        assertEquals(5, frames.length, output);
        assertEquals(List.of(0L, 1L, 1L, 0L),
                List.of(outlines(frames[1], RED), outlines(frames[2], RED), outlines(frames[3], RED), outlines(frames[4], RED)));
    }

    @Test
    void markedPlayersFromTheSettingsKeepOnlyAYellowMark() throws Exception {
        Game game = new Game("markers=true", "markedPlayers=alice,Carol");
        String output = game.play("summon player Alice 1.5 64 2.5", "summon player Carol 0.5 64 20.5",
                "hold me bow 20", "tick 2");
        // Alice, in reach, is marked instead of red; Carol, the target of the player's shot, stays yellow.
        assertEquals(1, outlines(output, "#FF0DE5FF"), output);
        assertEquals(0, outlines(output, RED), output);
        assertEquals(1, outlines(output, YELLOW), output);
    }
}
