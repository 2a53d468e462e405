/*
 * Gson type token for reading a JSON array as a List<TrackingLog>.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.db.model.track.TrackingLog

internal class MtuStateTrackListType : TypeToken<List<TrackingLog>>()
