/*
 * Decorates quote-list column titles according to a numeric sort-type code. Codes 72 and 51 get a
 * question icon through QuoteListSortUiUtils, 67 gets a question icon built and sized here, and 6
 * gets a search icon. Any other code leaves the view unchanged. Every branch wraps the caller's
 * onClick so the callback receives the sort type rather than the clicked view. showDialog is a
 * separate helper for a one-button message dialog.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.cyvivio.R
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.util.QuoteListSortUiUtils

import net.valvarex.toolkit.UIUtils

object QuoteListTitleHandler {

    fun handleDefaultOtherTitle(
        context: Context,
        sortType: Int,
        view: View,
        onClick: (Int)-> Unit
    ) {
        when (sortType) {
            72 -> {
                // The trailing lambda becomes a View.OnClickListener that ignores the clicked view
                // and forwards sortType.
                handlerSealVolRate(view) {onClick.invoke(sortType)}
            }
            51 -> {
                handlerMaxRiseQuestionIcon(context, view) {onClick.invoke(sortType)}
            }

            67 ->{
                handlerCoreHotspotCountQuestionIcon(context,view){
                    onClick.invoke(sortType)
                }
            }
            6 ->{
                QuoteListSortUiUtils.handlerBlockSearchIcon(view) {
                    onClick.invoke(sortType)
                }
            }
        }

    }

    /**
     * 显示只有一个确认按钮的提示弹窗
     */
    fun showDialog(context: Context,title: String,subtitle:String,content:String){
        // Dialog width is the screen width minus 140dp. The button callback is empty.
        DialogManager.showMsgDialog(
            context,
            content,
            title,
            subtitle,
            context.getString(R.string.tip_know),
            UIUtils.getScreenRect(context).width() - UIUtils.dp2px(context, 140f),
            false,
            true,
            true,
            UIUtils.dp2px(context, 9f)
        ) { dialog, buttonIndex,_ ->

        }
    }

    private fun handlerCoreHotspotCountQuestionIcon(
        context: Context,
        view: View,
        onClickListener: View.OnClickListener
    ){
        // Only a LinearLayout can take the appended icon; any other view is returned from
        // untouched.
        if (view !is LinearLayout){ return }

        val titleId = view.findViewById<View>(R.id.title_id)
        // Title padding is cleared and the sort slot is narrowed to 8dp before the icon is
        // appended after them.
        titleId?.setPadding(0,0,0,0)

        val sortId = view.findViewById<View>(R.id.sort_id)
        sortId?.layoutParams?.width = UIUtils.dp2px(context,8f)

        val icon = QuoteListSortUiUtils.createQuestionIcon(context, 0)
        icon.setOnClickListener(onClickListener)
        view.addView(icon)

        // Layout params are read after addView, where the parent supplies them if the icon had
        // none, and are then set to 11dp square.
        val size = UIUtils.dp2px(context, 11f)
        icon.layoutParams.let {
            it.width = size
            it.height = size
        }

    }


    /**
     * 封单量强比 显示 ？ 弹窗提示
     */
    private fun handlerSealVolRate(
        view: View,
        onClickListener: View.OnClickListener
    ) {
        QuoteListSortUiUtils.handlerQuestionIcon(view,0, onClickListener)
    }

    /**
     * 近期最高股票涨速 显示 ？ 弹窗提示
     */
    private fun handlerMaxRiseQuestionIcon(
        context: Context,
        view: View,
        onClickListener: View.OnClickListener
    ) {
        // This passes 5dp as the second argument, whereas the seal-volume handler passes 0.
        val px = UIUtils.dp2px(context, 5f)
        QuoteListSortUiUtils.handlerQuestionIcon(view,px, onClickListener)
    }


}
