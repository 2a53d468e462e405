/*
 * Lists the stored ECG records and opens either a record's details or a new measurement. The list
 * is loaded again from the repository on every resume, so a record saved on the measure screen
 * shows up on return. A tapped record is handed to EcgDetailsActivity through the static
 * EcgUtils.cacheEcg rather than through the Intent. Each row is a plain TextView that the adapter
 * builds in code.
 */
package com.zaldevel.infowear.ui.healthy.ecg

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityEcgBinding
import com.zaldevel.infowear.db.model.Ecg
import com.zaldevel.infowear.viewmodel.EcgModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The user's ECG measurements, newest first, from the local database; a record opens
 * EcgDetailsActivity, the measure button EcgMeasureActivity.
 */
@AndroidEntryPoint(BaseActivity::class)
class EcgActivity : Hilt_EcgActivity<ActivityEcgBinding, EcgModel>(ActivityEcgBinding::inflate, EcgModel::class.java) {

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.healthy_ecg_title)
        binding.rcvEcg.layoutManager = LinearLayoutManager(this)
        setViewsClickListener({ startActivity(Intent(this, EcgMeasureActivity::class.java)) }, binding.btnMeasure)
    }

    /**
     * A new adapter replaces the old one on each resume, so changes made elsewhere show up without
     * any diffing.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            val list = viewModel.repository.queryEcgDataList("")
            // The empty label shows only when there are no records; the list still gets an adapter
            // with no items.
            binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            binding.rcvEcg.adapter = EcgListAdapter(list) {
                // cacheEcg must be set before the start, because the details screen reads it in
                // initView and closes without it.
                EcgUtils.cacheEcg = it
                startActivity(Intent(this@EcgActivity, EcgDetailsActivity::class.java))
            }
        }
    }

    /** One line per record: its time and heart rate. */
    private class EcgListAdapter(private val items: List<Ecg>, private val onClick: (Ecg) -> Unit) :
        RecyclerView.Adapter<EcgListAdapter.Holder>() {
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            /**
             * 16 dp is converted to pixels for the padding, for example 16 × 2.75 density = 44 px
             * on all four sides.
             */
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding, padding, padding)
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val ecg = items[position]
            // A null or empty heart rate is shown as "--"; the time and the rate fill the two
            // placeholders of ecg_list_item.
            holder.text.text = holder.text.context.getString(R.string.ecg_list_item, ecg.healthMeasuringTime, ecg.heart.orEmpty().ifEmpty { "--" })
            holder.text.setOnClickListener { onClick(ecg) }
        }

        override fun getItemCount() = items.size
    }
}
