/*
 * Holds the result of parsing fitness data, with the code, output JSON and message exposed as
 * public fields.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

public class BerryFitnessParsingResultBean implements Serializable {

    /**
     *{@link #resultCode}
     */

    public static final int RESULT_CODE_SUCCESS=0;
    public static final int RESULT_CODE_FAILED=-1;
    /**
     * A new instance starts at 0, which equals RESULT_CODE_SUCCESS, until a caller sets it.
     */
    public int resultCode;
    /**
     * Both strings start empty rather than null.
     */
    public String json = "";
    public String msg = "";

    @Override
    public String toString() {
        return "BerryFitnessParsingResultBean{" +
                "resultCode=" + resultCode +
                ", json='" + json + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
