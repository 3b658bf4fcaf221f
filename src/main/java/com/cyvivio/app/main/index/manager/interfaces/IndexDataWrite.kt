package com.cyvivio.app.main.index.manager.interfaces

import android.content.Context
import com.cyvivio.app.main.index.manager.IndexCacheManager

/**
 * @class IndexDataWrite
 * @description 用于初次写入时拿到IndexCacheManager进行更新
 */
interface IndexDataWrite {
    /**
     * 写入主图
     */
    fun writeMainIndexFirstly(context: Context, indexCacheManager: IndexCacheManager)

    /**
     * 写入副图
     */
    fun writeSubIndexFirstly(context: Context, indexCacheManager: IndexCacheManager)
}
