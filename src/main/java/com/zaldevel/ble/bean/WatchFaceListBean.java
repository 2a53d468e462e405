/*
 * Holds one watch face entry reported by the device, built from either of two protobuf item types
 * or filled through setters. The SEWatchFaceItem constructor copies only the id and the current
 * and removable flags, and leaves name, style, images, format and version at null or zero. The
 * SAWatchFaceItem constructor copies every field. Instances are Serializable, so they can be
 * passed between components as whole objects.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.sa_wear.protobuf.SA_WatchFaceProtos;
import com.zh.ble.wear.protobuf.WatchFaceProtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WatchFaceListBean implements Serializable {

    /**
     * True when the device reports this face as the one in use.
     */
    private boolean isCurrent;
    private String id;
    /**
     * The removable flag comes from getCanRemove for SA items and from getIsRemove for SE items.
     */
    private boolean isRemove;

    private String name;
    private String style;//表盘样式
    /**
     * Holds the protobuf enum's int number rather than the enum itself, so callers compare it
     * against those numbers.
     */
    private int supportImageFormat;
    private String backgroundImage;
    /**
     * Stays null unless set by the setter or by the SA constructor, which always leaves a list,
     * possibly an empty one.
     */
    private List<String> backgroundImageList;
    private long versionCode;


    public String getBackgroundImage() {
        return backgroundImage;
    }

    public List<String> getBackgroundImageList() {
        return backgroundImageList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public int getSupportImageFormat() {
        return supportImageFormat;
    }

    public long getVersionCode() {
        return versionCode;
    }


    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isRemove() {
        return isRemove;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBackgroundImageList(List<String> backgroundImageList) {
        this.backgroundImageList = backgroundImageList;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSupportImageFormat(int supportImageFormat) {
        this.supportImageFormat = supportImageFormat;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return "WatchFaceListBean{" +
                "id='" + id + '\'' +
                ", isCurrent=" + isCurrent +
                ", isRemove=" + isRemove +
                ", name='" + name + '\'' +
                ", style='" + style + '\'' +
                ", supportImageFormat=" + supportImageFormat +
                ", backgroundImage='" + backgroundImage + '\'' +
                ", backgroundImageList=" + backgroundImageList +
                ", versionCode=" + versionCode +
                '}';
    }

    public WatchFaceListBean(){

    }
    /**
     * Every field other than id, isCurrent and isRemove stays null, zero or false.
     */
    public WatchFaceListBean(WatchFaceProtos.SEWatchFaceItem bean){
        this.id = bean.getId();
        this.isCurrent = bean.getIsCurrent();
        this.isRemove = bean.getIsRemove();
    }


    public WatchFaceListBean(SA_WatchFaceProtos.SAWatchFaceItem bean) {
        this.id = bean.getId();
        this.isCurrent = bean.getIsCurrent();
        this.isRemove = bean.getCanRemove();
        this.name = bean.getName();
        this.style = bean.getStyle();
        // getNumber turns the enum into its int value, so the built bean holds no protobuf enum
        // types.
        this.supportImageFormat = bean.getSupportImageFormat().getNumber();
        this.backgroundImage = bean.getBackgroundImage();
        this.versionCode = bean.getVersionCode();
        // The list is created before the loop, so an item with no background images gives an empty
        // list instead of null.
        this.backgroundImageList = new ArrayList<>();
        if (bean.getBackgroundImageListCount() > 0) {
            // Copies entries in index order, so for three images the list holds items 0, 1 and 2
            // in the order the message carries them.
            for (int i = 0; i < bean.getBackgroundImageListCount(); i++) {
                backgroundImageList.add(bean.getBackgroundImageList(i));
            }
        }
    }

}
