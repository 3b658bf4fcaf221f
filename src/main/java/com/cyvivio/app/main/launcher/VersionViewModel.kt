/*
 * Fetches the product version on an IO coroutine, compares it with the running app version, and
 * posts a prompt type plus the newer version number through versionRes. Failed requests are
 * retried with a 200 ms pause before the error code and message are posted. It also loads the
 * technical index library and posts its API version to indexVersion. It rebuilds the trend index
 * table from the default trend index group when the table is empty or the cached version differs.
 * Each public method starts its own job in viewModelScope, so callers see results only through the
 * LiveData fields or the database.
 */
package com.cyvivio.app.main.launcher

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.IndexHelper
import com.cyvivio.app.main.index.IndexManager
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.app.main.userset.bean.VersionBean
import com.cyvivio.common.AppUtil
import com.cyvivio.common.ThemeUtil
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.entity.TrendIndex
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.fx.plusplus.TechIndexLibHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.valvarex.toolkit.log.LogUtils

class VersionViewModel : ViewModel() {
    private val apiService = UserAuthService(UserAuthApi.getInstance())

    companion object {
        /**
         * 弹窗提示：有新版本
         */
        const val TYPE_NEW_VERSION_FOUND = 888

        /**
         * 弹窗提示：有新版本（强制）
         */
        const val TYPE_NEW_VERSION_FOUND_FORCE = 777

        /**
         * 弹窗提示：当前已经是最新版本
         */
        const val TYPE_NO_NEW_VERSION = 999

        /**
         * Topbar显示：有新版本，但仍可继续操作；也包括强制更新
         */
        const val TYPE_SHOW_NEW_VERSION = 666

        /**
         * Topbar不显示：当前是最新版本
         */
        const val TYPE_SHOW_NO_NEW_VERSION = 555

        /**
         * 请求失败重连次数
         */
        private const val RETRY_COUNT = 3
    }

    /**
     * 获取App版本结果
     */
    val versionRes = MutableLiveData<Result<VersionBean>>()

    /**
     * 获取指标版本
     */
    val indexVersion = MutableLiveData<String>()

    /**
     * isOnlyShowVersion：是否是显示到控件上（不提示强制更新）
     */
    fun getNewestVersion(isOnlyShowVersion: Boolean = false, isRetryNeed: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            // The post-decrement test runs once more than count, so there are count + 1 attempts:
            // with isRetryNeed false, 1 gives two requests; with true, 3 gives four.
            var count = if (isRetryNeed) RETRY_COUNT else 1
            while (count-- >= 0) {
                val result = apiService.getProductVersion()
                if (result.isSuccess) {
                    handleVersionResponse(result.data, isOnlyShowVersion)
                    break
                } else if (count < 0) {
                    versionRes.postValue(Result(result.code, result.message))
                    break
                }
                //失败休眠200毫秒再执行
                delay(200)
            }
        }
    }

    /**
     * 处理版本信息
     */
    private fun handleVersionResponse(result: VersionBean?, isOnlyShowVersion: Boolean) {
        val currVersion = APIConfig.getVersion()
        //强制更新：强制更新版本号
        val forceUpgradeVerNumber = result?.forceUpgradeVerNumber ?: ""

        //普通更新：普通更新版本号
        val versionNumber = result?.versionNumber ?: ""

        //是否需要强制更新
        val isForceUpgrade = AppUtil.bVerGoUp(currVersion, forceUpgradeVerNumber)

        //是否有新版本
        val isNewVersionFound = AppUtil.bVerGoUp(currVersion, versionNumber)

        //新版本号
        val newVersion = when {
            // The forced number is checked first, so when both comparisons report a newer version,
            // the forced number is the one posted.
            isForceUpgrade -> forceUpgradeVerNumber

            isNewVersionFound -> versionNumber

            else -> ""
        }

        //根据版本比对结果确定提示类型
        val restype = when {
            // In Topbar mode any newer version, forced or not, maps to TYPE_SHOW_NEW_VERSION, so
            // the forced prompt type is never produced when isOnlyShowVersion is true.
            isOnlyShowVersion && (isForceUpgrade || isNewVersionFound) -> TYPE_SHOW_NEW_VERSION        //Topbar显示：有新版本，但仍可继续操作；也包括强制更新

            isForceUpgrade -> TYPE_NEW_VERSION_FOUND_FORCE      //弹窗提示：有新版本（强制）

            isNewVersionFound -> TYPE_NEW_VERSION_FOUND         //弹窗提示：有新版本

            isOnlyShowVersion -> TYPE_SHOW_NO_NEW_VERSION       //Topbar不显示：当前是最新版本

            else -> TYPE_NO_NEW_VERSION                         //弹窗提示：当前已经是最新版本
        }

        // A null response still posts an empty VersionBean, so observers always receive a non-null
        // payload; newVersion is an empty string when neither comparison found an update.
        versionRes.postValue(Result(restype, newVersion, result ?: VersionBean()))
    }

    /**
     * 加载指标版本信息
     */
    fun loadIndexVersion() {
        viewModelScope.launch(Dispatchers.IO) {
            // The library is loaded only when it is not yet loaded; both branches then post its
            // API version.
            if (TechIndexLibHelper.isLoadOk()) {
                indexVersion.postValue(TechIndexLibHelper.getApiVersion())
            } else {
                synchronized(this) {
                    TechIndexLibHelper.load()
                    indexVersion.postValue(TechIndexLibHelper.getApiVersion())
                }
            }
        }
    }

    fun readTrendIndexFileData(context: Context){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val trendIndexDao = DataBaseManager.getTrendIndexDao()
                //上一次的版本
                val oldIndexVersion = IndexCacheUtils.readTrendIndexFileVersion(context)
                // This value is compared as text with the version read from the cache file.
                val newIndexVersion = "1.1"
                //参与比对版本号的是缓存文件中的版本号
                LogUtils.DEBUG.d("load_trend_index", "oldIndexVersion=$oldIndexVersion, newIndexVersion=$newIndexVersion")
                val isTrendDaoEmpty = trendIndexDao?.getAll()?.isNullOrEmpty()
                LogUtils.DEBUG.d("load_trend_index", "isTrendDaoEmpty=$isTrendDaoEmpty")
                // The existing rows are kept only when the DAO exists, the table already has rows
                // and the two versions match; any other case falls through to a full rebuild.
                if (trendIndexDao != null && !trendIndexDao.getAll().isNullOrEmpty() && TextUtils.equals(oldIndexVersion,newIndexVersion)){
                    return@launch
                }
                val loadType = IndexCacheType.DEFAULT_TREND
                val indexManager = IndexManager.getManager()
                val isTw = ThemeUtil.isTW(context)
                //所有分各指标实体
                val indexGroup = indexManager.getGroup(context, isTw, loadType)
                val indexCacheManager = IndexCacheManager.Builder(loadType).create()
                val indexHelper = IndexHelper(context, indexGroup, indexCacheManager)
                //清空
                trendIndexDao?.clear()
                val trendIndexs = mutableListOf<TrendIndex>()
                //循环遍历
                indexHelper.indexGroupList?.forEach { indexGroupBean->
                    //所有子表现实体
                    indexGroupBean.indexList?.forEach { indexBean->
                        LogUtils.DEBUG.d("load_trend_index", "添加分时指标：${indexBean.id}[${indexGroupBean.name}]")
                        val trendIndex = TrendIndex.create(indexBean)
                        // A null group name is stored as an empty string.
                        trendIndex.groupName = indexGroupBean.name ?: ""
                        trendIndexs.add(trendIndex)
                    }
                }
                //添加数据
                trendIndexDao?.addAll(trendIndexs)
            }catch (e: Exception){
                // Any failure is only logged; nothing is posted, and the caller gets no signal.
                LogUtils.ERROR.loge("读取趋势指标文件的内容失败", e)
            }
        }
    }
}
