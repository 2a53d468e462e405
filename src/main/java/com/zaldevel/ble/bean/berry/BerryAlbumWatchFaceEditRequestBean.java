/*
 * Describes a request to edit an album watch face, in one of two forms chosen by constructor. The
 * single-image form sets one background MD5 and size. The carousel form sets lists of MD5s and
 * sizes plus a switch style. Fields that belong to the other form are left null or zero. Both
 * forms carry the face id, the style and whether the face should become current.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;
import java.util.List;

public class BerryAlbumWatchFaceEditRequestBean implements Serializable {
    private String id;
    /**
     * Defaults to true, so a bean made with the no-arg constructor asks for the face to become
     * current unless setSetCurrent(false) is called.
     */
    private boolean setCurrent = true;
    private String style;//表盘样式
    private String backgroundImageMD5;//若非照片轮播，传已上传的背景图MD5值
    private int backgroundImageSize;//若非照片轮播，传已上传的背景图大小
    /**
     * This list and backgroundImageSizes are stored as given, with no check that their lengths
     * match.
     */
    private List<String> backgroundImageMD5s;//若是照片轮播，传已上传的轮播背景图MD5值列表
    private List<Integer> backgroundImageSizes;//若是照片轮播，传已上传的轮播背景图大小列表
    /**
     * Stays 0 in the no-arg and single-image forms.
     */
    private int imageSwitchStyle;//轮播样式

    public BerryAlbumWatchFaceEditRequestBean() {
    }

    /**
     * Single-image form: backgroundImageMD5s and backgroundImageSizes stay null and
     * imageSwitchStyle stays 0.
     */
    public BerryAlbumWatchFaceEditRequestBean(String id, boolean setCurrent, String backgroundImageMD5, int backgroundImageSize, String style) {
        this.id = id;
        this.setCurrent = setCurrent;
        this.backgroundImageMD5 = backgroundImageMD5;
        this.backgroundImageSize = backgroundImageSize;
        this.style = style;
    }

    /**
     * Carousel form: backgroundImageMD5 stays null and backgroundImageSize stays 0. Both lists are
     * stored by reference, not copied.
     */
    public BerryAlbumWatchFaceEditRequestBean(String id, boolean setCurrent, List<String> backgroundImageMD5s, List<Integer> backgroundImageSizes, String style, int imageSwitchStyle) {
        this.id = id;
        this.setCurrent = setCurrent;
        this.style = style;
        this.backgroundImageMD5s = backgroundImageMD5s;
        this.backgroundImageSizes = backgroundImageSizes;
        this.imageSwitchStyle = imageSwitchStyle;
    }

    public String getBackgroundImageMD5() {
        return backgroundImageMD5;
    }

    public List<String> getBackgroundImageMD5s() {
        return backgroundImageMD5s;
    }

    public int getBackgroundImageSize() {
        return backgroundImageSize;
    }

    public List<Integer> getBackgroundImageSizes() {
        return backgroundImageSizes;
    }

    public String getId() {
        return id;
    }

    public int getImageSwitchStyle() {
        return imageSwitchStyle;
    }

    public String getStyle() {
        return style;
    }

    public boolean isSetCurrent() {
        return setCurrent;
    }

    public void setBackgroundImageMD5(String backgroundImageMD5) {
        this.backgroundImageMD5 = backgroundImageMD5;
    }

    public void setBackgroundImageMD5s(List<String> backgroundImageMD5s) {
        this.backgroundImageMD5s = backgroundImageMD5s;
    }

    public void setBackgroundImageSize(int backgroundImageSize) {
        this.backgroundImageSize = backgroundImageSize;
    }

    public void setBackgroundImageSizes(List<Integer> backgroundImageSizes) {
        this.backgroundImageSizes = backgroundImageSizes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageSwitchStyle(int imageSwitchStyle) {
        this.imageSwitchStyle = imageSwitchStyle;
    }

    public void setSetCurrent(boolean setCurrent) {
        this.setCurrent = setCurrent;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public String toString() {
        return "BerryAlbumWatchFaceEditRequestBean{" +
                "id='" + id + '\'' +
                ", setCurrent=" + setCurrent +
                ", style='" + style + '\'' +
                ", backgroundImageMD5='" + backgroundImageMD5 + '\'' +
                ", backgroundImageSize=" + backgroundImageSize +
                ", backgroundImageMD5s=" + backgroundImageMD5s +
                ", backgroundImageSizes=" + backgroundImageSizes +
                ", imageSwitchStyle=" + imageSwitchStyle +
                '}';
    }
}
