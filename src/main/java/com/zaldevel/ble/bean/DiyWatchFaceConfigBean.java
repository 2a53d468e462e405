/*
 * Turns a protobuf watch-face configuration into serialisable beans: the top-level ids, time
 * position and colour, one FunctionsConfig per position and function pair, and up to three
 * optional FileConfig blocks for background, pointer and number files. Each FileConfig holds the
 * number of the file in use and one WatchFaceFile per file the watch lists, carrying that file's
 * MD5 values and number colour. A block the message lacks stays null, so callers of its getter
 * must handle null. Top-level and function fields are public; the file blocks and their contents
 * go through getters and setters.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.WatchFaceProtos;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Editable parts of a DIY watch face: background, hands, time position, colour, the function
 * shown at each position, and the overlay, hand and number files the watch holds for it.
 */
public class DiyWatchFaceConfigBean implements Serializable {
    public String id;
    public int backgroundId;
    public int pointerId;
    public int timePosition;
    /**
     * An int colour taken from the message, unlike the hex string held in WatchFaceFile; no format
     * is applied here.
     */
    public int color;
    /**
     * Starts empty, and the protobuf constructor appends one entry per function config in message
     * order; nothing stops two entries from sharing a position.
     */
    public List<FunctionsConfig> functionsConfigs = new ArrayList<>();
    /**
     * Private and left null unless the message carries this block; the setter replaces the whole
     * FileConfig.
     */
    private FileConfig backgroundFileConfig;
    private FileConfig pointerFileConfig;
    private FileConfig numberFileConfig;

    public DiyWatchFaceConfigBean() {
    }

    public DiyWatchFaceConfigBean(WatchFaceProtos.SEWatchFaceConfig config) {
        this.id = config.getId();
        this.backgroundId = config.getBackgroundId();
        this.pointerId = config.getPointerId();
        this.timePosition = config.getTimePosition();
        this.color = config.getColor();
        // Each function message becomes a FunctionsConfig that holds only its position and
        // typeChoose, in the order the message lists them.
        for (WatchFaceProtos.SEWatchFaceConfig.SEFunctionsConfig item : config.getFunctionsConfigList()) {
            this.functionsConfigs.add(new FunctionsConfig(item.getPosition(), item.getTypeChoose()));
        }
        // The has-checks keep absent blocks null instead of building a FileConfig from protobuf's
        // default instance, which would look like a present but empty block with file number 0.
        if (config.hasBackgroundFileConfig()) {
            this.backgroundFileConfig = new FileConfig(config.getBackgroundFileConfig());
        }
        if (config.hasPointerFileConfig()) {
            this.pointerFileConfig = new FileConfig(config.getPointerFileConfig());
        }
        if (config.hasNumberFileConfig()) {
            this.numberFileConfig = new FileConfig(config.getNumberFileConfig());
        }
    }

    /**
     * Returns null when the source message had no background block.
     */
    public FileConfig getBackgroundFileConfig() {
        return backgroundFileConfig;
    }

    public void setBackgroundFileConfig(FileConfig backgroundFileConfig) {
        this.backgroundFileConfig = backgroundFileConfig;
    }

    /**
     * Returns null when the source message had no pointer block.
     */
    public FileConfig getPointerFileConfig() {
        return pointerFileConfig;
    }

    public void setPointerFileConfig(FileConfig pointerFileConfig) {
        this.pointerFileConfig = pointerFileConfig;
    }

    /**
     * Returns null when the source message had no number block.
     */
    public FileConfig getNumberFileConfig() {
        return numberFileConfig;
    }

    public void setNumberFileConfig(FileConfig numberFileConfig) {
        this.numberFileConfig = numberFileConfig;
    }

    /**
     * The files of one part (overlay, hands or numbers) the watch holds, and the one in use.
     */
    public static class FileConfig implements Serializable {
        /**
         * Number of the file in use; nothing here checks that any entry in watchFaceFiles has this
         * fileNumber.
         */
        private int usedFileNumber;
        private List<WatchFaceFile> watchFaceFiles = new ArrayList<>();

        public FileConfig() {
        }

        /**
         * Builds one WatchFaceFile per file message, in the order the watch lists them; if
         * usedFileNumber is 2 and the files are numbered 1 and 2, the second entry is the one in
         * use.
         */
        public FileConfig(WatchFaceProtos.SEWatchFaceFileConfig config) {
            this.usedFileNumber = config.getUsedFileNumber();
            for (WatchFaceProtos.SEWatchFaceFileConfig.SEWatchFaceFile file : config.getWatchFaceFilesList()) {
                this.watchFaceFiles.add(new WatchFaceFile(file));
            }
        }

        public int getUsedFileNumber() {
            return usedFileNumber;
        }

        public void setUsedFileNumber(int usedFileNumber) {
            this.usedFileNumber = usedFileNumber;
        }

        /**
         * Returns the live list, not a copy, so adding to it changes this FileConfig.
         */
        public List<WatchFaceFile> getWatchFaceFiles() {
            return watchFaceFiles;
        }

        /**
         * Stores the given list by reference, so later changes to that list show up here.
         */
        public void setWatchFaceFiles(List<WatchFaceFile> watchFaceFiles) {
            this.watchFaceFiles = watchFaceFiles;
        }

        @Override
        public String toString() {
            return "FileConfig{" +
                    "usedFileNumber=" + usedFileNumber +
                    ", watchFaceFiles=" + watchFaceFiles +
                    '}';
        }
    }

    /**
     * One file on the watch with the MD5s the phone compares its choices against.
     */
    public static class WatchFaceFile implements Serializable {
        private int fileNumber;
        private String fileMd5;
        private String backgroundOverlayMd5;
        private String numberFontMd5;
        private String numberLocationMd5;
        /**
         * Kept as the hex string the watch sent; it is not parsed into an int.
         */
        private String numberColorHex;

        public WatchFaceFile() {
        }

        /**
         * Copies all six values from the file message; unset strings come back empty rather than
         * null, following protobuf's defaults.
         */
        public WatchFaceFile(WatchFaceProtos.SEWatchFaceFileConfig.SEWatchFaceFile file) {
            this.fileNumber = file.getFileNumber();
            this.fileMd5 = file.getFileMd5();
            this.backgroundOverlayMd5 = file.getBackgroundOverlayMd5();
            this.numberFontMd5 = file.getNumberFontMd5();
            this.numberLocationMd5 = file.getNumberLocationMd5();
            this.numberColorHex = file.getNumberColorHex();
        }

        public int getFileNumber() {
            return fileNumber;
        }

        public void setFileNumber(int fileNumber) {
            this.fileNumber = fileNumber;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public String getBackgroundOverlayMd5() {
            return backgroundOverlayMd5;
        }

        public void setBackgroundOverlayMd5(String backgroundOverlayMd5) {
            this.backgroundOverlayMd5 = backgroundOverlayMd5;
        }

        public String getNumberFontMd5() {
            return numberFontMd5;
        }

        public void setNumberFontMd5(String numberFontMd5) {
            this.numberFontMd5 = numberFontMd5;
        }

        public String getNumberLocationMd5() {
            return numberLocationMd5;
        }

        public void setNumberLocationMd5(String numberLocationMd5) {
            this.numberLocationMd5 = numberLocationMd5;
        }

        public String getNumberColorHex() {
            return numberColorHex;
        }

        public void setNumberColorHex(String numberColorHex) {
            this.numberColorHex = numberColorHex;
        }

        @Override
        public String toString() {
            return "WatchFaceFile{" +
                    "fileNumber=" + fileNumber +
                    ", fileMd5=" + fileMd5 +
                    ", backgroundOverlayMd5=" + backgroundOverlayMd5 +
                    ", numberFontMd5=" + numberFontMd5 +
                    ", numberLocationMd5=" + numberLocationMd5 +
                    ", numberColorHex=" + numberColorHex +
                    '}';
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
        // Prints the file blocks through FileConfig.toString, which lists every WatchFaceFile; a
        // missing block prints as null.
        return "DiyWatchFaceConfigBean{" +
                "id=" + id +
                ", backgroundId=" + backgroundId +
                ", pointerId=" + pointerId +
                ", timePosition=" + timePosition +
                ", color=" + color +
                ", functionsConfigs=" + functionsConfigs +
                ", backgroundFileConfig=" + backgroundFileConfig +
                ", pointerFileConfig=" + pointerFileConfig +
                ", numberFileConfig=" + numberFileConfig +
                '}';
    }
}
