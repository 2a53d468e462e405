/*
 * Gson type token capturing List<SctSdkData>, so a JSON array parses into SctSdkData elements.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.db.model.track.connect.SctSdkData

internal class SimpleSctSdkDataListType : TypeToken<List<SctSdkData>>()
