/*
 * Requests profit effect data for a date range and publishes it through LiveData. All three
 * adapter callbacks post to profitEffectBean, so observers get a list only when data came back and
 * null when the response is empty or fails.
 */
package com.cyvivio.app.main.market.dh.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.ProfitEffect
import com.cyvivio.app.main.api.model.SortParams
import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.toolkit.log.LogUtils

class ProfitEffectViewModel : ViewModel() {
    private val tag = "ProfitEffectViewModel"
    
    private val profitEffectBean: MutableLiveData<List<ProfitEffect>?> = MutableLiveData()

    /**
     * Returns the MutableLiveData itself, so callers can post to it too.
     */
    fun getProfitEffectBean() = profitEffectBean

    fun requestProfitEffect(fromDay: String, toDay: String, sortParams: SortParams? = SortParams()){
        // A null sortParams is replaced by a default SortParams.
        ApiResponsibility.requestProfitEffect(fromDay, toDay, sortParams?: SortParams(), object : UpdateAdapter<ProfitEffect>() {
            override fun onUpdateDataList(list: MutableList<ProfitEffect>?, code: Int, message: String?) {
                // postValue works from any thread, and an empty list is posted as null, the same
                // as the empty and error cases.
                ProfitEffectViewModel@profitEffectBean.postValue(if(list.isNullOrEmpty()) null else list)
            }

            override fun onUpdateEmptyList(message: String?) {
                super.onUpdateEmptyList(message)
                ProfitEffectViewModel@profitEffectBean.postValue(null)
                LogUtils.DEBUG.e(ProfitEffectViewModel@tag, "onUpdateEmptyList message=$message")
            }

            override fun onUpdateError(code: Int, message: String?) {
                super.onUpdateError(code, message)
                ProfitEffectViewModel@profitEffectBean.postValue(null)
                LogUtils.DEBUG.e(ProfitEffectViewModel@tag, "onUpdateError message=$message")
            }
        })
    }


}
