package com.zaldevel.infowear.di

import javax.inject.Qualifier

/**
 * Tells apart the bindings of one type that AppModule provides.
 */
object Qualifiers {
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class ApplicationScope

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class DefaultDispatcher

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class IoDispatcher
}
