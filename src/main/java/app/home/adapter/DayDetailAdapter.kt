/*
 * Binds each DayDetBean to an item_day_detail tile and does no formatting of its own: the icon is
 * taken as a drawable resource id, and title and value are shown as they are.
 */
package app.home.adapter

import com.android.sys.dove.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnevex.weather.http.entity.weather.DayDetBean

/**
 * The tiles of the selected day: icon, title and value.
 */
class DayDetailAdapter(list: MutableList<DayDetBean>) :
    BaseQuickAdapter<DayDetBean, BaseViewHolder>(R.layout.item_day_detail, list) {

    override fun convert(holder: BaseViewHolder, item: DayDetBean) {
        holder.setImageResource(R.id.iv_detail_icon, item.icon)
        holder.setText(R.id.tv_detail_title, item.title)
        holder.setText(R.id.tv_detail_value, item.value)
    }
}
