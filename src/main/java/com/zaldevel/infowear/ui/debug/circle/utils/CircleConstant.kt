/*
 * Holds fixed settings and test data for the circle debug screens: two relative directory paths
 * that VoiceUtils appends to the app data path, three image URLs used as avatars, and factories
 * that build sample CircleUserBean lists and UploadDataCircleRequest objects. The factories build
 * new objects on every call, so callers can change them without affecting later calls.
 */
package com.zaldevel.infowear.ui.debug.circle.utils

import com.zaldevel.infowear.ui.debug.circle.bean.CircleUserBean
import com.zaldevel.infowear.ui.debug.circle.https.request.UploadDataCircleRequest

import java.util.ArrayList
import java.util.Random

object CircleConstant {
    private val TAG = CircleConstant::class.java.simpleName
    const val TIMER_REQUEST_DURATION = 3000
    const val TEST_IMG_RUL_01 = "http://img.duoziwang.com/2021/01/1618559294140348.jpg"
    const val TEST_IMG_RUL_02 =
        "https://img2.baidu.com/it/u=2851085437,2601729260&fm=253&fmt=auto&app=138&f=JPEG?w=200&h=200"
    const val TEST_IMG_RUL_03 =
        "https://img2.baidu.com/it/u=3525625379,1858188450&fm=253&fmt=auto&app=138&f=JPEG?w=200&h=200"
    /**
     * Relative paths that begin with a slash, so they are meant to be appended to a base directory
     * rather than used as they are.
     */
    const val CIRCLE_JSON_FILEPATH: String = "/circle/json/"
    const val CIRCLE_VOICE_FILEPATH: String = "/circle/voice/"

    /**
     * Returns three users with different online and sport states: the first has both set to 1, the
     * second is online but has sport status 0, and the third has both set to 0. Each user gets a
     * different avatar URL.
     */
    fun getTestDataList() :ArrayList<CircleUserBean> {
        val list = ArrayList<CircleUserBean>()

        var data = CircleUserBean()
        data.onLineState = 1
        data.sportStatus = 1
        data.nickName = "张三"
        data.headUrl = TEST_IMG_RUL_01
        list.add(data)

        data = CircleUserBean()
        data.onLineState = 1
        data.sportStatus = 0
        data.nickName = "李四"
        data.headUrl = TEST_IMG_RUL_02
        list.add(data)

        data = CircleUserBean()
        data.onLineState = 0
        data.sportStatus = 0
        data.nickName = "王五"
        data.headUrl = TEST_IMG_RUL_03
        list.add(data)

        return list
    }

    /**
     * A fixed sample with zero distance, to compare with getTestUploadDataCircle2, which has a
     * nonzero sportId, heart rate and a distance of 3200.0.
     */
    fun getTestUploadDataCircle1(): UploadDataCircleRequest {
        val request = UploadDataCircleRequest()
        request.lon = "0.1"
        request.lat = "0.1"
        request.sportId = "0.1"
        request.heartRate = "0.1"
        request.distance = 0.0
        request.sportStatus = 1
        return request
    }
    fun getTestUploadDataCircle2(): UploadDataCircleRequest {
        val request = UploadDataCircleRequest()
        request.lon = "0.1"
        request.lat = "0.1"
        request.sportId = "5"
        request.heartRate = "79"
        request.distance = 3200.0
        request.sportStatus = 1
        return request
    }

    /**
     * Makes a new Random on each call and fills the request with values in set ranges: sportId
     * from 1 to 10, heartRate from 80 to 99, distance from 500.0 to 4999.0 in whole steps, and
     * sportStatus 0 or 1. Coordinates are fixed at "0.1".
     */
    fun getTestRandomUploadDataCircle():UploadDataCircleRequest {
        val random = Random()
        val request = UploadDataCircleRequest()
        request.lon = "0.1"
        request.lat = "0.1"
        request.sportId = (random.nextInt(10) + 1).toString()
        request.heartRate = (random.nextInt(20) + 80).toString()
        request.distance = (random.nextInt(4500) + 500).toDouble()
        request.sportStatus = random.nextInt(2)
        return request
    }

    /**
     * Uses the same random ranges as the overload without arguments, but writes the given
     * coordinates as text through Double.toString, so 116.4 becomes "116.4".
     */
    fun getTestRandomUploadDataCircle(longitude: Double, latitude: Double) :UploadDataCircleRequest {
        val random = Random()
        val request = UploadDataCircleRequest()
        request.lon = longitude.toString()
        request.lat = latitude.toString()
        request.sportId = (random.nextInt(10) + 1).toString()
        request.heartRate = (random.nextInt(20) + 80).toString()
        request.distance = (random.nextInt(4500) + 500).toDouble()
        request.sportStatus = random.nextInt(2)
        return request
    }

}
