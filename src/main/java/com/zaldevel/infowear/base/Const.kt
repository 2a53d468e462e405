/*
 * Holds shared constants: the numeric flags for the two device kinds, the string keys for extras
 * that carry device and pairing details, and a single-character name marker.
 */
package com.zaldevel.infowear.base

const val IS_RING = 1
const val IS_WATCH = 0

const val EXTRA_NAME = "name"
const val EXTRA_ADDRESS = "address"
const val EXTRA_DEV_TYPE = "devType"
const val EXTRA_CODE = "verificationCode"
/**
 * Unlike the other keys, these three use their own constant name as the key string.
 */
const val EXTRA_PROTOCOL_TYPE_ENTITY = "EXTRA_PROTOCOL_TYPE_ENTITY"
const val EXTRA_PROTOCOL_TYPE_KEY = "EXTRA_PROTOCOL_TYPE_KEY"
const val EXTRA_SCAN_QR_RESULT_KEY = "EXTRA_SCAN_QR_RESULT_KEY"
const val EXTRA_LOGO_URL = "url"
const val EXTRA_DEVICE_TYPE = "deviceType"
const val EXTRA_DEVICE_IS_BR = "isBr"
const val EXTRA_DEVICE_IS_REBIND = "isRebind"
const val EXTRA_IS_SCAN_CODE = "isScanCode"
/**
 * The pair_ keys mirror the keys above with different strings, so both sets can be carried
 * together without clashing.
 */
const val EXTRA_PAIR_NAME = "pair_name"
const val EXTRA_PAIR_ADDRESS = "pair_address"
const val EXTRA_PAIR_CODE = "pair_code"
const val EXTRA_PAIR_LOGO_URL = "pair_logo_url"
const val EXTRA_PAIR_DEVICE_TYPE = "pair_device"
const val EXTRA_PAIR_IS_REBIND = "pair_is_rebind"
const val EXTRA_PAIR_IS_SCAN_CODE = "pair_is_scan_code"



const val SKIP_RE_LE_NAME = "-"
