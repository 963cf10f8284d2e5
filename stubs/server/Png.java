// Replacement-server placeholder images: draws the PNG files the replacement server hands out in
// place of real artwork (widget theme parts, digit images, profile avatars). Pixels only, no fonts,
// so it works on a headless JVM.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Solid-colour PNGs with optional seven-segment digits or a disc. */
final class Png {

    /** Segments a..g of each digit: top, upper right, lower right, bottom, lower left, upper left, middle. */
    private static final String[] SEGMENTS = {
            "abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    private final int[] pixels;
    private final int width;
    private final int height;

    Png(int width, int height, int background) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
        fill(0, 0, width, height, background);
    }

    /** Draws the digits side by side, as large as the image allows, in the given colour. */
    Png digits(String digits, int colour) {
        int count = digits.length();
        int cellWidth = width / count;
        int digitHeight = height * 4 / 5;
        int digitWidth = Math.min(cellWidth * 3 / 4, digitHeight / 2 + 4);
        int top = (height - digitHeight) / 2;
        for (int i = 0; i < count; i++) {
            int left = i * cellWidth + (cellWidth - digitWidth) / 2;
            digit(digits.charAt(i) - '0', left, top, digitWidth, digitHeight, colour);
        }
        return this;
    }

    /** Draws a disc centred in the image. */
    Png disc(int colour) {
        int r = Math.min(width, height) * 2 / 5;
        int cx = width / 2;
        int cy = height / 2;
        for (int y = cy - r; y <= cy + r; y++) {
            for (int x = cx - r; x <= cx + r; x++) {
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
                    pixels[y * width + x] = colour;
                }
            }
        }
        return this;
    }

    byte[] bytes() throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void digit(int value, int x, int y, int w, int h, int colour) {
        int t = Math.max(2, w / 5);
        int half = h / 2;
        String on = SEGMENTS[value];
        if (on.indexOf('a') >= 0) fill(x, y, w, t, colour);
        if (on.indexOf('b') >= 0) fill(x + w - t, y, t, half, colour);
        if (on.indexOf('c') >= 0) fill(x + w - t, y + half, t, h - half, colour);
        if (on.indexOf('d') >= 0) fill(x, y + h - t, w, t, colour);
        if (on.indexOf('e') >= 0) fill(x, y + half, t, h - half, colour);
        if (on.indexOf('f') >= 0) fill(x, y, t, half, colour);
        if (on.indexOf('g') >= 0) fill(x, y + half - t / 2, w, t, colour);
    }

    private void fill(int x, int y, int w, int h, int colour) {
        for (int row = Math.max(0, y); row < Math.min(height, y + h); row++) {
            for (int col = Math.max(0, x); col < Math.min(width, x + w); col++) {
                pixels[row * width + col] = colour;
            }
        }
    }

    /** The colour scaled towards black (factor below 1) or white (above 1). */
    static int shade(int colour, double factor) {
        int r = (colour >> 16) & 0xff;
        int g = (colour >> 8) & 0xff;
        int b = colour & 0xff;
        if (factor <= 1) {
            r = (int) (r * factor);
            g = (int) (g * factor);
            b = (int) (b * factor);
        } else {
            double toWhite = factor - 1;
            r = (int) (r + (255 - r) * toWhite);
            g = (int) (g + (255 - g) * toWhite);
            b = (int) (b + (255 - b) * toWhite);
        }
        return (Math.min(255, r) << 16) | (Math.min(255, g) << 8) | Math.min(255, b);
    }
}
