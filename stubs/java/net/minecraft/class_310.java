// Stand-in for the game's client (intermediary class_310): the player, the world, the entity under the crosshair,
// the open screen and a 640 by 360 window.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public final int width = 640;
    public final int height = 360;
    public final class_327 field_1772 = new class_327();
    public class_1657 field_1724;
    public class_1937 field_1687;
    public class_1297 field_1692;
    public class_437 field_1755;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * The old screen is not told it is being removed, and a null screen stays null, whereas the
     * game then opens the title or death screen.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, width, height);
        }
    }
}
