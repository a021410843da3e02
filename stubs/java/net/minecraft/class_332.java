// Stand-in for the game's GUI draw context (intermediary class_332): paints fills, outlines and textures into an
// image the size of the window and records each call it gets; texts are recorded, not painted.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public class class_332 {
    public final BufferedImage image;
    public final List<String> calls = new ArrayList<>();

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        paint(0, 0, width, height, 0xFF000000);
    }

    public int method_51421() {
        return image.getWidth();
    }

    public int method_51443() {
        return image.getHeight();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
        paint(x1, y1, x2, y2, color);
    }

    public void method_73198(int x, int y, int width, int height, int color) {
        calls.add(String.format("outline %d %d %d %d #%08X", x, y, width, height, color));
        paint(x, y, x + width, y + 1, color);
        paint(x, y + height - 1, x + width, y + height, color);
        paint(x, y + 1, x + 1, y + height - 1, color);
        paint(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * The text renderer and the shadow flag are ignored.
     */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        calls.add(String.format("text \"%s\" %d %d #%08X", text, x, y, color));
    }

    /**
     * The pipeline argument is ignored. A texture that can't be found draws nothing here, whereas
     * the game draws its missing-texture pattern.
     */
    public void method_25290(String pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        calls.add(String.format("texture %s %d %d %d %d", texture, x, y, width, height));
        try (InputStream in = class_332.class.getClassLoader()
                .getResourceAsStream("assets/" + texture.namespace() + "/" + texture.path())) {
            BufferedImage source = in == null ? null : ImageIO.read(in);
            for (int dy = 0; source != null && dy < height; dy++) {
                for (int dx = 0; dx < width; dx++) {
                    int argb = source.getRGB((int) ((u + dx) * source.getWidth() / textureWidth),
                            (int) ((v + dy) * source.getHeight() / textureHeight));
                    paint(x + dx, y + dy, x + dx + 1, y + dy + 1, argb);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("unreadable texture " + texture, e);
        }
    }

    /** Paints a rectangle over what is there, blending by alpha, without recording a call. */
    public void paint(int x1, int y1, int x2, int y2, int color) {
        float alpha = (color >>> 24) / 255.0f;
        for (int y = Math.max(0, Math.min(y1, y2)); y < Math.min(image.getHeight(), Math.max(y1, y2)); y++) {
            for (int x = Math.max(0, Math.min(x1, x2)); x < Math.min(image.getWidth(), Math.max(x1, x2)); x++) {
                int under = image.getRGB(x, y);
                int blended = 0xFF000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int channel = Math.round(((color >> shift) & 0xFF) * alpha + ((under >> shift) & 0xFF) * (1 - alpha));
                    blended |= channel << shift;
                }
                image.setRGB(x, y, blended);
            }
        }
    }
}
