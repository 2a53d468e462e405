/*
 * Gson type token carrying List<TrackingLog> so its element type survives erasure.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.db.model.track.TrackingLog

internal class EnableStateTrackListType : TypeToken<List<TrackingLog>>()
