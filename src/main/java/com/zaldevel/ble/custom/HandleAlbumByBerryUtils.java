package com.zaldevel.ble.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.zaldevel.ble.custom.colckvff.ImageUtils;

/**
 * Image data for Berry watches by platform: toRgb565 for platforms 0 and 4, toRgb565A8 and
 * toRoundRgb565A8 for platform 8.
 */
public class HandleAlbumByBerryUtils {

    /**
     * Platforms 0 and 4: RGB565, 2 bytes per pixel, low byte first, no alpha.
     */
    public static byte[] toRgb565(Bitmap bitmap) {
        return ImageUtils.bitmapToRgb565(bitmap);
    }

    /**
     * Platform 8: RGB565 with alpha (RGB565A8): the RGB565 plane of toRgb565, then one alpha byte
     * per pixel, so transparent parts of the image stay transparent on the watch.
     */
    public static byte[] toRgb565A8(Bitmap bitmap) {
        byte[] color = ImageUtils.bitmapToRgb565(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[color.length + pixels.length];
        System.arraycopy(color, 0, data, 0, color.length);
        for (int i = 0; i < pixels.length; i++) {
            data[color.length + i] = (byte) (pixels[i] >>> 24);
        }
        return data;
    }

    /**
     * Platform 8 contact avatars: the largest centred circle of the image, transparent outside,
     * as toRgb565A8.
     */
    public static byte[] toRoundRgb565A8(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return toRgb565A8(round);
    }
}
