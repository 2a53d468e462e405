/*
 * Gson type token for reading a JSON array as a List<ConnectErrorBean>.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken

internal class ConnectStateErrorListType :
    TypeToken<List<SingleTrackingManager.ConnectErrorBean>>()
