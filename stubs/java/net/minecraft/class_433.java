// Stand-in for the game's pause screen (intermediary class_433), with a "Mods" button among its buttons.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(class_2561.method_43470("Game Menu"));
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 102;
        int y = field_22790 / 4 + 8;
        method_37063(class_4185.method_46430(class_2561.method_43470("Back to Game"), b -> method_25419())
                .method_46434(x, y, 204, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Mods"), b -> { })
                .method_46434(x, y + 24, 204, 20).method_46431());
        // These three ignore clicks; the game opens options, opens to LAN, or saves and quits.
        method_37063(class_4185.method_46430(class_2561.method_43470("Options..."), b -> { })
                .method_46434(x, y + 48, 98, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Open to LAN"), b -> { })
                .method_46434(x + 106, y + 48, 98, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Save and Quit to Title"), b -> { })
                .method_46434(x, y + 72, 204, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
