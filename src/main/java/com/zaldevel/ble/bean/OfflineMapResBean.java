/*
 * Bundles an offline map's name with its files for the watch. Unlike the other beans, its fields
 * are private and reached through getters and setters. Each MapFile pairs a file name with its
 * bytes.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An offline map sent to the watch: its name and files.
 */
public class OfflineMapResBean implements Serializable {
    public OfflineMapResBean() {
    }

    private String mapName;
    /**
     * Starts as an empty list, but the two-argument constructor and setMapFiles replace it with
     * whatever list is passed, null included. The getter hands out that same list, not a copy.
     */
    private List<MapFile> mapFiles = new ArrayList<>();

    public OfflineMapResBean(String mapName, List<MapFile> mapFiles) {
        this.mapName = mapName;
        this.mapFiles = mapFiles;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public List<MapFile> getMapFiles() {
        return mapFiles;
    }

    public void setMapFiles(List<MapFile> mapFiles) {
        this.mapFiles = mapFiles;
    }

    @Override
    public String toString() {
        return "OfflineMapResBean{mapName=" + mapName + ", mapFiles=" + mapFiles + '}';
    }

    /**
     * One file of the map.
     */
    public static class MapFile implements Serializable {
        private String fileName;
        private byte[] fileBytes;

        public MapFile() {
        }

        public MapFile(String fileName, byte[] fileBytes) {
            this.fileName = fileName;
            this.fileBytes = fileBytes;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getFileBytes() {
            return fileBytes;
        }

        @Override
        public String toString() {
            // Prints only the byte count to keep log lines short; a null array prints as size 0,
            // the same as an empty file.
            return "MapFile{fileName=" + fileName + ", size=" + (fileBytes == null ? 0 : fileBytes.length) + '}';
        }
    }

}
