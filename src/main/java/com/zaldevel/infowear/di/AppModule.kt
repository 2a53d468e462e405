package com.zaldevel.infowear.di

import android.content.Context
import com.google.gson.Gson
import com.zaldevel.infowear.base.BaseApplication
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    fun provideApplicationContext(@ApplicationContext context: Context): BaseApplication =
        context as BaseApplication

    /** A plain Gson: every field is written, with or without @Expose. */
    @Provides
    fun provideFieldsWithoutExposeGson(): Gson = Gson()

    @Qualifiers.DefaultDispatcher
    @Provides
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Qualifiers.IoDispatcher
    @Provides
    fun providesIODispatcher(): CoroutineDispatcher = Dispatchers.IO

    /** Lives as long as the application; one failed child does not cancel the others. */
    @Qualifiers.ApplicationScope
    @Singleton
    @Provides
    fun providesApplicationScope(
        @Qualifiers.DefaultDispatcher dispatcher: CoroutineDispatcher
    ): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
}
