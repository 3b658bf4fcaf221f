/*
 * Lets the user set or edit price alerts for one stock on top of the shared setup screen. The
 * start method checks a permission window before launching. The request method asks the view model
 * for the stock's current alert, and the resultWarning observer fills the form. That observer also
 * records in hasWarning whether an untriggered alert was already set. onSubmit sends the form's
 * bean through updateWarning, and the addingResultLiveData observer closes the loading dialog and
 * then either finishes the screen or shows an error toast.
 */
package com.cyvivio.app.main.market.warning.activity

import android.content.Context
import androidx.lifecycle.Observer
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.widget.dialog.LoadingDialog
import com.cyvivio.util.AppUsePermissionsManager
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.warn.entity.WarnTriggerCategory

class DhWarningActivity: DhWarningSetUpActivity() {

    companion object {

        fun start(context: Context, stock: BaseStock?) {
            // The screen launches only when the permission check returns true; -1 and this class
            // are handed to the base start.
            if (AppUsePermissionsManager.showCommonPermissionsWindow(
                    AppUsePermissionsManager.getFunPermission(context, "hq_ggyj"), context)
            ) {
                DhWarningSetUpActivity.start(context, stock, -1, DhWarningActivity::class.java)
            }
        }
    }

    /**
     * Stays false until the resultWarning observer loads an untriggered alert; when true, a submit
     * with every price box unchecked is still sent.
     */
    private var hasWarning = false

    override fun initContentData() {
        super.initContentData()
        viewModel.resultWarning.observe(this, Observer {
            it?.let {
                setRightTextStyle(it.triggeredCount ?: 0)

                if(it.isTriggered != true){
                    setAllWarningBean(it)
                    // Elvis binds tighter than ||, so each term is the box's state, or true when
                    // the box is null, and one missing box makes hasWarning true.
                    hasWarning = upPriceCb?.isChecked ?: true
                        || (downPriceCb?.isChecked ?: true)
                        || (buyPriceCb?.isChecked ?: true)
                        || (sellPriceCb?.isChecked ?: true)
                }else{
                    setWarningBean(it)
                }
            }
        })

        viewModel.addingResultLiveData.observe(this, Observer {
            loading?.dismiss()
            if (it.isSuccess){
                toast(R.string.add_warning_ok)
                finish()
            }else{
                // The down-price check runs first, so a message naming both categories gets the
                // down-price toast.
                if(it.message != null && it.message.contains(WarnTriggerCategory.PRICE_DOWN.type)){
                    toast(R.string.warning_down_price_error)
                }else if(it.message != null && it.message.contains(WarnTriggerCategory.PRICE_UP.type)){
                    toast(R.string.warning_up_price_error)
                }else{
                    toast(it.message)
                }
            }
        })
    }

    override fun request(){
        // With no stock, the market id falls back to 0 and the code to an empty string.
        viewModel.queryWarning(this, Utils.getExchangeIdBy(mStock?.marketId?:0), mStock?.code?:"")
    }

    override fun onSubmit(){
        loading = LoadingDialog.Builder(this)
            .setMessage(getString(R.string.setting_msg))
            .setCancelable(true)
            .show()
        val bean = getWarningBean()
        // A null bean only closes the dialog here, and the method goes on so the all-unchecked
        // check below can still show its toast.
        if(bean == null) loading?.dismiss()

        // Elvis binds tighter than &&, so a null box gives false and skips the toast; the block
        // runs only when no alert was loaded and all four boxes exist and are unchecked.
        if(!hasWarning && upPriceCb?.isChecked?.not() ?: false
            && downPriceCb?.isChecked?.not() ?: false
            && buyPriceCb?.isChecked?.not() ?: false
            && sellPriceCb?.isChecked?.not() ?: false
        ){
            //1、需要提示至少选一个预警；2、立即关闭dialog
            toast(R.string.warning_error)
            loading?.dismiss()
            return
        }

        //此处单独与上面的bean判空，防止将上面的toast和dialog关闭逻辑处理走了
        if(bean != null)
            viewModel.updateWarning(bean)
    }
}
