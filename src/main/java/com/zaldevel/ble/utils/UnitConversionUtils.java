package com.zaldevel.ble.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Unit conversion and number formatting for sport values.
 */
public class UnitConversionUtils {
    /**
     * Metres in one mile.
     */
    private static final double METERS_PER_MILE = 1609.344;

    /**
     * Two decimals, half up: 3.14159 gives "3.14", 2.005 gives "2.01", 5 gives "5.00".
     */
    public static String bigDecimalFormat(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Whole metres, rounded: 5 miles gives 8047.
     */
    public static int milesToMeters(int miles) {
        return (int) Math.round(miles * METERS_PER_MILE);
    }
}
