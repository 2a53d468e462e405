/*
 * Gson type token for deserializing a JSON array into a List<ConnectErrorBean>.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken

internal class EnableStateErrorListType :
    TypeToken<List<SingleTrackingManager.ConnectErrorBean>>()
