/*
 * Binds each DailyX to an item_indices row, with name and category in their two text views; date,
 * type and text stay unshown, and IndicesDetActivity supplies the list.
 */
package app.home.adapter

import com.android.sys.dove.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnevex.weather.http.entity.weather.DailyX

/**
 * Life indices: the index's name and its level.
 */
class DailyAdapter(list: MutableList<DailyX>) :
    BaseQuickAdapter<DailyX, BaseViewHolder>(R.layout.item_indices, list) {

    override fun convert(holder: BaseViewHolder, item: DailyX) {
        holder.setText(R.id.tv_indices_name, item.name)
        holder.setText(R.id.tv_indices_category, item.category)
    }
}
