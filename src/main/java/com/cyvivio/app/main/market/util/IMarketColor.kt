/*
 * Supplies the drawable backgrounds and colours used to show rising, falling and flat market
 * values and names. Background methods return drawable resource IDs, while the colour methods
 * return packed colour ints, not resource IDs, as their annotations mark.
 */
package com.cyvivio.app.main.market.util

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

interface IMarketColor {
    /**
     * 上涨的背景布局ID
     */
    @DrawableRes
    fun getUpBackgroundResId(): Int

    /**
     * 上涨的文字颜色
     */
    @ColorInt
    fun getUpColor(): Int

    /**
     * 下跌的背景布局ID
     */
    @DrawableRes
    fun getDownBackgroundResId(): Int

    /**
     * 下跌的文字颜色
     */
    @ColorInt
    fun getDownColor(): Int

    /**
     * 平盘的背景布局ID
     */
    @DrawableRes
    fun getEvenBackgroundResId(): Int

    /**
     * 平盘的文字颜色
     */
    @ColorInt
    fun getEvenColor(): Int

    /**
     * 名字文字颜色
     */
    @ColorInt
    fun getNameColor(): Int
}
