/*
 * Tells Hilt to supply CircleRepositoryImpl wherever a CircleRepository is injected, in the
 * app-wide singleton component.
 */
package com.zaldevel.infowear.ui.debug.circle.repository.impl

import com.zaldevel.infowear.ui.debug.circle.repository.abstraction.CircleRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Gives CircleModel (the debug circle screens) its repository. */
@Module
@InstallIn(SingletonComponent::class)
abstract class CircleRepositoryModule {

    /**
     * The method has no body: Hilt builds the implementation itself and hands it out as the
     * interface.
     */
    @Binds
    abstract fun bindCircleRepository(impl: CircleRepositoryImpl): CircleRepository
}
