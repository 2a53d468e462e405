/*
 * Gson type token holding List<TrackingLog>, used to turn a JSON array into TrackingLog elements.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.db.model.track.TrackingLog

internal class DiscoverServicesTrackListType : TypeToken<List<TrackingLog>>()
