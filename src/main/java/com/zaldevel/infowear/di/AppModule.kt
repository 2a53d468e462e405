/*
 * A Hilt module installed in the singleton component that supplies application-wide objects: the
 * Application as BaseApplication, a Gson, two coroutine dispatchers told apart by qualifiers, and
 * one application coroutine scope built on the default dispatcher. Its nested abstract module maps
 * each data-source and repository interface to its implementation class, so code asks for the
 * interface and Hilt builds the class through its injectable constructor. Providers without
 * @Singleton run on each injection, while @Singleton ones give one object per application
 * component.
 */
package com.zaldevel.infowear.di

import android.content.Context
import com.google.gson.Gson
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.abstraction.DailyLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.MsgNotifyLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.SportLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.UserLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource
import com.zaldevel.infowear.datasource.impl.DailyLocalDataSourceImpl
import com.zaldevel.infowear.datasource.impl.EcgLocalDataSourceImpl
import com.zaldevel.infowear.datasource.impl.MsgNotifyLocalDataSourceImpl
import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl
import com.zaldevel.infowear.datasource.impl.SportLocalDataSourceImpl
import com.zaldevel.infowear.datasource.impl.UserLocalDataSourceImpl
import com.zaldevel.infowear.datasource.impl.WearDataSourceImpl
import com.zaldevel.infowear.datasource.impl.WearLocalDataSourceImpl
import com.zaldevel.infowear.repository.abstraction.DailyRepository
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import com.zaldevel.infowear.repository.abstraction.EcgRepository
import com.zaldevel.infowear.repository.abstraction.MsgNotifyRepository
import com.zaldevel.infowear.repository.abstraction.SportRepository
import com.zaldevel.infowear.repository.abstraction.UserRepository
import com.zaldevel.infowear.repository.impl.DailyRepositoryImpl
import com.zaldevel.infowear.repository.impl.DeviceRepositoryImpl
import com.zaldevel.infowear.repository.impl.EcgRepositoryImpl
import com.zaldevel.infowear.repository.impl.MsgNotifyRepositoryImpl
import com.zaldevel.infowear.repository.impl.SportRepositoryImpl
import com.zaldevel.infowear.repository.impl.UserRepositoryImpl
import dagger.Binds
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

    /**
     * The cast throws ClassCastException unless the manifest's application class is
     * BaseApplication or a subclass of it.
     */
    @Provides
    fun provideApplicationContext(@ApplicationContext context: Context): BaseApplication =
        context as BaseApplication

    /** A plain Gson: every field is written, with or without @Expose. */
    @Provides
    fun provideFieldsWithoutExposeGson(): Gson = Gson()

    /**
     * Both dispatcher providers return CoroutineDispatcher, so without the qualifiers Hilt would
     * see two bindings of one type and fail to build the graph.
     */
    @Qualifiers.DefaultDispatcher
    @Provides
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * The IO dispatcher is for blocking calls such as disk and network; it has no scope, but
     * Dispatchers.IO is itself one shared object.
     */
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

    /**
     * Each data source and repository interface to its implementation. The ones that hold state
     * (the watch's callbacks and flows, the running uploads, the sport being recorded, the ECG
     * being measured, the icon cache) and the repositories the application keeps are one per
     * application; NetworkDataSourceImpl is one per application by its own annotation, since
     * DailyLocalDataSourceImpl asks for the class itself.
     */
    @Module
    @InstallIn(SingletonComponent::class)
    abstract class BindsModule {

        // @Singleton on a @Binds makes Hilt keep the first implementation it builds and hand that
        // same object to every later request for the interface.
        @Singleton
        @Binds
        abstract fun bindWearDataSource(impl: WearDataSourceImpl): WearDataSource

        // Unscoped here, so each injection point gets its own new WearLocalDataSourceImpl unless
        // that class carries a scope annotation of its own.
        @Binds
        abstract fun bindWearLocalDataSource(impl: WearLocalDataSourceImpl): WearLocalDataSource

        @Binds
        abstract fun bindNetworkDataSource(impl: NetworkDataSourceImpl): NetworkDataSource

        @Singleton
        @Binds
        abstract fun bindDailyLocalDataSource(impl: DailyLocalDataSourceImpl): DailyLocalDataSource

        @Singleton
        @Binds
        abstract fun bindEcgLocalDataSource(impl: EcgLocalDataSourceImpl): EcgLocalDataSource

        @Singleton
        @Binds
        abstract fun bindMsgNotifyLocalDataSource(impl: MsgNotifyLocalDataSourceImpl): MsgNotifyLocalDataSource

        @Singleton
        @Binds
        abstract fun bindSportLocalDataSource(impl: SportLocalDataSourceImpl): SportLocalDataSource

        @Binds
        abstract fun bindUserLocalDataSource(impl: UserLocalDataSourceImpl): UserLocalDataSource

        // Every class that injects DeviceRepository shares one instance, so any state it keeps is
        // seen by all of them.
        @Singleton
        @Binds
        abstract fun bindDeviceRepository(impl: DeviceRepositoryImpl): DeviceRepository

        @Singleton
        @Binds
        abstract fun bindMsgNotifyRepository(impl: MsgNotifyRepositoryImpl): MsgNotifyRepository

        // Unscoped like the wear local source: each repository without @Singleton is built fresh,
        // with its own dependencies injected, for each place that asks for it.
        @Binds
        abstract fun bindDailyRepository(impl: DailyRepositoryImpl): DailyRepository

        @Binds
        abstract fun bindEcgRepository(impl: EcgRepositoryImpl): EcgRepository

        @Binds
        abstract fun bindSportRepository(impl: SportRepositoryImpl): SportRepository

        @Binds
        abstract fun bindUserRepository(impl: UserRepositoryImpl): UserRepository
    }
}
