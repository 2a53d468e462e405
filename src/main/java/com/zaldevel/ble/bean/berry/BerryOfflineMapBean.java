/*
 * Lists the offline maps on the watch as MapInfo name-and-size pairs, in a list that starts empty.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline maps the watch holds.
 */
public class BerryOfflineMapBean implements Serializable {
    /**
     * Empty rather than null, so a watch with no maps prints mapInfos=[].
     */
    public List<MapInfo> mapInfos = new ArrayList<>();

    public BerryOfflineMapBean() {
    }

    /**
     * One offline map on the watch.
     */
    public static class MapInfo implements Serializable {
        public String mapName;
        /**
         * Held as a long, so sizes above Integer.MAX_VALUE fit; this class does not fix the unit.
         */
        public long mapSize;

        public MapInfo() {
        }

        public MapInfo(String mapName, long mapSize) {
            this.mapName = mapName;
            this.mapSize = mapSize;
        }

        @Override
        public String toString() {
            return "MapInfo{" +
                    "mapName=" + mapName +
                    ", mapSize=" + mapSize +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "BerryOfflineMapBean{" +
                "mapInfos=" + mapInfos +
                '}';
    }
}
