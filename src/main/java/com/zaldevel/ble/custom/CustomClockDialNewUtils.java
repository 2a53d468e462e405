package com.zaldevel.ble.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zaldevel.ble.callback.DialDataCallBack;
import com.zaldevel.ble.custom.colckvff.ImageUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.BleUtils;

/**
 * Custom clock dials: a downloaded dial template with the user's background and a text (time)
 * layer in the user's colour. As the app calls them, the three ints are the red, green and blue
 * of the text colour, the first bitmap is the background and the second the text layer.
 */
public class CustomClockDialNewUtils {
    private static final String TAG = "CustomClockDialNewUtils";

    /**
     * The effect picture: the background with the coloured text layer drawn over it, scaled to
     * the background's size.
     */
    public static Bitmap MyCustomClockUtils(byte[] dialData, int r, int g, int b, Bitmap background, Bitmap text) {
        Bitmap effect = background.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap coloured = MyCustomClockUtils.getNewTextBitmap(text, r, g, b);
        Canvas canvas = new Canvas(effect);
        canvas.drawBitmap(coloured, null, new Rect(0, 0, effect.getWidth(), effect.getHeight()), null);
        return effect;
    }

    /**
     * Builds the dial file and hands it to the callback (null when a part is missing):
     * 1 byte remove-other-custom-dials flag, 3 bytes r, g, b, 4 bytes template length and the
     * template, then the background and the coloured text layer, each as 2 bytes width,
     * 2 bytes height, 4 bytes length and the pixels (background RGB565, text RGB565 followed by
     * its alpha plane). Numbers are little-endian.
     */
    public static void getMyNewCustomClockDialData(boolean isRemoveOtherCustomDials, byte[] dialData, int r, int g, int b,
                                                   Bitmap background, Bitmap text, DialDataCallBack callBack) {
        byte[] data = null;
        if (dialData == null || background == null || text == null) {
            BleLogger.e(TAG, "getMyNewCustomClockDialData() missing template or bitmap");
        } else {
            data = new byte[]{(byte) (isRemoveOtherCustomDials ? 1 : 0), (byte) r, (byte) g, (byte) b};
            data = BleUtils.byteMerger(data, BleUtils.int2Bytes(dialData.length, 4, false));
            data = BleUtils.byteMerger(data, dialData);
            data = BleUtils.byteMerger(data, image(background, ImageUtils.bitmapToRgb565(background)));
            Bitmap coloured = MyCustomClockUtils.getNewTextBitmap(text, r, g, b);
            data = BleUtils.byteMerger(data, image(coloured, HandleAlbumByBerryUtils.toRgb565A8(coloured)));
        }
        if (callBack != null) {
            callBack.onDialData(data);
        }
    }

    /**
     * The text layer in the given colour; see MyCustomClockUtils.getNewTextBitmap.
     */
    public static Bitmap getNewTextBitmap(Bitmap text, int r, int g, int b) {
        return MyCustomClockUtils.getNewTextBitmap(text, r, g, b);
    }

    private static byte[] image(Bitmap bitmap, byte[] pixels) {
        byte[] head = BleUtils.byteMerger(BleUtils.int2Bytes(bitmap.getWidth(), 2, false),
                BleUtils.int2Bytes(bitmap.getHeight(), 2, false));
        head = BleUtils.byteMerger(head, BleUtils.int2Bytes(pixels.length, 4, false));
        return BleUtils.byteMerger(head, pixels);
    }
}
