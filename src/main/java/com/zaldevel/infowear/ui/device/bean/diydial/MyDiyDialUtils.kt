package com.zaldevel.infowear.ui.device.bean.diydial

import android.content.Context
import com.google.gson.Gson
import com.zaldevel.infowear.R
import com.zaldevel.ble.bean.diydial.NewZhDiyDialBean
import com.zaldevel.infowear.https.response.DiyDialInfoResponse

/**
 * Helpers of the DIY dial pages.
 */
object MyDiyDialUtils {

    /**
     * The DIY dial description the SDK reads (NewZhDiyDialBean as JSON) from the server's dial
     * info: the backgrounds (default first, then the overlays), the hand bins, one time position
     * per place a number style can stand and one function per function place, numbered in order.
     * The server's info gives no size, so width and height stay 0.
     */
    fun getDiyDialJsonByDiyDialInfoResponse(data: DiyDialInfoResponse): String {
        val bean = NewZhDiyDialBean()
        bean.id = data.code
        if (data.defaultBackgroundImage.isNotEmpty()) bean.backgrounds.add(data.defaultBackgroundImage)
        bean.backgrounds.addAll(data.backgroundOverlayList)
        data.pointerList.forEach { bean.pointers.add(it.binUrl) }
        data.numberList.flatMap { it.locationList ?: emptyList() }.forEachIndexed { i, _ -> bean.timePositions.add(i) }
        data.positionList.forEachIndexed { i, _ -> bean.functions.add(i) }
        return Gson().toJson(bean)
    }

    /** The name of a DIY dial's function slot, by its position on the dial (0 first). */
    fun getFunctionsLocationNameByType(context: Context, position: Int): String =
        context.getString(R.string.diy_function_location, position + 1)

    /** The name of what a slot shows, by its type: the index of the element among the slot's elements. */
    fun getFunctionsDetailNameByType(context: Context, type: Int): String =
        context.getString(R.string.diy_function_element, type + 1)
}
