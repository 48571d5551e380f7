/*
 * Binds each Hourly to an item_hourly cell: the time from fxTime, the icon from WeatherIcons, and
 * the temperature with a degree sign.
 */
package app.home.adapter

import app.home.util.WeatherIcons
import com.android.sys.dove.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnevex.weather.http.entity.weather.Hourly

/**
 * The hourly forecast: time, icon and temperature.
 */
class HourlyAdapter(list: MutableList<Hourly>) :
    BaseQuickAdapter<Hourly, BaseViewHolder>(R.layout.item_hourly, list) {

    /**
     * With no 'T' in fxTime, substringAfter returns the whole string and take(5) keeps its first
     * five characters; a null fxTime gives an empty time.
     */
    override fun convert(holder: BaseViewHolder, item: Hourly) {
        // fxTime is like 2026-12-16T13:00+08:00; the hour and minute are shown
        holder.setText(R.id.tv_hour_time, item.fxTime?.substringAfter('T')?.take(5) ?: "")
        holder.setImageResource(R.id.iv_hour_icon, WeatherIcons.getIconRes(item.icon))
        holder.setText(R.id.tv_hour_temp, "${item.temp}°")
    }
}
