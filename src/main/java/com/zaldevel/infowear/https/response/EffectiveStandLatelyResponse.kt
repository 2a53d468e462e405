/*
 * Holds the recent effective-standing record with its device and sync details; the standing data
 * and its frequency stay strings for the caller to parse.
 */
package com.zaldevel.infowear.https.response

/**
 * 近期有效站立 (reply data, read with Gson)
 */
class EffectiveStandLatelyResponse {
    var userId: String = ""
    var date: String = ""
    var deviceType: String = ""
    var deviceMac: String = ""
    var deviceVersion: String = ""
    var deviceSyncTimestamp: String = ""
    var effectiveStandingData: String = ""
    var effectiveStandingFrequency: String = ""
}
