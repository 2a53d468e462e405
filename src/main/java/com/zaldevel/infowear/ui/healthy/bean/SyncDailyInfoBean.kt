package com.zaldevel.infowear.ui.healthy.bean

/**
 * The day's cached daily info (SP "DAILY_INFO" + user id + month + day, as JSON), posted again on
 * the bus as "ACTION_SYNC_DAILY_INFO" when a screen opens.
 */
class SyncDailyInfoBean
