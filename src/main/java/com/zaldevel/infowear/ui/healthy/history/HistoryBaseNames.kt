package com.zaldevel.infowear.ui.healthy.history

/** Names that history screens of this package give the history base; each is BaseHistoryActivity. */
typealias BaseHealthHistoryActivity = BaseHistoryActivity
typealias BaseHistoryDataActivity = BaseHistoryActivity
typealias OfflineDataActivity = BaseHistoryActivity

/** The heart-rate history screen under the name the Hilt component list gives it. */
typealias HeartRateHistoryActivity = HeartRateActivity
