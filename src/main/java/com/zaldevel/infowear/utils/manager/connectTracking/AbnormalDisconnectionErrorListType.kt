/*
 * Gson type token that keeps the List<ConnectErrorBean> element type when parsing JSON arrays.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken

internal class AbnormalDisconnectionErrorListType :
    TypeToken<List<SingleTrackingManager.ConnectErrorBean>>()
