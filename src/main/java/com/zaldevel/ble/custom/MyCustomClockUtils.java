package com.zaldevel.ble.custom;

import android.graphics.Bitmap;

/**
 * Colouring of the text layer of a custom clock dial.
 */
public class MyCustomClockUtils {

    /**
     * A copy of the text bitmap in the chosen colour: each pixel's red, green and blue are scaled
     * by r, g and b (0-255), its alpha is kept. White text on a transparent ground thus becomes
     * text of exactly (r, g, b).
     */
    public static Bitmap getNewTextBitmap(Bitmap textBitmap, int r, int g, int b) {
        int width = textBitmap.getWidth();
        int height = textBitmap.getHeight();
        int[] pixels = new int[width * height];
        textBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int nr = ((c >> 16) & 0xff) * r / 255;
            int ng = ((c >> 8) & 0xff) * g / 255;
            int nb = (c & 0xff) * b / 255;
            pixels[i] = (c & 0xff000000) | (nr << 16) | (ng << 8) | nb;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
