/*
 * Describes one function entry by id, position and enabled flag, set directly or copied from a
 * protobuf SEWidget.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.MicroFunctionProtos;
import java.io.Serializable;

/**
 * One entry of the watch's widget, application, quick widget or sport lists, in display order.
 */
public class WidgetBean implements Serializable {
    public int functionId;
    /**
     * Holds the position only; this class never sorts, so a list's order matches display order
     * only if the caller sorts by this value.
     */
    public int sortIndex;
    public boolean isEnable;

    public WidgetBean() {
    }

    public WidgetBean(int functionId, int sortIndex, boolean isEnable) {
        this.functionId = functionId;
        this.sortIndex = sortIndex;
        this.isEnable = isEnable;
    }

    public WidgetBean(MicroFunctionProtos.SEWidget widget) {
        this.functionId = widget.getFunctionId();
        this.sortIndex = widget.getSortIndex();
        this.isEnable = widget.getIsEnable();
    }

    @Override
    public String toString() {
        return "WidgetBean{" +
                "functionId=" + functionId +
                ", sortIndex=" + sortIndex +
                ", isEnable=" + isEnable +
                '}';
    }
}
