/*
 * Gson type token capturing List<ConnectErrorBean> for parsing a JSON array of errors.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken

internal class MtuStateErrorListType :
    TypeToken<List<SingleTrackingManager.ConnectErrorBean>>()
