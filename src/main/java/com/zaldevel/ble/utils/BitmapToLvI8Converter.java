package com.zaldevel.ble.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts a bitmap to the 8-bit indexed image the LVGL watch platforms draw (I8): a palette of
 * 256 colours, 4 bytes each in the order blue, green, red, alpha, and one palette index per
 * pixel, row by row (stride = width). A bitmap with at most 256 colours keeps them exactly;
 * otherwise the colours are reduced by median cut.
 */
public class BitmapToLvI8Converter {
    private static final int PALETTE_SIZE = 256;

    public static class LvI8Result {
        /**
         * 256 entries of B, G, R, A (1024 bytes); unused entries are 0.
         */
        public byte[] paletteData;
        /**
         * width * height palette indices.
         */
        public byte[] indexData;
    }

    public static LvI8Result convertToLvI8(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Distinct colours and how often each occurs.
        Map<Integer, Integer> counts = new HashMap<>();
        for (int p : pixels) {
            counts.merge(p, 1, Integer::sum);
        }
        int[] colors = new int[counts.size()];
        int[] weights = new int[counts.size()];
        int n = 0;
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            colors[n] = e.getKey();
            weights[n] = e.getValue();
            n++;
        }

        // Palette entry of each distinct colour.
        Map<Integer, Integer> indexOf = new HashMap<>();
        int[] palette = new int[PALETTE_SIZE];
        if (colors.length <= PALETTE_SIZE) {
            for (int i = 0; i < colors.length; i++) {
                palette[i] = colors[i];
                indexOf.put(colors[i], i);
            }
        } else {
            List<int[]> boxes = medianCut(colors, weights);
            for (int b = 0; b < boxes.size(); b++) {
                int[] box = boxes.get(b);
                long a = 0, r = 0, g = 0, bl = 0, total = 0;
                for (int i : box) {
                    int c = colors[i];
                    long w = weights[i];
                    a += ((c >>> 24) & 0xff) * w;
                    r += ((c >> 16) & 0xff) * w;
                    g += ((c >> 8) & 0xff) * w;
                    bl += (c & 0xff) * w;
                    total += w;
                    indexOf.put(c, b);
                }
                palette[b] = (int) (a / total) << 24 | (int) (r / total) << 16
                        | (int) (g / total) << 8 | (int) (bl / total);
            }
        }

        LvI8Result result = new LvI8Result();
        result.paletteData = new byte[PALETTE_SIZE * 4];
        for (int i = 0; i < PALETTE_SIZE; i++) {
            int c = palette[i];
            result.paletteData[i * 4] = (byte) c;
            result.paletteData[i * 4 + 1] = (byte) (c >> 8);
            result.paletteData[i * 4 + 2] = (byte) (c >> 16);
            result.paletteData[i * 4 + 3] = (byte) (c >>> 24);
        }
        result.indexData = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            result.indexData[i] = (byte) (int) indexOf.get(pixels[i]);
        }
        return result;
    }

    /**
     * Splits the colours into PALETTE_SIZE boxes: each step halves, at its weighted median, the
     * box with the widest channel range, along that channel. Returns the colour indices of each
     * box.
     */
    private static List<int[]> medianCut(int[] colors, int[] weights) {
        List<int[]> boxes = new ArrayList<>();
        int[] all = new int[colors.length];
        for (int i = 0; i < all.length; i++) {
            all[i] = i;
        }
        boxes.add(all);
        // Widest channel range of each box and that channel, worked out once per box.
        List<int[]> spans = new ArrayList<>();
        spans.add(widest(colors, all));
        while (boxes.size() < PALETTE_SIZE) {
            int best = -1;
            int bestRange = 0;
            for (int b = 0; b < boxes.size(); b++) {
                if (spans.get(b)[0] > bestRange) {
                    bestRange = spans.get(b)[0];
                    best = b;
                }
            }
            if (best < 0) {
                break;
            }
            final int ch = spans.get(best)[1];
            int[] box = boxes.get(best);
            Integer[] sorted = new Integer[box.length];
            for (int i = 0; i < box.length; i++) {
                sorted[i] = box[i];
            }
            Arrays.sort(sorted, (x, y) -> Integer.compare(channel(colors[x], ch), channel(colors[y], ch)));
            long total = 0;
            for (int i : box) {
                total += weights[i];
            }
            long acc = 0;
            int cut = 1;
            for (int i = 0; i < sorted.length - 1; i++) {
                acc += weights[sorted[i]];
                cut = i + 1;
                if (acc * 2 >= total) {
                    break;
                }
            }
            int[] low = new int[cut];
            int[] high = new int[sorted.length - cut];
            for (int i = 0; i < sorted.length; i++) {
                if (i < cut) {
                    low[i] = sorted[i];
                } else {
                    high[i - cut] = sorted[i];
                }
            }
            boxes.set(best, low);
            spans.set(best, widest(colors, low));
            boxes.add(high);
            spans.add(widest(colors, high));
        }
        return boxes;
    }

    /**
     * {range, channel} of the channel with the widest range in the box; range 0 for a box of one
     * colour, which is never split.
     */
    private static int[] widest(int[] colors, int[] box) {
        int bestRange = 0;
        int bestChannel = 0;
        for (int ch = 0; ch < 4; ch++) {
            int min = 255, max = 0;
            for (int i : box) {
                int v = channel(colors[i], ch);
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            if (max - min > bestRange) {
                bestRange = max - min;
                bestChannel = ch;
            }
        }
        return new int[]{bestRange, bestChannel};
    }

    /**
     * Channel 0 alpha, 1 red, 2 green, 3 blue.
     */
    private static int channel(int color, int ch) {
        return (color >>> (24 - 8 * ch)) & 0xff;
    }
}
