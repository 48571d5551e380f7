/*
 * Binds one Daily per item_daily cell: the date without its year, the WeatherIcons icon for
 * iconDay, the day's text, and the row's selected state.
 */
package app.home.adapter

import app.home.util.WeatherIcons
import com.android.sys.dove.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnevex.weather.http.entity.weather.Daily

/**
 * The strip of forecast days; the selected day is highlighted.
 */
class DailyAdapter2(list: MutableList<Daily>) :
    BaseQuickAdapter<Daily, BaseViewHolder>(R.layout.item_daily, list) {

    override fun convert(holder: BaseViewHolder, item: Daily) {
        // fxDate is like 2026-12-16; the month and day are shown
        holder.setText(R.id.tv_daily_date, item.fxDate?.drop(5) ?: "")
        holder.setImageResource(R.id.iv_daily_icon, WeatherIcons.getIconRes(item.iconDay))
        holder.setText(R.id.tv_daily_text, item.textDay)
        // Set on every bind because rows are recycled, and a reused view would otherwise keep
        // another day's selection.
        holder.itemView.isSelected = item.isSelected
    }
}
