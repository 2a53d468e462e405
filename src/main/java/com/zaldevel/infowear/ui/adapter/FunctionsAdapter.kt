/*
 * Lists the function slots of a custom watch face. Each row shows a slot's location name and its
 * chosen function name, which MyDiyDialUtils looks up from the config's position and typeChoose.
 * Taps go through ClickUtils debouncing and reach click with the row position; the adapter itself
 * never changes the list.
 */
package com.zaldevel.infowear.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.ui.device.bean.diydial.MyDiyDialUtils

class FunctionsAdapter(
    private val context: Context,
    data: List<DiyWatchFaceConfigBean.FunctionsConfig>,
    var click: (position: Int) -> Unit
) : RecyclerView.Adapter<FunctionsAdapter.FunctionsViewHolder>() {

    /**
     * This is public and can be reassigned, but the adapter only shows a new list after the caller
     * notifies it of the change.
     */
    var data: List<DiyWatchFaceConfigBean.FunctionsConfig> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_complex, parent, false)
        return FunctionsViewHolder(view)
    }

    override fun onBindViewHolder(holder: FunctionsViewHolder, position: Int) {
        val item = data[position]
        //显示位置名
        holder.tvLocation.text = MyDiyDialUtils.getFunctionsLocationNameByType(context, item.position)
        //显示实际功能名
        holder.tvContext.text = MyDiyDialUtils.getFunctionsDetailNameByType(context, item.typeChoose)
        // Rapid repeat taps are dropped by the debounce. The position is captured when the row is
        // bound, not when it is tapped.
        ClickUtils.applySingleDebouncing(holder.rootLayout) {
            click(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class FunctionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rootLayout: LinearLayout = view.findViewById(R.id.rootLayout)!!
        var tvLocation: TextView = view.findViewById(R.id.tvLocation)!!
        var tvContext: TextView = view.findViewById(R.id.tvContext)!!
    }
}
