/*
 * Decodes a device capability byte array into device type, protocol version, watch face flags,
 * platform type and album settings. Each field is read in its own try block. If the array is too
 * short for one field, the index error is caught and printed, that field keeps its default, and
 * the later fields are still read. A null array makes every block fail and leaves all defaults.
 */
package com.zaldevel.ble.bean.berry;

import com.zaldevel.ble.utils.BleUtils;

import java.io.Serializable;
import java.util.Arrays;

public class ProtocolBean implements Serializable {

    /**
     * Start as empty strings rather than null, so a short array still yields printable values for
     * these two.
     */
    private String deviceType = "";
    private String protocolVersion = "";
    private boolean isSupportCloudWatchFaceStyle;
    private boolean is24bitColorWatchFace;
    private int platformType;
    private int albumRadius;
    private int albumVersion;

    public ProtocolBean() {
    }

    public int getAlbumRadius() {
        return albumRadius;
    }

    public int getAlbumVersion() {
        return albumVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public boolean isIs24bitColorWatchFace() {
        return is24bitColorWatchFace;
    }

    public boolean isSupportCloudWatchFaceStyle() {
        return isSupportCloudWatchFaceStyle;
    }

    public void setAlbumRadius(int albumRadius) {
        this.albumRadius = albumRadius;
    }

    public void setAlbumVersion(int albumVersion) {
        this.albumVersion = albumVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIs24bitColorWatchFace(boolean is24bitColorWatchFace) {
        this.is24bitColorWatchFace = is24bitColorWatchFace;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setSupportCloudWatchFaceStyle(boolean supportCloudWatchFaceStyle) {
        isSupportCloudWatchFaceStyle = supportCloudWatchFaceStyle;
    }

    @Override
    public String toString() {
        return "ProtocolBean{" +
                "deviceType='" + deviceType + '\'' +
                ", protocolVersion='" + protocolVersion + '\'' +
                ", isSupportCloudWatchFaceStyle=" + isSupportCloudWatchFaceStyle +
                ", is24bitColorWatchFace=" + is24bitColorWatchFace +
                ", platformType=" + platformType +
                ", albumRadius=" + albumRadius +
                ", albumVersion=" + albumVersion +
                '}';
    }

    public ProtocolBean(byte[] value) {
        try {
            // Bytes 0 and 1 form a little-endian 16-bit number written in decimal. For example,
            // value[0]=0x34 and value[1]=0x12 give 0x1234, stored as "4660". The & 0xff keeps each
            // byte unsigned.
            this.deviceType = "" + ((value[1] & 0xff) << 8 | (value[0] & 0xff));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reads bytes 4, 3 and 2 in that order as dotted parts, so value[2]=5, value[3]=1 and
            // value[4]=2 give "2.1.5".
            this.protocolVersion = "" + (value[4] & 0xff) + "." + (value[3] & 0xff) + "." + (value[2] & 0xff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Uses only the first two entries of the array that BleUtils.BinstrToIntArray returns
            // for byte 12; each flag is true only when its entry equals 1.
            int[] ret = BleUtils.BinstrToIntArray(value[12]);
            this.isSupportCloudWatchFaceStyle = ret[0] == 1;
            this.is24bitColorWatchFace = ret[1] == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Takes bytes 10 and 11. copyOfRange pads with zeros if the array ends before byte 12
            // and throws only when the array is shorter than 10 bytes.
            this.albumRadius = BleUtils.byte2Int(Arrays.copyOfRange(value, 10, 12), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The & 0xff reads byte 9 as unsigned, so 0xC8 becomes 200 rather than -56.
            this.platformType = value[9] & 0xff;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Byte 8, also read as unsigned.
            this.albumVersion = value[8] & 0xff;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
