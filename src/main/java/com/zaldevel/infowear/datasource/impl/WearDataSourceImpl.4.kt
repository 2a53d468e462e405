package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.bean.PressureModeBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

// Get and set calls for pressure mode, drink-water, medication, sedentary,
// wash-hand and power saving, plus get calls for simple setting and overlay
// screen, each run under a timeout.
class WearDataSourceImpl : WearDataSource {

    /**
     * Read by withTimeoutOrNull as milliseconds, and this one value bounds every get and set call
     * in this class. A value of zero or less makes each call return null at once without sending
     * anything.
     */
    internal val SEND_CMD_TIME_OUT: Long

    /**
     * Returns null when no reply arrives within SEND_CMD_TIME_OUT, so callers must treat null as
     * no answer, not as a state sent by the watch.
     */
    override suspend fun getPressureMode(): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                // The coroutine stays suspended until the listener resumes this continuation. If
                // the watch never answers, only the enclosing timeout ends the wait. Every method
                // below follows this same pattern.
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getPressureMode(DefSendCmdStateListener(continuation))
                }
            }

    /**
     * Each call builds a fresh listener around its own continuation, so a reply can only complete
     * the request that created it.
     */
    override suspend fun setPressureMode(bean: PressureModeBean): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setPressureMode(bean, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getDrinkWaterReminder(): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getDrinkWaterReminder(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun setDrinkWaterReminder(bean: CommonReminderBean): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setDrinkWaterReminder(bean, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getMedicationReminder(): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getMedicationReminder(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun setMedicationReminder(bean: CommonReminderBean): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setMedicationReminder(bean, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getSedentaryReminder(): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getSedentaryReminder(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun setSedentaryReminder(bean: CommonReminderBean): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setSedentaryReminder(bean, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getWashHandReminder(): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getWashHandReminder(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun setWashHandReminder(bean: CommonReminderBean): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setWashHandReminder(bean, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getPowerSaving(): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getPowerSaving(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun setPowerSaving(isOpen: Boolean): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setPowerSaving(isOpen, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getSimpleSetting(): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getSimpleSetting(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getOverlayScreen(): SendCmdState? =
            withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getOverlayScreen(DefSendCmdStateListener(continuation))
                }
            }

}
