package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.WatchFaceProtos;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Editable parts of a DIY watch face: background, hands, time position, colour and the function
 * shown at each position.
 */
public class DiyWatchFaceConfigBean implements Serializable {
    public String id;
    public int backgroundId;
    public int pointerId;
    public int timePosition;
    public int color;
    public List<FunctionsConfig> functionsConfigs = new ArrayList<>();

    public DiyWatchFaceConfigBean() {
    }

    public DiyWatchFaceConfigBean(WatchFaceProtos.SEWatchFaceConfig config) {
        this.id = config.getId();
        this.backgroundId = config.getBackgroundId();
        this.pointerId = config.getPointerId();
        this.timePosition = config.getTimePosition();
        this.color = config.getColor();
        for (WatchFaceProtos.SEWatchFaceConfig.SEFunctionsConfig item : config.getFunctionsConfigList()) {
            this.functionsConfigs.add(new FunctionsConfig(item.getPosition(), item.getTypeChoose()));
        }
    }

    /**
     * The function (typeChoose) shown at one position of the face.
     */
    public static class FunctionsConfig implements Serializable {
        public int position;
        public int typeChoose;

        public FunctionsConfig() {
        }

        public FunctionsConfig(int position, int typeChoose) {
            this.position = position;
            this.typeChoose = typeChoose;
        }

        @Override
        public String toString() {
            return "FunctionsConfig{" +
                    "position=" + position +
                    ", typeChoose=" + typeChoose +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DiyWatchFaceConfigBean{" +
                "id=" + id +
                ", backgroundId=" + backgroundId +
                ", pointerId=" + pointerId +
                ", timePosition=" + timePosition +
                ", color=" + color +
                ", functionsConfigs=" + functionsConfigs +
                '}';
    }
}
