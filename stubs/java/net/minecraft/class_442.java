// Stand-in for the game's title screen (intermediary class_442): the main menu buttons, Realms among them.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    protected void method_25426() {
        int y = method_2249(field_22790 / 4 + 48, 24);
        int centerX = field_22789 / 2;
        // Every button here ignores clicks; the game's title screen opens the matching screen or
        // quits.
        method_37063(class_4185.method_46430(class_2561.method_43470("Options..."), b -> { })
                .method_46434(centerX - 100, y + 36, 98, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"), b -> { })
                .method_46434(centerX + 2, y + 36, 98, 20).method_46431());
    }

    /** Adds the singleplayer, multiplayer and Realms buttons from y down; returns the y of the last. */
    protected int method_2249(int y, int spacingY) {
        int x = field_22789 / 2 - 100;
        String[] labels = {"Singleplayer", "Multiplayer", "Minecraft Realms"};
        for (int i = 0; i < labels.length; i++) {
            method_37063(class_4185.method_46430(class_2561.method_43470(labels[i]), b -> { })
                    .method_46434(x, y + spacingY * i, 200, 20).method_46431());
        }
        return y + spacingY * (labels.length - 1);
    }

    @Override
    public void method_25393() {
        super.method_25393();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
