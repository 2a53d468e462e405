/*
 * Searches cities by the typed name and stores the tapped one. search runs the weather service
 * call on the IO dispatcher, then replaces the result list and refreshes the view. The adapter
 * reads the list through a lambda, so it always shows the current contents. A tap saves the name
 * and the coordinates and closes the screen.
 */
package com.zaldevel.infowear.ui.device.weather

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityWeatherCitySearchBinding
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.ui.adapter.TextLineAdapter
import com.zaldevel.infowear.ui.device.weather.bean.SearchCityEntity
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Chooses the weather's city by name: the weather service's geocoding finds the places, and the
 * chosen one is kept as the weather's place (WEATHER_CITY_NAME, WEATHER_LONGITUDE_LATITUDE as
 * "longitude,latitude"); the screen then closes with RESULT_OK.
 */
@AndroidEntryPoint(BaseActivity::class)
class WeatherCitySearchActivity : Hilt_WeatherCitySearchActivity<ActivityWeatherCitySearchBinding, DeviceModel>(
    ActivityWeatherCitySearchBinding::inflate, DeviceModel::class.java
) {
    /**
     * Results of the last search, replaced by each search; tapped positions index into this list.
     */
    private val cities = mutableListOf<SearchCityEntity>()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.weather_city_search_title)
        binding.rvCities.layoutManager = LinearLayoutManager(this)
        binding.rvCities.adapter = TextLineAdapter({
            // Each line joins name, state and country and skips empty parts; for example, name
            // "Paris", state "" and country "FR" give "Paris, FR".
            cities.map { listOf(it.name, it.state, it.country).filter { part -> part.isNotEmpty() }.joinToString(", ") }
        }) { position ->
            val city = cities[position]
            SpUtils.setValue("WEATHER_CITY_NAME", city.name)
            SpUtils.setValue("WEATHER_LONGITUDE_LATITUDE", "${city.lon},${city.lat}")
            setResult(RESULT_OK)
            finish()
        }
        // The name is trimmed, and search ignores an empty one.
        setViewsClickListener({ search(binding.etCity.text.toString().trim()) }, binding.btSearch)
    }

    private fun search(name: String) {
        if (name.isEmpty()) return
        // A missing meta-data value is sent as an empty string.
        val key = AppUtils.getMetaDataByKey("com.zaldevel.infowear.weatherApiKey") ?: ""
        viewModel.launchUI {
            val found = try {
                // blockingFirst waits for the first emission on the IO thread. Any exception is
                // logged, shows a toast and yields an empty list, which clears earlier results.
                withContext(Dispatchers.IO) { MyRetrofitClient.service.searchCityByName(key, name, "5").blockingFirst() }
            } catch (e: Exception) {
                LogUtils.e("WeatherCitySearchActivity", "searchCityByName e = $e")
                ToastUtils.showToast(R.string.not_network_tips)
                emptyList()
            }
            cities.clear()
            cities.addAll(found)
            binding.rvCities.adapter?.notifyDataSetChanged()
        }
    }
}
