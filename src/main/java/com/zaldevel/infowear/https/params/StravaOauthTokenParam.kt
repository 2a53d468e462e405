/*
 * OAuth token request fields; only code and refresh_token are optional, defaulting to null.
 */
package com.zaldevel.infowear.https.params

data class StravaOauthTokenParam(
    var client_id: String,
    var client_secret: String,
    var code: String? = null,
    var grant_type: String,
    var refresh_token: String? = null
)
