/*
 * Builds an RR-interval record from a protobuf message. It copies the frequency and version as
 * they are. It decodes the byte payload in two steps: first to hex text, then through BleUtils
 * into a list of integers. Setters let callers replace any field afterwards, and the inherited
 * date is left unset by the constructor.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zaldevel.ble.utils.BleUtils;

import java.io.Serializable;
import java.util.List;

public class ContinuousRRIDBean extends BaseBean implements Serializable {
    private int frequency;
    private List<Integer> rri;

    private int frequencyVersion;

    public ContinuousRRIDBean(FitnessProtos.SEContinuousRRIData continuousRRIData){
        this.frequency = continuousRRIData.getContinuousRRiFrequency();
        // The bytes go through bytes2HexString first, and byteStringEveryTwoToList then works on
        // that hex text rather than on raw bytes. The grouping into integers is therefore defined
        // by those two BleUtils methods.
        this.rri = BleUtils.byteStringEveryTwoToList(BleUtils.bytes2HexString(continuousRRIData.getData().toByteArray()));
        // The version is kept beside the frequency, so a reader has both values from the same
        // message.
        this.frequencyVersion = continuousRRIData.getFrequencyVersion();
    }

    public int getFrequency() {
        return frequency;
    }

    public int getFrequencyVersion() {
        return frequencyVersion;
    }

    public List<Integer> getRri() {
        return rri;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setFrequencyVersion(int frequencyVersion) {
        this.frequencyVersion = frequencyVersion;
    }

    public void setRri(List<Integer> rri) {
        this.rri = rri;
    }

    @Override
    public String toString() {
        return "ContinuousRRIDBean{" +
                "frequency=" + frequency +
                ", rri=" + rri +
                ", frequencyVersion=" + frequencyVersion +
                ", date='" + date + '\'' +
                '}';
    }
}
