/*
 * Holds a title, an icon attribute and a click listener for one menu entry.
 */
package com.cyvivio.app.main.home.bean

import android.view.View

data class HomeMenuBean(
    var titleResId: Int,
    var iconAttrResId: Int,
    var onClickListener: View.OnClickListener
)
