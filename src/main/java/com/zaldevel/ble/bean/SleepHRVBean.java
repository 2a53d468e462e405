/*
 * Holds a night's sleep HRV samples as an integer list, taking the date from BaseBean. The
 * constructor stores the message bytes as converted by BleUtils.byteArrayToList, with no
 * expansion. The private expandHrvData turns n points into a denser series of 30·n points by
 * linear interpolation with random jitter.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zaldevel.ble.utils.BleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SleepHRVBean extends BaseBean implements Serializable {
    private List<Integer> hrv;


    public SleepHRVBean(FitnessProtos.SESleepHRVData seSleepHRVData) {

        // Converts the raw bytes straight to a list; unlike SleepRRIBean, no hex-string step or
        // expansion is applied here.
        this.hrv = BleUtils.byteArrayToList(seSleepHRVData.getData().toByteArray());
    }

    // 方法：扩展数据点数量，在相邻两个点之间插入29个点
    private List<Integer> expandHrvData(List<Integer> inputData) {
        // 如果数据为空或者输入为null，直接返回空列表
        if (inputData == null || inputData.isEmpty()) {
            // Output length is always 30 times the input size: 29 lead-in points, the first point,
            // then 29 interpolated points plus the next point for each adjacent pair. For example,
            // [10, 40] yields 60 values.
            return new ArrayList<>();
        }

        // 创建结果列表
        List<Integer> expandedData = new ArrayList<>();
        // A new unseeded Random on each call, so two calls with the same input usually give
        // different output.
        Random random = new Random();

        // 定义-2到2之间的随机数范围
        int[] alarmArray = new int[]{-2, -1, 0, 1, 2};

        // 处理数据的开始部分，插入29个点
        if (!inputData.isEmpty()) {
            int firstValue = inputData.get(0);

            // 如果第一个点是0，直接在开头添加29个0
            if (firstValue == 0) {
                for (int i = 0; i < 29; i++) {
                    expandedData.add(0);
                }
            } else {
                // 否则在头部添加29个点，这些点是第一个点的值加上-2到2之间的随机数
                for (int i = 0; i < 29; i++) {
                    // Each lead-in point is the first value shifted by a jitter drawn uniformly
                    // from five choices. With first value 1, results from -1 to 3 are possible,
                    // and the clamp turns -1 into 0.
                    int randomValue = alarmArray[random.nextInt(alarmArray.length)];
                    int newValue = firstValue + randomValue;
                    if (newValue < 0) newValue = 0; // 确保数值不小于0
                    expandedData.add(newValue);
                }
            }

            // 将第一个点添加到结果列表
            expandedData.add(firstValue);
        }

        // 遍历输入数据，在相邻两个点之间插入29个点
        for (int i = 0; i < inputData.size() - 1; i++) {
            // Pairs are visited in order, and each iteration appends only the next value, so the
            // first value is never appended twice.
            int currentValue = inputData.get(i);
            int nextValue = inputData.get(i + 1);

            // 如果当前值和下一个值都为0，直接插入29个0
            if (currentValue == 0 && nextValue == 0) {
                // Only a pair of two zeros is filled with plain zeros. A pair such as 0 to 5 is
                // still interpolated and jittered.
                for (int j = 0; j < 29; j++) {
                    expandedData.add(0);
                }
            } else {
                // 计算两个点之间的差值和步长
                float step = (float) (nextValue - currentValue) / 30; // 插入29个点，划分为30段

                // 插入29个点
                for (int j = 1; j <= 29; j++) {
                    // Example for 10 to 40: the step is 30/30 = 1.0, so j = 1..29 gives 11..39
                    // before jitter.
                    float interpolatedValue = currentValue + j * step;

                    // 加入一些微小的扰动
                    int fluctuation = alarmArray[random.nextInt(alarmArray.length)];
                    // Rounding up biases small steps upward. For 3 to 4 the step is about 0.033,
                    // so every point ceils to 4 before jitter; for 40 to 10, 39.0 stays 39.
                    int newInterpolatedValue = (int) Math.ceil(interpolatedValue) + fluctuation;

                    // 确保数值不小于0
                    if (newInterpolatedValue < 0) {
                        newInterpolatedValue = 0;
                    }

                    expandedData.add(newInterpolatedValue);
                }
            }

            // 加入下一个点到结果
            expandedData.add(nextValue);
        }

        // The original points stay unjittered at positions 29, 59, 89 and so on.
        return expandedData;
    }


    public List<Integer> getHrv() {
        return hrv;
    }

    /**
     * Replaces the list reference as given.
     */
    public void setHrv(List<Integer> hrv) {
        this.hrv = hrv;
    }

    @Override
    public String toString() {
        // Logs only the sample count, not the values, together with the inherited date.
        return "SleepHRVBean{" +
                "hrv=" + hrv.size() +
                ", date='" + date + '\'' +
                '}';
    }
}
