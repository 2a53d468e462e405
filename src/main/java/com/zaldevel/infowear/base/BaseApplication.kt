package com.zaldevel.infowear.base

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.zaldevel.infowear.di.AppModule
import dagger.hilt.android.HiltAndroidApp
import org.litepal.LitePal

/**
 * The application. Hilt builds its object graph here; the companion holds the instance for code
 * that has no Context of its own.
 */
@HiltAndroidApp(Application::class)
class BaseApplication : Hilt_BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        application = this
        mContext = this
        LitePal.initialize(this)
    }

    companion object {
        lateinit var mContext: Context

        @get:JvmName("application")
        lateinit var application: BaseApplication

        val gson: Gson = AppModule.provideFieldsWithoutExposeGson()

        @JvmStatic
        fun getApplication(): BaseApplication = application
    }
}
