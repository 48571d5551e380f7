/*
 * Binds UILocation cells of item_location, choosing which name to show by type and highlighting
 * the checked one.
 */
package app.weather.module.city.adapter

import com.android.sys.dove.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnevex.weather.location.model.UILocation

/**
 * A grid of places of one level: type 1 shows provinces, 2 cities, 3 districts or counties.
 */
class LocationAdapter(list: List<UILocation>, var type: Int) :
    BaseQuickAdapter<UILocation, BaseViewHolder>(R.layout.item_location, list.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: UILocation) {
        val location = item.location
        // type is read at bind time, so rows need rebinding after it changes; any value other than
        // 1 or 2 shows district.
        holder.setText(R.id.tv_location_name, when (type) {
            1 -> location.adm1
            2 -> location.adm2
            else -> location.district
        })
        // Set on every bind so that recycled cells lose an old highlight.
        holder.getView<android.view.View>(R.id.tv_location_name).isSelected = item.isChecked
    }
}
