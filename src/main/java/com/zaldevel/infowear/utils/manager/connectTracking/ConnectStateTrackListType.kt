/*
 * Gson type token whose captured List<TrackingLog> type lets a JSON array parse into TrackingLog
 * objects.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.db.model.track.TrackingLog

internal class ConnectStateTrackListType : TypeToken<List<TrackingLog>>()
