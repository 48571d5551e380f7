/*
 * Fills item_location_added rows from LocationPicked, hiding the current label unless isCurrent is
 * set.
 */
package app.weather.feature.location.adapter

import com.android.sys.dove.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnevex.weather.location.model.LocationPicked

/**
 * The saved cities; in edit mode each row shows a remove button that hands its id to the listener.
 */
class LocationAdapter(
    list: List<LocationPicked>,
    var isEditMode: Boolean,
    private val listener: LocationAddedListener
) : BaseQuickAdapter<LocationPicked, BaseViewHolder>(R.layout.item_location_added, list.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: LocationPicked) {
        holder.setText(R.id.tv_added_name, item.locationName)
        holder.setGone(R.id.tv_added_current, !item.isCurrent)
        // isEditMode is read only when a row binds, so after flipping it the caller must notify
        // the adapter for the rows to change.
        holder.setGone(R.id.tv_remove, !isEditMode)
        // Set on every bind so that a recycled row removes the id it now shows.
        holder.getView<android.view.View>(R.id.tv_remove).setOnClickListener {
            listener.removeLocation(item.locationId)
        }
    }
}
