/*
 * Pairs a millisecond timestamp with a distance, which defaults to zero.
 */
package com.zaldevel.infowear.ui.sport.bean

data class SportDataBean(var timeMillis: Long, var distance: Float = 0.0f)
