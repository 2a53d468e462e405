package com.zaldevel.infowear.ui.user

/**
 * Request code value 0x161, which is 353 in decimal.
 */
const val RESULT_GET_PHOTOGRAPH_CODE = 0x161
