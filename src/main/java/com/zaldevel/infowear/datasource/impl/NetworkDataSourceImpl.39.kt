package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.NoResponse
import com.zaldevel.infowear.ui.debug.circle.https.request.InfoCircleRequest
import com.zaldevel.infowear.ui.debug.circle.https.response.CheckCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.CreateCircleResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import kotlin.Pair

/**
 * Every call here has three outcomes: null when no USER_ID is stored, ("-1", null) when anything
 * throws, otherwise (server code, response).
 */
class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = NetworkDataSourceImpl::class.java.simpleName


    /**
     * 检查是否在圈子中
     */
    override suspend fun checkCircle():Pair<String, Response<CheckCircleResponse>?>?{
        try {
            var strID = SpUtils.getValue("USER_ID", "")
            // An empty id returns null before any request is built, so callers can tell a missing
            // id apart from a failed call.
            if(strID.length<=0) return null
            // toLong() is inside the try, so a stored id that is not numeric ends as ("-1", null),
            // not null.
            var req=NoResponse(strID.toLong())
            var ir = MyRetrofitClient.service.checkCircle(JsonUtils.getRequestJson(TAG,req,NoResponse::class.java))
            LogUtils.e(TAG, "checkCircle result = "+ir )
            var pr = Pair(ir.code, ir)
            // Every server code, success or not, goes through userLogout before the pair is
            // returned, and the pair is returned either way.
            userLogout(ir.code)
            return pr
        } catch (e: Exception) {
            e.printStackTrace()
            // A throwable can carry an empty stack trace, and this check keeps stackTrace[0] from
            // throwing inside the catch.
            if(e.stackTrace.isNotEmpty()){
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "checkCircle e ="+e+"  ="+element.lineNumber+" calss = "+element.className)
            }
        }
        // Reached only after an exception. "-1" marks a local failure with no response object.
        return Pair("-1", null)
    }

    /**
     * 创建圈子
     */
    override suspend fun createCircle():Pair<String, Response<CreateCircleResponse>?>?{
        try {
            var strID = SpUtils.getValue("USER_ID", "")
            if(strID.length<=0) return null
            var req=NoResponse(strID.toLong())
            var ir = MyRetrofitClient.service.createCircle(JsonUtils.getRequestJson(TAG,req,NoResponse::class.java))
            LogUtils.e(TAG, "createCircle result = "+ir )
            var pr = Pair(ir.code, ir)
            userLogout(ir.code)
            return pr
        } catch (e: Exception) {
            e.printStackTrace()
            if(e.stackTrace.isNotEmpty()){
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "createCircle e ="+e+"  ="+element.lineNumber+" calss = "+element.className)
            }
        }
        return Pair("-1", null)
    }

    /**
     * 获取圈子信息
     */
    override suspend fun infoCircle(circleVerificationCode:String):Pair<String, Response<CreateCircleResponse>?>?{
        try {
            var strID = SpUtils.getValue("USER_ID", "")
            if(strID.length<=0) return null
            var req=InfoCircleRequest(strID.toLong(),circleVerificationCode)
            var ir = MyRetrofitClient.service.infoCircle(JsonUtils.getRequestJson(TAG,req,InfoCircleRequest::class.java))
            LogUtils.e(TAG, "infoCircle result = "+ir )
            var pr = Pair(ir.code, ir)
            userLogout(ir.code)
            return pr
        } catch (e: Exception) {
            e.printStackTrace()
            if(e.stackTrace.isNotEmpty()){
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "infoCircle e ="+e+"  ="+element.lineNumber+" calss = "+element.className)
            }
        }
        return Pair("-1", null)
    }

    /**
     * 加入圈子
     */
    override suspend fun joinCircle(circleVerificationCode:String):Pair<String, Response<CheckCircleResponse>?>?{
        try {
            var strID = SpUtils.getValue("USER_ID", "")
            if(strID.length<=0) return null
            // The same request shape as infoCircle is reused here, sending the user id together
            // with the given circle code.
            var req=InfoCircleRequest(strID.toLong(),circleVerificationCode)
            var ir = MyRetrofitClient.service.joinCircle(JsonUtils.getRequestJson(TAG,req,InfoCircleRequest::class.java))
            LogUtils.e(TAG, "joinCircle result = "+ir )
            var pr = Pair(ir.code, ir)
            userLogout(ir.code)
            return pr
        } catch (e: Exception) {
            e.printStackTrace()
            if(e.stackTrace.isNotEmpty()){
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "joinCircle e ="+e+"  ="+element.lineNumber+" calss = "+element.className)
            }
        }
        return Pair("-1", null)
    }

    /**
     * 解散圈子
     */
    override suspend fun finishCircle():Pair<String, Response<CheckCircleResponse>?>?{
        try {
            var strID = SpUtils.getValue("USER_ID", "")
            if(strID.length<=0) return null
            var req=NoResponse(strID.toLong())
            var ir = MyRetrofitClient.service.finishCircle(JsonUtils.getRequestJson(TAG,req,NoResponse::class.java))
            LogUtils.e(TAG, "finishCircle result = "+ir )
            var pr = Pair(ir.code, ir)
            userLogout(ir.code)
            return pr
        } catch (e: Exception) {
            e.printStackTrace()
            if(e.stackTrace.isNotEmpty()){
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "finishCircle e ="+e+"  ="+element.lineNumber+" calss = "+element.className)
            }
        }
        return Pair("-1", null)
    }

}
