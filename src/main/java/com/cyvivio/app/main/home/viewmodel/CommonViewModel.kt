/*
 * Serves as a shared base ViewModel that loads banner lists and the H5 static address on the IO
 * dispatcher, using a UserAuthService built once per instance. Results reach LiveData through
 * postValue, because the coroutines run off the main thread. On failure, both banner loaders
 * repost the last value or an empty list, so observers get an emission instead of silence.
 */
package com.cyvivio.app.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.util.ServerManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class CommonViewModel: ViewModel() {
    val bannerList = MutableLiveData<List<BannerInfo>>()
    val bannerPopupList = MutableLiveData<List<BannerInfo>>()

    /**
     * This field is protected so subclasses can make their own calls through the same service.
     */
    protected val api: UserAuthService = UserAuthService(UserAuthApi.getInstance())

    fun requestBannerList(bannerType: Int, level: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a user level the filter below cannot be evaluated, so an empty list is
            // posted and no request is made.
            if(level == null) {
                bannerList.postValue(emptyList())
                return@launch
            }
            try {
                // Keeps ALL banners plus those matching the user's band. For example, level 19
                // keeps LT20 and ALL, while level 20 keeps GTE20 and ALL. A null data field yields
                // an empty list.
                val banners = api.getBanner(bannerType).data?.filter {
                    (it.level == BannerInfo.Level.LT20.code && level < 20) ||
                            (it.level == BannerInfo.Level.GTE20.code && level >= 20) ||
                            (it.level == BannerInfo.Level.ALL.code)
                } ?: emptyList()
                bannerList.postValue(banners)
            } catch (e: Exception) {
                e.printStackTrace()
                // The current value, or an empty list, is reposted, so observers still receive an
                // emission after an error.
                bannerList.postValue(bannerList.value ?: emptyList())
            }
        }
    }

    fun getH5StaticAddress() {
        viewModelScope.launch(Dispatchers.IO) {
            val it = api.getH5StaticAddress()
            // Only a successful response reaches ServerManager. On failure no address is set. This
            // coroutine has no try/catch.
            if (it.isSuccess) {
                val host = it.data
                ServerManager.setH5AddressImp(host)
            }
        }
    }

    fun requestPopupBanner() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                api.getPopupBanner().let {
                    // The response data is copied into a fresh ArrayList, so a new list instance
                    // is posted.
                    bannerPopupList.postValue(ArrayList<BannerInfo>().apply {
                        addAll(it.data)
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
                bannerPopupList.postValue(bannerPopupList.value ?: ArrayList())
            }
        }
    }
}
