/*
 * Retrofit interface with one streamed GET call whose full target URL is passed per call.
 */
package com.zaldevel.infowear.https.download

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {

    @Streaming //大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    fun download(@Url url: String?): Call<ResponseBody>

}
