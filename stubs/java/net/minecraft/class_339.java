// Stand-in for the game's clickable widget (intermediary class_339): a labelled rectangle that takes left clicks
// while visible and active.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_6379 {
    private int x;
    private int y;
    private final int width;
    private final int height;
    private final class_2561 message;
    public boolean field_22764 = true;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            context.paint(x, y, x + width, y + height, 0xFF6F6F6F);
            context.paint(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF3C3C3C);
        }
    }

    /**
     * No click sound is played here, unlike the game, which plays one before the click action.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!field_22764 || !field_22763 || click.method_74245() != 0
                || click.comp_4798() < x || click.comp_4798() >= x + width
                || click.comp_4799() < y || click.comp_4799() >= y + height) {
            return false;
        }
        onClick();
        return true;
    }

    protected abstract void onClick();
}
