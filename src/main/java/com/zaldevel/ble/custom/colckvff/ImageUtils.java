package com.zaldevel.ble.custom.colckvff;

import android.graphics.Bitmap;

import net.jpountz.lz4.LZ4Factory;

/**
 * Pixel conversions for the images sent to the watch. Pixels are read row by row from the top
 * left; colour formats are those of the LVGL watch platforms (RGB565 little-endian, RGB888 as
 * blue, green, red).
 */
public class ImageUtils {

    /**
     * The bitmap's pixels as A, R, G, B bytes each, whatever its config: two bitmaps with the same
     * pixels give the same bytes (and MD5).
     */
    public static byte[] getBitmapBytes(Bitmap bitmap) {
        int[] pixels = pixels(bitmap);
        byte[] bytes = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            bytes[i * 4] = (byte) (c >>> 24);
            bytes[i * 4 + 1] = (byte) (c >> 16);
            bytes[i * 4 + 2] = (byte) (c >> 8);
            bytes[i * 4 + 3] = (byte) c;
        }
        return bytes;
    }

    /**
     * 2 bytes per pixel, 5 bits red, 6 green, 5 blue, low byte first. Alpha is dropped.
     */
    public static byte[] bitmapToRgb565(Bitmap bitmap) {
        int[] pixels = pixels(bitmap);
        byte[] bytes = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int rgb565 = toRgb565(pixels[i]);
            bytes[i * 2] = (byte) rgb565;
            bytes[i * 2 + 1] = (byte) (rgb565 >> 8);
        }
        return bytes;
    }

    /**
     * 3 bytes per pixel: blue, green, red. Alpha is dropped.
     */
    public static byte[] bitmapToRgb888(Bitmap bitmap) {
        int[] pixels = pixels(bitmap);
        byte[] bytes = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            bytes[i * 3] = (byte) c;
            bytes[i * 3 + 1] = (byte) (c >> 8);
            bytes[i * 3 + 2] = (byte) (c >> 16);
        }
        return bytes;
    }

    /**
     * One LZ4 block (no frame header); the reader must know the uncompressed size, which the
     * image header gives (width, height, stride).
     */
    public static byte[] compressLz4(byte[] data) {
        return LZ4Factory.fastestJavaInstance().fastCompressor().compress(data);
    }

    /**
     * The 16-bit RGB565 value of an ARGB colour.
     */
    public static int toRgb565(int argb) {
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = argb & 0xff;
        return ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
    }

    static int[] pixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
