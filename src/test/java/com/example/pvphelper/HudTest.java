/*
 * Checks what the HUD prints and draws: the crosshair's colour through a run of changing threats,
 * the square marker's exact outline and its pixels in a screenshot, and the 3D style's edge lines.
 */
package com.example.pvphelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

/** The crosshair and the markers drawn on the HUD. */
class HudTest {
    @Test
    void crosshairTintedByPriorityInTheConfiguredColours() throws Exception {
        // One colour is given without '#' and one with it, and both must be used as they are.
        Game game = new Game("meleeProjectileColor=FF123456", "safeNormalColor=#FF00AA00");
        String output = game.play("summon spider Sp 0.5 64 2.5", "look 0 35", "tick 2", "target Sp", "tick 2",
                "summon skeleton S 5.5 64 8.5", "target S", "tick 2", "block -8 63 -8 8 63 16", "hold me pearl",
                "look 0 45", "tick 2", "player 0.5 70 0.5 0 45", "launch 0 -0.5 0", "tick 2", "/pvph crosshair",
                "tick 2");
        // Looking at a harmless spider, then it attacks, then a skeleton too (melee plus projectile), then a
        // safe pearl landing, then a fall, then no cross at all.
        assertEquals(List.of("#FF00AA00", "#FFFF2626", "#FF123456", "#FFB84DFF", "#FF33FF33"), Game.crosshairs(output));
        // After the crosshair is turned off, the last frame draws nothing at all.
        assertTrue(output.endsWith("frame: 0 calls\n"), output);
    }

    @Test
    void squaresOrHitboxEdgesWhereTheEntityStands() throws Exception {
        Game game = new Game();
        String output = game.play("summon zombie Z 0.5 64 2.5", "tick 2", "/pvph markers", "tick 2",
                "screenshot hud.png");
        // Before the markers toggle, whose action bar comes first, no frame draws an outline.
        assertFalse(output.split("action bar")[0].contains("outline"), output);
        String square = output.lines().filter(line -> line.startsWith("outline")).findFirst().orElseThrow();
        // A 251-pixel square with its corner at 195, 138, centred near the zombie's projected
        // middle.
        assertEquals("outline 195 138 251 251 #FFFF2626", square);
        BufferedImage shot = ImageIO.read(game.dir.resolve("hud.png").toFile());
        // The left edge and the screen centre are both red, while a pixel just inside the edge
        // stays black, so only the outline is drawn.
        assertEquals(0xFFFF2626, shot.getRGB(195, 200));
        assertEquals(0xFFFF2626, shot.getRGB(320, 180));
        assertEquals(0xFF000000, shot.getRGB(196, 200));

        output = new Game("markers=true", "markerStyle=HITBOX_3D", "marker3DColor=FF00FFFF")
                .play("summon zombie Z 0.5 64 4.5", "tick 2");
        // The 3D style draws no squares; its edges appear as "pixels" lines in the configured
        // colour.
        assertFalse(output.contains("outline"), output);
        assertTrue(output.lines().anyMatch(line -> line.matches("pixels \\d+ \\d+ \\d+ \\d+ #FF00FFFF \\(\\d+\\)")), output);
    }
}
