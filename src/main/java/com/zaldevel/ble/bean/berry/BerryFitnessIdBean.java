/*
 * Identifies one fitness data block from the device by its time, function type, data length, data
 * structure version and CRC. The protobuf constructor turns the message time into a TimeBean and
 * copies the four numbers. The no-arg constructor leaves the numbers at zero and the time null,
 * for setters to fill.
 */
package com.zaldevel.ble.bean.berry;

import com.zh.ble.sa_wear.protobuf.SettingMenuProtos;
import com.zaldevel.ble.bean.TimeBean;

import java.io.Serializable;

public class BerryFitnessIdBean implements Serializable {

    private TimeBean time;
    private int fitnessFunctionType;
    private int fitnessDataLen;
    private int dataStructVer;

    public int getCrc() {
        return crc;
    }

    public int getDataStructVer() {
        return dataStructVer;
    }

    public int getFitnessDataLen() {
        return fitnessDataLen;
    }

    public int getFitnessFunctionType() {
        return fitnessFunctionType;
    }

    public TimeBean getTime() {
        return time;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public void setDataStructVer(int dataStructVer) {
        this.dataStructVer = dataStructVer;
    }

    public void setFitnessDataLen(int fitnessDataLen) {
        this.fitnessDataLen = fitnessDataLen;
    }

    public void setFitnessFunctionType(int fitnessFunctionType) {
        this.fitnessFunctionType = fitnessFunctionType;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    /**
     * Declared after the accessors but set together with the other fields in the protobuf
     * constructor. This code only stores the value and never computes or checks it.
     */
    private int crc;//crc 校验

    public BerryFitnessIdBean() {
    }

    @Override
    public String toString() {
        return "BerryFitnessIdBean{" +
                "time=" + time +
                ", fitnessFunctionType=" + fitnessFunctionType +
                ", fitnessDataLen=" + fitnessDataLen +
                ", dataStructVer=" + dataStructVer +
                ", crc=" + crc +
                '}';
    }

    /**
     * Each field comes straight from the SEBigFile_Fitness_TypeId message, so the bean mirrors one
     * message exactly.
     */
    public BerryFitnessIdBean(SettingMenuProtos.SEBigFile_Fitness_TypeId bean){

        // Wraps the nested protobuf time in a TimeBean, so the bean holds no protobuf message
        // objects once built.
        this.time = new TimeBean(bean.getTime());
        this.fitnessFunctionType = bean.getFitnessFunctionType();
        this.fitnessDataLen = bean.getFitnessDataLen();
        this.dataStructVer = bean.getDataStructVer();
        this.crc = bean.getCrc();

    }

}
