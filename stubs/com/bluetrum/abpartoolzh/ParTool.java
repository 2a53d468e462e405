/*
 * Stand-in for ParTool of the Bluetrum image library com.bluetrum.abpartoolzh, which no package
 * registry serves. The real tool converts a bitmap into the image format Bluetrum watches read;
 * this stand-in writes a plain format of its own: 2 bytes width, 2 bytes height (low byte
 * first), 1 byte alpha flag, the RGB565 pixels (low byte first) and, with alpha, one alpha byte
 * per pixel.
 */
package com.bluetrum.abpartoolzh;

import android.graphics.Bitmap;

public class ParTool {

    /**
     * The project passes false for the last two flags everywhere; the stand-in ignores them.
     */
    public static byte[] bitmapToPar(Bitmap bitmap, boolean alpha, boolean flag2, boolean flag3) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[5 + pixels.length * (alpha ? 3 : 2)];
        data[0] = (byte) width;
        data[1] = (byte) (width >> 8);
        data[2] = (byte) height;
        data[3] = (byte) (height >> 8);
        data[4] = (byte) (alpha ? 1 : 0);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int rgb565 = (((c >> 16) & 0xff) >> 3) << 11 | (((c >> 8) & 0xff) >> 2) << 5 | (c & 0xff) >> 3;
            data[5 + i * 2] = (byte) rgb565;
            data[6 + i * 2] = (byte) (rgb565 >> 8);
            if (alpha) {
                data[5 + pixels.length * 2 + i] = (byte) (c >>> 24);
            }
        }
        return data;
    }
}
