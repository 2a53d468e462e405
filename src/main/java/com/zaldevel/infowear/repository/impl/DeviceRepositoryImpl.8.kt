package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.bean.ClockInfoBean
import com.zaldevel.ble.bean.DoNotDisturbModeBean
import com.zaldevel.ble.bean.EventInfoBean
import com.zaldevel.ble.bean.ScreenDisplayBean
import com.zaldevel.ble.bean.ScreenSettingBean
import com.zaldevel.ble.bean.WristScreenBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import com.zaldevel.infowear.repository.callGetUiStateFun

/**
 * Every method forwards to wearDataSource through callGetUiStateFun and adds no logic of its own.
 * Return types are inferred from that call, so they must keep matching the DeviceRepository
 * declarations.
 */
class DeviceRepositoryImpl constructor(private val wearDataSource: WearDataSource) : DeviceRepository {



    override suspend fun setWristScreen(bean: WristScreenBean) =
        callGetUiStateFun { wearDataSource.setWristScreen(bean) }


    override suspend fun getScreenDisplay() =
        callGetUiStateFun { wearDataSource.getScreenDisplay() }

    override suspend fun setScreenDisplay(bean: ScreenDisplayBean) =
        callGetUiStateFun { wearDataSource.setScreenDisplay(bean) }

    override suspend fun getClockInfoList()=
        callGetUiStateFun { wearDataSource.getClockInfoList() }


    /**
     * The list reference is handed to the data source as is, so changes the caller makes to it
     * while the call runs are visible there.
     */
    override suspend fun setClockInfoList(list: MutableList<ClockInfoBean>)=
        callGetUiStateFun { wearDataSource.setClockInfoList(list) }

    override suspend fun getEventInfoList()=
        callGetUiStateFun { wearDataSource.getEventInfoList() }


    override suspend fun setEventInfoList(list: MutableList<EventInfoBean>) =
        callGetUiStateFun { wearDataSource.setEventInfoList(list) }


    override suspend fun getScreenSetting() =
        callGetUiStateFun { wearDataSource.getScreenSetting() }

    override suspend fun setScreenSetting(bean: ScreenSettingBean)=
        callGetUiStateFun { wearDataSource.setScreenSetting(bean) }

    override suspend fun getDoNotDisturbMode()=
        callGetUiStateFun { wearDataSource.getDoNotDisturbMode() }

    override suspend fun setDoNotDisturbMode(bean: DoNotDisturbModeBean)=
        callGetUiStateFun { wearDataSource.setDoNotDisturbMode(bean) }

}
