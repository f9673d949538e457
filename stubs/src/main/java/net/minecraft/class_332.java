// Stand-in for the draw context: no pixels, it keeps a line for each thing drawn (texts, fills,
// images with the part of the texture shown, and widgets with their places), which the stand-in
// game prints on `screen`.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        drawn.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, argb));
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int rgb, boolean shadow) {
        drawn.add(String.format("text %d,%d \"%s\"", x, y, text.getString()));
        return x + textRenderer.method_27525(text);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    public void method_44380() {
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        // The part of the texture drawn, as fractions of its size: past 1 it wraps, under 1 it is a crop.
        drawn.add(String.format(Locale.ROOT, "image %s %d,%d %dx%d uv %.2f,%.2f-%.2f,%.2f", texture, x, y, width, height,
                u / textureWidth, v / textureHeight, (u + width) / textureWidth, (v + height) / textureHeight));
    }

    void widget(int x, int y, int width, int height, class_2561 label) {
        drawn.add(String.format("widget %d,%d %dx%d \"%s\"", x, y, width, height, label.getString()));
    }
}
