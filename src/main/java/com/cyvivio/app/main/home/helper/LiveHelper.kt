/*
 * Binds a live-list row to its LiveBean: the like counter with its checked or normal look, and the
 * live-status label or duration card. Colors and icons come from theme attributes. A like click
 * changes the bean in place, then asks the adapter to rebind the row, so this binding code runs
 * again and draws the new state.
 */
package com.cyvivio.app.main.home.helper

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.entity.LiveBean
import net.valvarex.toolkit.UIUtils

class LiveHelper {
    fun onLikeSettings(view: View, bean: LiveBean, adapterKt: AbsRecyclerAdapterKt<LiveBean>?, position: Int, onClickLike: () -> Unit) {
        // The lambda parameter shadows the outer view, so view.context below is the TextView's
        // context; if the row has no such TextView, nothing is bound.
        view.findViewById<TextView>(R.id.tv_fabulous_number)?.let { view ->
            view.text = "${bean.upCount ?: 0}"
            if (bean.upFlag == true) {
                view.setTextColor(UIUtils.getColorByAttr(view.context, R.attr.dh_home_notice_title_text))
                view.setCompoundDrawablesWithIntrinsicBounds(UIUtils.getResourceIdByAttr(view.context, R.attr.dh_home_selected_fabulous_checked), 0, 0, 0)
            } else {
                view.setTextColor(UIUtils.getColorByAttr(view.context, R.attr.dh_home_selected_title_bottom_text))
                view.setCompoundDrawablesWithIntrinsicBounds(UIUtils.getResourceIdByAttr(view.context, R.attr.dh_home_selected_fabulous_normal), 0, 0, 0)
            }

            // onClickLike runs before the local toggle. A null upFlag counts as false. Example:
            // flag true with count 5 becomes false with 4; flag null with count null becomes true
            // with 1.
            view.setOnClickListener {
                onClickLike()
                bean.upFlag = !(bean.upFlag ?: false)
                bean.upCount = if (bean.upFlag == true) {
                    (bean.upCount ?: 0) + 1
                } else {
                    (bean.upCount ?: 0) - 1
                }

                // With a null adapter, the bean still changes, but the row keeps its old text and
                // icon until it is rebound.
                adapterKt?.notifyItemChanged(position)
            }
        }
    }

    /**
     * 状态显示
     * 课程直播状态：1为直播中
     */
    fun liveStatusSettings(view: View, bean: LiveBean) {
        val livingTv = view.findViewById<TextView>(R.id.living_status_tv)
        val livingRootLayout = view.findViewById<LinearLayout>(R.id.living_status_root_layout)
        val noticeTimeCard = view.findViewById<CardView>(R.id.living_status_card)
        val timeTv = view.findViewById<TextView>(R.id.living_status_time_tv)
        // Only liveType 1 and 2, and for type 1 only status 1 to 3, change anything; other values
        // leave the views as they were.
        when (bean.liveType) {
            1 -> {
                when (bean.status) {
                    1 -> {
                        livingRootLayout?.visibility = View.VISIBLE
                        noticeTimeCard?.visibility = View.GONE
                        livingTv?.text = view.context.getString(R.string.home_live_in_progress)
                    }
                    2 -> {
                        noticeTimeCard?.visibility = View.GONE
                        livingRootLayout?.visibility = View.GONE
                    }
                    3 -> {
                        // A null or empty duration hides the card and clears the time text.
                        noticeTimeCard?.visibility = if (TextUtils.isEmpty(bean.duration)) View.GONE else View.VISIBLE
                        livingRootLayout?.visibility = View.GONE
                        timeTv?.text = bean.duration ?: ""
                    }
                }
            }
            2 -> {
                noticeTimeCard?.visibility = if (TextUtils.isEmpty(bean.duration)) View.GONE else View.VISIBLE
                timeTv?.text = bean.duration ?: ""
                livingRootLayout?.visibility = View.GONE
            }
        }
    }

    companion object {
        const val objectType = "SUBJECT"
    }
}
