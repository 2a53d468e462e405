package com.zaldevel.infowear.datasource.impl

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.Ecg
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.params.QuerySportDetailsData
import com.zaldevel.infowear.https.params.UpLoadEcgListBean
import com.zaldevel.infowear.utils.AESUtils
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.connectTracking.SingleTrackingManager

class NetworkDataSourceImpl(private val ecgLocalDataSource: EcgLocalDataSource) : NetworkDataSource {

    private val TAG: String = this.javaClass.simpleName

    override suspend fun querySportDetailsData(sportModleInfo: SportModleInfo): SportModleInfo? {
        //获取当前登录的用户id
        val userId = SpUtils.getValue("USER_ID", "")
        // Returns null without a request when no user id is stored or the sport id is 0.
        if (userId.isEmpty() || sportModleInfo.sportId == 0L) return null
        var sportModleInfoResult: SportModleInfo? = null
        AppUtils.trySuspendBlock {
            //查询该用户的特定运动数据
            val response = MyRetrofitClient.service.querySportDetailsData(
                JsonUtils.getRequestJson(
                    TAG,
                    QuerySportDetailsData(
                        userId = userId,
                        dataType = sportModleInfo.type,
                        ti = sportModleInfo.time,
                        ts = sportModleInfo.sportId
                    ),
                    QuerySportDetailsData::class.java
                )
            )
            if (response.code == "0000") {
                // The payload is decrypted before parsing. For any other code the result stays
                // null, the method returns null, and the caller's model is left unchanged.
                sportModleInfoResult = Gson().fromJson(AESUtils.decryptWithoutKey(response.data), SportModleInfo::class.java)
            }
            // This runs for every response code, success or not, so the code is handed to the
            // logout check after each request.
            userLogout(response.code)
        }
        if (sportModleInfoResult != null) {
            // Only the five exercise sections are copied onto the caller's model. The caller's
            // object is changed in place before anything is saved.
            sportModleInfo.exerciseApp = sportModleInfoResult?.exerciseApp
            sportModleInfo.exerciseAuxiliary = sportModleInfoResult?.exerciseAuxiliary
            sportModleInfo.exerciseIndoor = sportModleInfoResult?.exerciseIndoor
            sportModleInfo.exerciseOutdoor = sportModleInfoResult?.exerciseOutdoor
            sportModleInfo.exerciseSwimming = sportModleInfoResult?.exerciseSwimming
            // Sections are decoded first and then saved, so stored sections hold decoded data.
            // Each section and then the model itself are saved.
            unCompressInfo(sportModleInfo).let { info ->
                with(info) {
                    exerciseApp?.save()
                    exerciseAuxiliary?.save()
                    exerciseIndoor?.save()
                    exerciseOutdoor?.save()
                    exerciseSwimming?.save()
                    LogUtils.w("储存运动详情数据成功? =  ${info.save()}")
                }
            }
            return sportModleInfoResult
        }
        return null
    }

    //解压缩运动详情数据
    private fun unCompressInfo(sportModleInfo: SportModleInfo): SportModleInfo {
        // All sections share one block, so a throw in one section leaves the later sections
        // undecoded. Sections decoded before the throw keep their new values.
        AppUtils.tryBlock {
            with(sportModleInfo) {
                // Each present field is decrypted, then unCompressed, and the result replaces the
                // stored string. Null fields are skipped.
                this.exerciseApp?.let { info ->
                    info.mapData?.let { mapData ->
                        info.mapData = SingleTrackingManager.unCompress(AESUtils.decrypt(mapData, "YOUR_AES_KEY_16B"))
                    }
                }
                this.exerciseIndoor?.let { info ->
                    info.recordPointSportData?.let { recordPointSportData ->
                        info.recordPointSportData =
                            SingleTrackingManager.unCompress(AESUtils.decrypt(recordPointSportData, "YOUR_AES_KEY_16B"))
                    }
                }
                // Outdoor and swimming each carry two encoded fields, recordPointSportData and
                // gpsMapDatas, and each field is decoded separately.
                this.exerciseOutdoor?.let { info ->
                    info.recordPointSportData?.let { recordPointSportData ->
                        info.recordPointSportData =
                            SingleTrackingManager.unCompress(AESUtils.decrypt(recordPointSportData, "YOUR_AES_KEY_16B"))
                    }
                }
                this.exerciseOutdoor?.let { info ->
                    info.gpsMapDatas?.let { gpsMapDatas ->
                        info.gpsMapDatas =
                            SingleTrackingManager.unCompress(AESUtils.decrypt(gpsMapDatas, "YOUR_AES_KEY_16B"))
                    }
                }
                this.exerciseSwimming?.let { info ->
                    info.recordPointSportData?.let { recordPointSportData ->
                        info.recordPointSportData =
                            SingleTrackingManager.unCompress(AESUtils.decrypt(recordPointSportData, "YOUR_AES_KEY_16B"))
                    }
                }
                this.exerciseSwimming?.let { info ->
                    info.gpsMapDatas?.let { gpsMapDatas ->
                        info.gpsMapDatas =
                            SingleTrackingManager.unCompress(AESUtils.decrypt(gpsMapDatas, "YOUR_AES_KEY_16B"))
                    }
                }
            }
        }
        return sportModleInfo
    }

    /**************************************************** 上传心电图数据到服务器 START ******************************************************/
    override suspend fun uploadEcgListToService() {
        val ecgList = ecgLocalDataSource.queryEcgDataListNoUpdate()
        com.zaldevel.infowear.utils.LogUtils.i(TAG, "uploadEcgListToService() ecgList = ${ecgList.size}")
        // No request is made when there are no records.
        if (ecgList.size > 0) {
            for (i in ecgList.indices) {
                com.zaldevel.infowear.utils.LogUtils.i(TAG, "uploadEcgListToService() i = $i ecg.time = ${ecgList[i].healthMeasuringTime} isUpLoad = ${ecgList[i].isUpLoad}")
            }
            uploadEcgList(ecgList)
        }

    }

    /**
     * 批量上传心电图数据
     */
    private suspend fun uploadEcgList(ecgList: ArrayList<Ecg>) {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // Without a stored user id, nothing is sent and no record's upload state changes.
            if (userId.isEmpty()) return
            val upLoadEcgListBean = UpLoadEcgListBean()
            com.zaldevel.infowear.utils.LogUtils.i(TAG, "uploadEcgList list = ${ecgList.toTypedArray().contentToString()}")
            for (ecg in ecgList) {
                upLoadEcgListBean.dataList.add(UpLoadEcgListBean.Utils.getData(userId, ecg))
            }
            val result = MyRetrofitClient.service.uploadEcgList(
                JsonUtils.getRequestJson(
                    TAG,
                    upLoadEcgListBean,
                    UpLoadEcgListBean::class.java
                )
            )
            com.zaldevel.infowear.utils.LogUtils.i(TAG, "uploadEcgList result = $result")
            // The whole batch is marked uploaded only on "0000". For any other code, no record's
            // state changes.
            if (result.code == "0000") {
                for (ecg in ecgList) {
                    //更新该条心电图上传状态
                    ecgLocalDataSource.updateEcgDataListUploadState(ecg.healthMeasuringTime)
                }
            }
            userLogout(result.code)
        } catch (e: Exception) {
            // Exceptions are logged, not rethrown, so the caller never sees a failed upload.
            // Nothing is logged when the stack trace is empty.
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                com.zaldevel.infowear.utils.LogUtils.e(TAG, "uploadEcgList e =$e  =$lineNumber calss = $className")
            }
        }
    }

    /**
     * 单个上传心电图数据
     */
    override suspend fun uploadEcg(ecg: Ecg?) {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // A null record or a missing user id returns without a request.
            if (ecg == null || userId.isEmpty()) return
            val upLoadEcgListBean = UpLoadEcgListBean()
            upLoadEcgListBean.dataList.add(UpLoadEcgListBean.Utils.getData(userId, ecg))
            val result = MyRetrofitClient.service.uploadEcgList(
                JsonUtils.getRequestJson(
                    TAG,
                    upLoadEcgListBean,
                    UpLoadEcgListBean::class.java
                )
            )
            com.zaldevel.infowear.utils.LogUtils.i(TAG, "uploadEcg result = $result")
            if (result.code == "0000") {
                //更新该条心电图上传状态
                ecgLocalDataSource.updateEcgDataListUploadState(ecg.healthMeasuringTime)
            }
            userLogout(result.code)
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                com.zaldevel.infowear.utils.LogUtils.e(TAG, "uploadEcg e =$e  =$lineNumber calss = $className")
            }
        }
    }
}
