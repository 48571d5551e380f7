/*
 * Binds search results to item_search_location rows: the district name with a coloured leading
 * span, and the city and province below it.
 */
package app.weather.module.city.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.android.sys.dove.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnevex.weather.location.model.UILocation

/**
 * Search results; the first keywordLength characters of each name (the typed keyword) are
 * highlighted.
 */
class SearchAdapter(list: List<UILocation>, var keywordLength: Int) :
    BaseQuickAdapter<UILocation, BaseViewHolder>(R.layout.item_search_location, list.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: UILocation) {
        val location = item.location
        val name = SpannableString(location.district)
        // The span can start at 0 because DBHelp.queryByKeyword keeps only names that start with
        // the keyword; coerceAtMost keeps setSpan from throwing when keywordLength is longer than
        // the name, so 5 on a three-character name spans 0 to 3.
        name.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_0a59f7)),
            0, keywordLength.coerceAtMost(name.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.setText(R.id.tv_search_name, name)
        holder.setText(R.id.tv_search_area, "${location.adm2}, ${location.adm1}")
    }
}
