package com.zaldevel.infowear.db.model.track.connect

/** One entry of a single connection's SDK trace (SingleConnectTracking.sdkData, a JSON list). */
class SctSdkData
