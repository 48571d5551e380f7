/*
 * Handles one city's weather response: a non-null bean is stored as JSON in the "weather" MMKV
 * store under the city id string, then passed to the presenter's view; a null response is only
 * logged.
 */
package app.weather.presenter

import android.util.Log
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.valnevex.weather.http.entity.weather.WeatheBean

class WeatherSaver(val presenter: WeatherPresenter, val cityId: Long)
    : (WeatheBean?) -> Unit {
    override fun invoke(bean: WeatheBean?) {
        if (null != bean) {
            // mode 2: multi-process
            MMKV.mmkvWithID("weather", 2)
                .encode(cityId.toString(), Gson().toJson(bean))

            presenter.view
                .updateWeather(bean)
        } else {
            Log.i("WeatherPresenter", "getCityWeather: null")
        }
    }
}
