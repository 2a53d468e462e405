/*
 * Relays each download state from NetworkDataSourceImpl unchanged to the device model's _download,
 * with no filtering by state.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadCollector(private val deviceModel: DeviceModel) : FlowCollector<NetworkDataSourceImpl.DownloadState> {
    override suspend fun emit(value: NetworkDataSourceImpl.DownloadState) {
        deviceModel._download.emit(value)
    }
}
