/*
 * Gson type token that gives Gson the full List<ConnectErrorBean> type despite erasure.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken

internal class DiscoverServicesErrorListType :
    TypeToken<List<SingleTrackingManager.ConnectErrorBean>>()
