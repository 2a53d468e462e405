package com.zaldevel.ble.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.gson.Gson;
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean;
import com.zaldevel.ble.bean.diydial.NewZhDiyDialBean;
import com.zaldevel.ble.bean.diydial.OldDiyParamsBean;
import com.zaldevel.ble.callback.DiyDialDataCallBack;
import com.zaldevel.ble.callback.DiyDialPreviewCallBack;
import com.zaldevel.ble.custom.colckvff.ImageUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.BleUtils;
import com.zaldevel.ble.utils.MD5Utils;

import java.util.List;
import java.util.Locale;

/**
 * DIY dials: a background, an overlay and a style (pointer hands or number font) that the user
 * picks, turned into a preview picture and into the dial file the watch installs.
 * <p>
 * The dial file is a run of sections: 1 byte section type, 4 bytes length (low byte first), the
 * payload. Images are 2 bytes width, 2 bytes height and their pixels: RGB565 for opaque layers
 * (background, scale), RGB565 with an alpha plane for layers drawn over them (overlay, hands,
 * numbers); see HandleAlbumByBerryUtils.toRgb565 and toRgb565A8.
 */
public class DiyDialUtils {
    private static final String TAG = "DiyDialUtils";

    public static final int SECTION_BACKGROUND = 1;
    public static final int SECTION_OVERLAY = 2;
    public static final int SECTION_POINTER = 3;
    public static final int SECTION_NUMBER = 4;
    public static final int SECTION_NUMBER_COLOR = 5;
    public static final int SECTION_SCALE = 6;
    public static final int SECTION_HOUR = 7;
    public static final int SECTION_MINUTE = 8;
    public static final int SECTION_MINUTE_AT = 9;
    public static final int SECTION_CONFIG = 10;
    public static final int SECTION_STYLE_IMAGE = 11;

    /**
     * "#FF8000", "FF8000" or "0xFF8000" as {255, 128, 0}; text that is no colour gives white.
     */
    public static int[] getColorByRGBValue(String hex) {
        try {
            String digits = hex.trim().replace("#", "").replaceFirst("^0[xX]", "");
            int rgb = (int) Long.parseLong(digits, 16);
            return new int[]{(rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff};
        } catch (Exception e) {
            return new int[]{255, 255, 255};
        }
    }

    /**
     * The colour as the config stores it: "#RRGGBB".
     */
    private static String getRGBValueByColor(int[] rgb) {
        return String.format(Locale.ROOT, "#%02X%02X%02X", rgb[0], rgb[1], rgb[2]);
    }

    /**
     * MD5 of a pointer or number bin as sent; the watch reports the same value per file.
     */
    public static String getDiyBinBytesMd5(byte[] binData) {
        return MD5Utils.getMD5String(binData);
    }

    /**
     * MD5 of an overlay or number image's pixels, as stored in the config when it is sent.
     */
    public static String getDiyBitmapMd5String(Bitmap bitmap) {
        return MD5Utils.getMD5String(ImageUtils.getBitmapBytes(bitmap));
    }

    /**
     * The DIY dial description (JSON built from the server's dial info) as a bean.
     */
    public static NewZhDiyDialBean getZhDiyDialBeanByJson(String jsonString) {
        return new Gson().fromJson(jsonString, NewZhDiyDialBean.class);
    }

    /**
     * The default config of a DIY dial, from its JSON description.
     */
    public static DiyWatchFaceConfigBean getDefDiyWatchFaceConfig(String json) {
        return new Gson().fromJson(json, DiyWatchFaceConfigBean.class);
    }

    /**
     * Preview: background, overlay, then the chosen style (hands, or numbers in their colour),
     * each scaled to the background.
     */
    public static void getNewPreviewBitmap(NewDiyParamsBean bean, DiyDialPreviewCallBack callBack) {
        if (bean == null || bean.getBackground() == null) {
            callBack.onError("getNewPreviewBitmap() no background");
            return;
        }
        Bitmap style = bean.getPointerImg();
        if (style == null && bean.getNumberImg() != null) {
            int[] rgb = bean.getNumberColor();
            if (rgb == null) {
                callBack.onError("getNewPreviewBitmap() no number color");
                return;
            }
            style = MyCustomClockUtils.getNewTextBitmap(bean.getNumberImg(), rgb[0], rgb[1], rgb[2]);
        }
        callBack.onDialPreview(compose(bean.getBackground(), bean.getOverlay(), style));
    }

    /**
     * When the watch already holds the chosen overlay and style (their MD5s are among the files
     * of the config) and no new background is given, only the config changes: its used file
     * numbers point at them and onChangeConfig gets it. Otherwise the dial file is built and
     * onDialData gets it with the config.
     */
    public static void getNewDiyDialData(NewDiyParamsBean bean, DiyDialDataCallBack callBack) {
        DiyWatchFaceConfigBean config = bean == null ? null : bean.getConfigBean();
        if (config == null) {
            callBack.onError("getNewDiyDialData() no config");
            return;
        }
        String overlayMd5 = bean.getOverlay() == null ? null : getDiyBitmapMd5String(bean.getOverlay());
        String pointerMd5 = bean.getPointerData() == null ? null : getDiyBinBytesMd5(bean.getPointerData());
        String numberMd5 = bean.getNumberImg() == null ? null : getDiyBitmapMd5String(bean.getNumberImg());
        String colorHex = bean.getNumberColor() == null ? null : getRGBValueByColor(bean.getNumberColor());

        Integer overlayFile = null;
        if (overlayMd5 != null && config.getBackgroundFileConfig() != null && config.getBackgroundFileConfig().getWatchFaceFiles() != null) {
            for (var f : config.getBackgroundFileConfig().getWatchFaceFiles()) {
                if (overlayMd5.equals(f.getBackgroundOverlayMd5())) {
                    overlayFile = f.getFileNumber();
                }
            }
        }
        Integer pointerFile = null;
        if (pointerMd5 != null && config.getPointerFileConfig() != null && config.getPointerFileConfig().getWatchFaceFiles() != null) {
            for (var f : config.getPointerFileConfig().getWatchFaceFiles()) {
                if (pointerMd5.equals(f.getFileMd5())) {
                    pointerFile = f.getFileNumber();
                }
            }
        }
        Integer numberFile = null;
        if (numberMd5 != null && config.getNumberFileConfig() != null && config.getNumberFileConfig().getWatchFaceFiles() != null) {
            for (var f : config.getNumberFileConfig().getWatchFaceFiles()) {
                if (numberMd5.equals(f.getNumberLocationMd5()) && colorHex != null && colorHex.equalsIgnoreCase(f.getNumberColorHex())) {
                    numberFile = f.getFileNumber();
                }
            }
        }
        boolean onWatch = bean.getBackground() == null
                && (overlayMd5 == null || overlayFile != null)
                && (pointerMd5 == null || pointerFile != null)
                && (numberMd5 == null || numberFile != null);
        if (onWatch) {
            if (overlayFile != null) {
                config.getBackgroundFileConfig().setUsedFileNumber(overlayFile);
            }
            if (pointerFile != null) {
                config.getPointerFileConfig().setUsedFileNumber(pointerFile);
            }
            if (numberFile != null) {
                config.getNumberFileConfig().setUsedFileNumber(numberFile);
            }
            callBack.onChangeConfig(config);
            return;
        }

        byte[] data = new byte[0];
        if (bean.getBackground() != null) {
            data = section(data, SECTION_BACKGROUND, image(bean.getBackground(), false));
        }
        if (bean.getOverlay() != null) {
            data = section(data, SECTION_OVERLAY, image(bean.getOverlay(), true));
        }
        if (bean.getPointerData() != null) {
            data = section(data, SECTION_POINTER, bean.getPointerData());
        }
        if (bean.getNumberImg() != null) {
            data = section(data, SECTION_STYLE_IMAGE, image(bean.getNumberImg(), true));
        }
        if (bean.getNumberData() != null) {
            data = section(data, SECTION_NUMBER, bean.getNumberData());
        }
        if (bean.getNumberColor() != null) {
            int[] rgb = bean.getNumberColor();
            data = section(data, SECTION_NUMBER_COLOR, new byte[]{(byte) rgb[0], (byte) rgb[1], (byte) rgb[2]});
        }
        callBack.onDialData(bean.getDiyDialId(), data, config);
    }

    /**
     * Preview of an older DIY dial: background with the style picture over it.
     */
    public static void getOldPreviewBitmap(OldDiyParamsBean bean, DiyDialPreviewCallBack callBack) {
        if (bean == null || bean.getBackground() == null) {
            callBack.onError("getOldPreviewBitmap() no background");
            return;
        }
        callBack.onDialPreview(compose(bean.getBackground(), null, bean.getStyleImg()));
    }

    /**
     * Dial file of an older DIY dial: background, style picture and style bin.
     */
    public static void getOldDiyDialData(OldDiyParamsBean bean, DiyDialDataCallBack callBack) {
        if (bean == null || bean.getBackground() == null || bean.getConfigBean() == null) {
            callBack.onError("getOldDiyDialData() no background or config");
            return;
        }
        byte[] data = section(new byte[0], SECTION_BACKGROUND, image(bean.getBackground(), false));
        if (bean.getStyleImg() != null) {
            data = section(data, SECTION_STYLE_IMAGE, image(bean.getStyleImg(), true));
        }
        if (bean.getStyleData() != null) {
            data = section(data, SECTION_POINTER, bean.getStyleData());
        }
        callBack.onDialData(bean.getDiyDialId(), data, bean.getConfigBean());
    }

    /**
     * Simple number dial: background, the scale pictures, the hour and minute digit bins, where
     * each minute digit stands ({x, y} pairs) and the dial's config text. dialCls names the dial
     * and becomes its id.
     */
    public static void getSimpleNumberDiyDialData(List<Bitmap> scaleCoordinates, Bitmap background, String dialConfig,
                                                  byte[] hour, byte[] minute, List<int[]> minuteAt,
                                                  DiyWatchFaceConfigBean diyWatchFaceConfigBean, String dialCls,
                                                  DiyDialDataCallBack callBack) {
        if (background == null || hour == null || minute == null) {
            callBack.onError("getSimpleNumberDiyDialData() missing background or digits");
            return;
        }
        byte[] data = section(new byte[0], SECTION_BACKGROUND, image(background, false));
        if (scaleCoordinates != null) {
            for (Bitmap scale : scaleCoordinates) {
                data = section(data, SECTION_SCALE, image(scale, false));
            }
        }
        data = section(data, SECTION_HOUR, hour);
        data = section(data, SECTION_MINUTE, minute);
        if (minuteAt != null) {
            byte[] at = new byte[0];
            for (int[] xy : minuteAt) {
                at = BleUtils.byteMerger(at, BleUtils.int2Bytes(xy[0], 2, false));
                at = BleUtils.byteMerger(at, BleUtils.int2Bytes(xy[1], 2, false));
            }
            data = section(data, SECTION_MINUTE_AT, at);
        }
        if (dialConfig != null) {
            data = section(data, SECTION_CONFIG, BleUtils.string2Bytes(dialConfig));
        }
        callBack.onDialData(dialCls, data, diyWatchFaceConfigBean);
    }

    /**
     * Simple pointer dial: the background pictures, the hand picture and the hour and minute hand
     * bins. The check code verifyData identifies the dial and becomes its id.
     */
    public static void getSimplePointerDiyDialData(List<Bitmap> background, Bitmap pointImage, byte[] hour, byte[] minute,
                                                   DiyWatchFaceConfigBean config, String verifyData,
                                                   DiyDialDataCallBack callBack) {
        if (background == null || background.isEmpty() || hour == null || minute == null) {
            callBack.onError("getSimplePointerDiyDialData() missing background or hands");
            return;
        }
        byte[] data = new byte[0];
        for (Bitmap b : background) {
            data = section(data, SECTION_BACKGROUND, image(b, false));
        }
        if (pointImage != null) {
            data = section(data, SECTION_STYLE_IMAGE, image(pointImage, true));
        }
        data = section(data, SECTION_HOUR, hour);
        data = section(data, SECTION_MINUTE, minute);
        callBack.onDialData(verifyData, data, config);
    }

    private static Bitmap compose(Bitmap background, Bitmap overlay, Bitmap style) {
        Bitmap preview = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(preview);
        Rect all = new Rect(0, 0, preview.getWidth(), preview.getHeight());
        if (overlay != null) {
            canvas.drawBitmap(overlay, null, all, null);
        }
        if (style != null) {
            canvas.drawBitmap(style, null, all, null);
        }
        BleLogger.d(TAG, "preview " + preview.getWidth() + "x" + preview.getHeight());
        return preview;
    }

    private static byte[] image(Bitmap bitmap, boolean withAlpha) {
        byte[] head = BleUtils.byteMerger(BleUtils.int2Bytes(bitmap.getWidth(), 2, false),
                BleUtils.int2Bytes(bitmap.getHeight(), 2, false));
        return BleUtils.byteMerger(head, withAlpha ? HandleAlbumByBerryUtils.toRgb565A8(bitmap) : HandleAlbumByBerryUtils.toRgb565(bitmap));
    }

    private static byte[] section(byte[] data, int type, byte[] payload) {
        byte[] head = BleUtils.byteMerger(new byte[]{(byte) type}, BleUtils.int2Bytes(payload.length, 4, false));
        return BleUtils.byteMerger(data, BleUtils.byteMerger(head, payload));
    }
}
