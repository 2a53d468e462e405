/*
 * Waits for the contact lot list result, giving null if SEND_CMD_TIME_OUT passes first.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.ContactLotBean
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun WearDataSourceImpl.contactLotResultWithTimeout(): ContactLotBean? {
    return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        getContactLotListResultDeferred()
    }
}
