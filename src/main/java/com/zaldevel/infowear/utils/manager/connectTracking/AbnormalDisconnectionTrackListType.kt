/*
 * Gson type token capturing List<TrackingLog>, so parsing a JSON array yields TrackingLog
 * elements.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.db.model.track.TrackingLog

internal class AbnormalDisconnectionTrackListType : TypeToken<List<TrackingLog>>()
