/*
 * Supplies medal thresholds for steps, running and cycling, along with matching medal images and
 * label strings. Every call reads SpUtils.getUnit() again, and "0" selects the kilometre tables.
 * Everything is in the companion object, so callers use it statically. For one sport, the level
 * list, the image TypedArray and the label list come from the same unit check and line up index by
 * index. Lists fetched before a unit change may not match lists fetched after it.
 */
package com.zaldevel.infowear.utils

import android.content.res.Resources
import android.content.res.TypedArray

import com.zaldevel.infowear.R

/**
 *
 * 等级勋章工具类
 *
 */
class MedalLevelUtils {
    companion object {
        private var medalLevelUtils: MedalLevelUtils? = null
        /**
         * Step thresholds run from 10,000 to 5,000,000 and do not depend on the unit setting.
         */
        private val STEPS_LEVEL = mutableListOf(10 * 1000, 100 * 1000, 500 * 1000, 1000 * 1000, 3000 * 1000, 5000 * 1000)

        /**
         * Run thresholds in kilometres here and in miles below; both lists hold 14 entries, so an
         * index refers to the same medal slot in either unit.
         */
        private val RUN_LEVEL_KM = mutableListOf(2, 5, 10, 100, 300, 500, 800, 1000, 1500, 2000, 2500, 5000, 8000, 10000)
        private val RUN_LEVEL_MILE = mutableListOf(1, 3, 5, 50, 100, 150, 200, 300, 500, 1000, 1500, 2000, 4000, 5000)

        private val CYCLING_LEVEL_KM = mutableListOf(5, 10, 15, 20, 25, 50, 100, 500, 1000)
        private val CYCLING_LEVEL_MILE = mutableListOf(5, 10, 15, 20, 25, 50, 100, 500, 1000)

        /**
         * Sets how many leading entries of the run and cycling tables get the challenge label; the
         * rest are labelled as accumulated totals.
         */
        val RUN_CHALLENGE_NUMBER = 3
        val CYCLING_CHALLENGE_NUMBER = 5

        fun getInstance(): MedalLevelUtils? {
            if (medalLevelUtils == null) {
                medalLevelUtils = MedalLevelUtils()
            }
            return medalLevelUtils
        }

        /**
         * 步数等级
         * @return
         */
        fun getStepsLevel(): MutableList<Int> {
            // This returns the shared list itself, so a caller that modifies it changes the
            // thresholds for every later caller.
            return STEPS_LEVEL
        }

        /**
         * 跑步等级
         * @return
         */
        fun getRunLevel(): MutableList<Int> {
            return if (SpUtils.getUnit() == "0") RUN_LEVEL_KM else RUN_LEVEL_MILE
        }

        /**
         * 骑行等级
         * @return
         */
        fun getCyclingLevel(): MutableList<Int> {
            return if (SpUtils.getUnit() == "0") CYCLING_LEVEL_KM else CYCLING_LEVEL_MILE
        }

        fun getRunImgList(resources: Resources): TypedArray {
            // The caller must recycle the TypedArray obtained here once the drawables have been
            // read.
            return if (SpUtils.getUnit()=="0") resources.obtainTypedArray(R.array.medalRunImgList) else resources.obtainTypedArray(R.array.medalRunImgListMile)
        }

        fun getRunStringList(resources: Resources): MutableList<String> {
           val runStringList = mutableListOf<String>()
            if (SpUtils.getUnit()== "0"){
                for (index in RUN_LEVEL_KM.indices){
                    // With unit "0", indices 0 to 2 (2, 5 and 10) get the challenge prefix. Index
                    // 3 (100) gets the accumulative prefix, giving the accumulative text, then
                    // 100, then the kilometre suffix.
                    if(index<RUN_CHALLENGE_NUMBER){
                        runStringList.add(resources.getString(R.string.challenge)+ RUN_LEVEL_KM[index]+resources.getString(R.string.kilometre))
                    }else{
                        runStringList.add(resources.getString(R.string.accumulative)+ RUN_LEVEL_KM[index]+resources.getString(R.string.kilometre))
                    }
                }
            }else{
                for (index in RUN_LEVEL_MILE.indices){
                    if(index<RUN_CHALLENGE_NUMBER){
                        runStringList.add(resources.getString(R.string.challenge)+ RUN_LEVEL_MILE[index]+resources.getString(R.string.miles))
                    }else{
                        runStringList.add(resources.getString(R.string.accumulative)+ RUN_LEVEL_MILE[index]+resources.getString(R.string.miles))
                    }
                }
            }
            return runStringList
        }

        fun getCyclingImgList(resources: Resources): TypedArray {
            return if (SpUtils.getUnit()=="0") resources.obtainTypedArray(R.array.medalCyclingImgList) else resources.obtainTypedArray(R.array.medalCyclingImgListMile)
        }

        fun getCyclingStringList(resources: Resources): MutableList<String> {
            val runStringList = mutableListOf<String>()
            if (SpUtils.getUnit()== "0"){
                for (index in CYCLING_LEVEL_KM.indices){
                    if(index<CYCLING_CHALLENGE_NUMBER){
                        runStringList.add(resources.getString(R.string.challenge)+ CYCLING_LEVEL_KM[index]+resources.getString(R.string.kilometre))
                    }else{
                        runStringList.add(resources.getString(R.string.accumulative)+ CYCLING_LEVEL_MILE[index]+resources.getString(R.string.kilometre))
                    }
                }
            }else{
                for (index in CYCLING_LEVEL_MILE.indices){
                    if(index<CYCLING_CHALLENGE_NUMBER){
                        runStringList.add(resources.getString(R.string.challenge)+ CYCLING_LEVEL_KM[index]+resources.getString(R.string.miles))
                    }else{
                        runStringList.add(resources.getString(R.string.accumulative)+ CYCLING_LEVEL_MILE[index]+resources.getString(R.string.miles))
                    }
                }
            }
            return runStringList
        }

        /**
         * Converts a threshold in the current unit to metres: with unit "0", 5 becomes 5000;
         * otherwise the value goes through milesToMeters.
         */
        fun getToMeter(value: Int): Int {
            return if (SpUtils.getUnit()== "0") {
                (value * 1000)
            } else {
                (com.zaldevel.ble.utils.UnitConversionUtils.milesToMeters(value))
            }
        }

    }
}
