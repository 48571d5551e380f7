/*
 * Adapter for news feed rows, with load-more support from the library's LoadMoreModule; only view
 * type 1 is registered, on item_info_flow.
 */
package app.weather.main.home.adapter

import android.app.Activity
import com.android.sys.dove.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnevex.weather.http.entity.normal.BaiduInfoEntity

/**
 * The news feed rows (type 1: title and source), with a load-more footer.
 */
class InfoFlowAdapter(list: MutableList<BaiduInfoEntity>, val activity: Activity) :
    BaseMultiItemQuickAdapter<BaiduInfoEntity, BaseViewHolder>(list), LoadMoreModule {

    init {
        // An entity with any other itemType has no layout here, so feed entities must be built
        // with type 1.
        addItemType(1, R.layout.item_info_flow)
    }

    override fun convert(holder: BaseViewHolder, item: BaiduInfoEntity) {
        holder.setText(R.id.tv_info_title, item.data.title)
        holder.setText(R.id.tv_info_source, item.data.author)
    }
}
