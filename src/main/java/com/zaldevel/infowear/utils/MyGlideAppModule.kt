/*
 * Configures Glide for the app. Glide finds this module through @GlideModule and calls its hooks
 * once when it initialises. registerComponents routes network image loads through an OkHttp
 * client. applyOptions sets the default decode format and disk caching, and it shrinks the memory
 * caches.
 */
package com.zaldevel.infowear.utils

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.zaldevel.infowear.base.BaseApplication

import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

@GlideModule
class MyGlideAppModule : AppGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // Allows up to 120 seconds each to connect and to read, so slow image downloads are not
        // abandoned early.
        val builder = OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
        val okHttpClient = builder.build()
        // Replaces Glide's default loader for GlideUrl models, so URL loads that produce an
        // InputStream go through this client.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient)
        )
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val calculator = MemorySizeCalculator.Builder(BaseApplication.getApplication()).build()
        val defaultMemoryCacheSize: Int = calculator.getMemoryCacheSize()
        val defaultBitmapPoolSize: Int = calculator.getBitmapPoolSize()
        val defaultArrayPoolSize = calculator.arrayPoolSizeInBytes

        builder.setDefaultRequestOptions(
            RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)    // 为最快，但是默认ARGB_8888
                .diskCacheStrategy(DiskCacheStrategy.ALL)    // 硬盘缓存
        )
        // Each cache and pool gets half the size MemorySizeCalculator derives for the device; for
        // example, a computed 64 MB memory cache becomes 32 MB.
        builder.setMemoryCache(LruResourceCache((defaultMemoryCacheSize / 2).toLong())) // 自定义内存缓存1/2
        builder.setBitmapPool(LruBitmapPool((defaultBitmapPoolSize / 2).toLong()))   // 自定义bitmap池 （已复用过的图片）1/2
        builder.setArrayPool(LruArrayPool(defaultArrayPoolSize / 2))    // byte数组池1/2
    }
}
