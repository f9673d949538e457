// Stand-in for the game's image: real ARGB pixels, read and written as PNG through ImageIO.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * The format and the STB flag are ignored and sizes are not checked; the game's image holds
     * native memory instead of a Java array.
     */
    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    /** Copies the width x height rectangle at x, y into target at destX, destY, flipped if asked. */
    public void method_47594(class_1011 target, int x, int y, int destX, int destY, int width, int height,
            boolean flipX, boolean flipY) {
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int sourceX = x + (flipX ? width - 1 - column : column);
                int sourceY = y + (flipY ? height - 1 - row : row);
                target.pixels[(destY + row) * target.width + destX + column] = pixels[sourceY * this.width + sourceX];
            }
        }
    }

    /** Scales the width x height rectangle at x, y to the whole of target (nearest pixel). */
    public void method_4300(int x, int y, int width, int height, class_1011 target) {
        for (int row = 0; row < target.height; row++) {
            for (int column = 0; column < target.width; column++) {
                int sourceX = x + column * width / target.width;
                int sourceY = y + row * height / target.height;
                target.pixels[row * target.width + column] = pixels[sourceY * this.width + sourceX];
            }
        }
    }

    public void method_4325(File file) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ImageIO.write(image, "png", file);
    }

    public static class_1011 method_4309(InputStream input) throws IOException {
        BufferedImage image = ImageIO.read(input);
        if (image == null) {
            throw new IOException("Not an image");
        }
        class_1011 result = new class_1011(class_1012.field_4997, image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, result.width, result.height, result.pixels, 0, result.width);
        return result;
    }

    /**
     * Nothing is freed here; the game's image releases its native memory on close.
     */
    @Override
    public void close() {
    }

    public enum class_1012 {
        field_4997
    }
}
