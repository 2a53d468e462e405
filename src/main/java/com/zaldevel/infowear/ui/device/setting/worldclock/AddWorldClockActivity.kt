package com.zaldevel.infowear.ui.device.setting.worldclock

import android.app.Activity
import android.content.Intent
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityAddWorldClockBinding
import com.zaldevel.infowear.ui.adapter.TextLineAdapter
import com.zaldevel.infowear.ui.device.bean.WorldClockItem
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Chooses a city for the world clock from the app's city table (getWorldClockCityStr), searched by
 * name; the cities already chosen ("data", WorldClockItems in JSON) are left out. The city goes back as a
 * WorldClockItem in JSON ("data").
 */
@AndroidEntryPoint(BaseActivity::class)
class AddWorldClockActivity : Hilt_AddWorldClockActivity<ActivityAddWorldClockBinding, DeviceModel>(
    ActivityAddWorldClockBinding::inflate, DeviceModel::class.java
) {
    private val cities = arrayListOf<WorldClockBean>()

    /** The cities already chosen, which the table leaves out. */
    private val chosen: List<WorldClockBean> by lazy {
        intent.getStringExtra("data")?.let { GsonUtils.fromJson<List<WorldClockItem>>(it, object : TypeToken<List<WorldClockItem>>() {}.type) }
            .orEmpty().map { item -> WorldClockBean().also { it.cityId = item.cityId; it.cityName = item.cityName } }
    }

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.world_clock_add_title)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = TextLineAdapter({ cities.map { if (it.cityId < 0) it.cityName else "${it.cityName}  ${WorldClockActivity.offsetText(it.offset)}" } }) { position ->
            val city = cities[position]
            // A letter heading of the table (id -1) is no city.
            if (city.cityId < 0) return@TextLineAdapter
            val item = WorldClockItem(city.cityId, city.cityName, city.offset, city.latitude, city.longitude)
            setResult(Activity.RESULT_OK, Intent().putExtra("data", GsonUtils.toJson(item)))
            finish()
        }
        binding.etSearch.doAfterTextChanged { viewModel.getWorldClockCityStr(it.toString().trim(), chosen) }
    }

    override fun initData() {
        viewModel.worldClockCityList.observe(this) { list ->
            cities.clear()
            list?.let { cities.addAll(it) }
            binding.recycler.adapter?.notifyDataSetChanged()
        }
        viewModel.getWorldClockCityStr("", chosen)
    }
}
