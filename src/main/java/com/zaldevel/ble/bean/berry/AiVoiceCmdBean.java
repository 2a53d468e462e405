/*
 * Carries a voice command from the device together with audio parameters for it. The protobuf
 * constructor fills only voiceState and voiceName. type, format, sampleRate, bitDepth and channels
 * stay zero until their setters are called. There is no no-arg constructor, so each instance
 * starts from an SEVoiceCmd.
 */
package com.zaldevel.ble.bean.berry;

import com.zh.ble.sa_wear.protobuf.AIFunctionProtos;

import java.io.Serializable;

public class AiVoiceCmdBean implements Serializable {
    private int voiceState;
    private String voiceName;
    /**
     * This field and the four audio fields below it have no source in the protobuf constructor, so
     * they are zero unless set explicitly.
     */
    private int type;
    private int format;
    private int sampleRate;
    private int bitDepth;
    private int channels;

    public int getBitDepth() {
        return bitDepth;
    }

    public int getChannels() {
        return channels;
    }

    public int getFormat() {
        return format;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getType() {
        return type;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public int getVoiceState() {
        return voiceState;
    }

    public void setVoiceState() {
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This int overload is the one that stores the state.
     */
    public void setVoiceState(int voiceState) {
        this.voiceState = voiceState;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    /**
     * Reads the state as an int and the name as the message gives it; all other fields keep their
     * zero defaults.
     */
    public AiVoiceCmdBean(AIFunctionProtos.SEVoiceCmd bean) {
        this.voiceState = bean.getVoiceState();
        this.voiceName = bean.getVoiceName();
    }

    @Override
    public String toString() {
        return "AiVoiceCmdBean{" +
                "voiceState=" + voiceState +
                ", voiceName='" + voiceName + '\'' +
                ", type=" + type +
                ", format=" + format +
                ", sampleRate=" + sampleRate +
                ", bitDepth=" + bitDepth +
                ", channels=" + channels +
                '}';
    }

}
