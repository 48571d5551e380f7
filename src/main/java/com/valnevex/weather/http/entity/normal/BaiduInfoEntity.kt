package com.valnevex.weather.http.entity.normal

import com.baidu.mobads.nativecpu.IBasicCPUData
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One news feed row: its view type and the content it shows.
 */
class BaiduInfoEntity(override val itemType: Int, val data: IBasicCPUData) : MultiItemEntity
