/*
 * A settings screen that binds its layout, sends every row's click to one handler, and reacts to
 * LiveData from a login view model and a version view model. The versionRes observer stores the
 * update code and version data, and the check-update row reads them later. Refreshing entitlements
 * first calls requestAuthList. Its authList result rebuilds the subscribe cache and then calls
 * requestUserInfo, whose loginRes result saves user info and broadcasts a permission update.
 * Logout and account cancellation both clear local account state, start the login activity and
 * send a finish broadcast.
 */
package com.cyvivio.app.main.user.fragment

import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.launcher.VersionViewModel
import com.cyvivio.app.main.launcher.upgrade.UpgradeHelper
import com.cyvivio.app.main.market.quotation.CleanTimer
import com.cyvivio.app.main.service.GetuiIntentService
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.user.activity.DhLoginActivity
import com.cyvivio.app.main.user.bean.SubscribeConfigBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.viewmodel.LoginViewModel
import com.cyvivio.app.main.userset.activity.ProtocolActivity
import com.cyvivio.app.main.userset.bean.VersionBean
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.test.TestTechLibActivity
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.ChannelType
import com.cyvivio.common.JumpActivityPermissionHelper
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.databinding.FragmentSystemSettingsBinding
import com.cyvivio.util.AppManager
import com.cyvivio.util.DataClearUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.webkit.CookieManager
import net.valvarex.toolkit.UIUtils

class SystemSettingsFragment : BaseFragment(), View.OnClickListener {
    companion object {
        /**
         * Passed to toPageForResult for the mode page. onActivityResult refreshes entitlements
         * when this code comes back with RESULT_OK, and forwards every other code to
         * mPermissionHelper.
         */
        const val MODE_SETTINGS_REQUEST_CODE = 9991
    }

    /**
     * Set in initLayout and cleared in onDestroyView. Observers and callbacks can fire after the
     * view is gone, so every UI write uses ?. and then does nothing.
     */
    private var binding: FragmentSystemSettingsBinding? = null

    /**
     * ViewModelProvider(this) scopes the view model, and the LiveData observed below, to this
     * fragment.
     */
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    private val versionViewModel: VersionViewModel by lazy {
        ViewModelProvider(this)[VersionViewModel::class.java]
    }

    /**
     * Stays null until the first versionRes result, so clicking the update row before then matches
     * no branch and does nothing.
     */
    private var updateCode: Int? = null
    private var versionBean: VersionBean? = null
    private var userInfoBean: UserInfoBean? = null
    /**
     * Replaced on every version result and every upgrade dialog. onActivityResult forwards
     * non-mode results to whichever instance is current.
     */
    private var mPermissionHelper: JumpActivityPermissionHelper? = null

    override fun initLayout(view: View?) {
        // Falls back to requireView() when the caller passes null.
        binding = FragmentSystemSettingsBinding.bind(view ?: requireView())

        initPushLayout()

        binding?.run {
            accountCancellationLayout.setOnClickListener(this@SystemSettingsFragment)
            logOutLayout.setOnClickListener(this@SystemSettingsFragment)
            serviceAgreementLayout.setOnClickListener(this@SystemSettingsFragment)
            checkUpdateLayout.setOnClickListener(this@SystemSettingsFragment)
            clearCacheLayout.setOnClickListener(this@SystemSettingsFragment)
            stageJudgmentSettingsLayout.setOnClickListener(this@SystemSettingsFragment)
            smartSelectionSettingsLayout.setOnClickListener(this@SystemSettingsFragment)
            modeSettingsLayout.setOnClickListener(this@SystemSettingsFragment)
            testIndexLayout.setOnClickListener(this@SystemSettingsFragment)
            // Shown only for the debug API type.
            testIndexLayout.visibility = if (APIConfig.isDebugType()) View.VISIBLE else View.GONE
            // Shown only when the channel equals the TENCENT code.
            privacyAgreementLayout.visibility =
                if (AppManager.getChannel() != ChannelType.TENCENT.code) View.GONE else View.VISIBLE
            privacyAgreementLayout.setOnClickListener(this@SystemSettingsFragment)

            //查看权益
            versionPermissionsLayout.setOnClickListener(object : View.OnClickListener {
                // A 5000 ms throttle window. The state lives inside this listener instance, so it
                // starts again from zero whenever the view is rebuilt.
                private val minClickDelayTime: Long = 1000 * 5
                private var lastClickTime: Long = 0
                override fun onClick(v: View?) {
                    val currentTime = System.currentTimeMillis()
                    // Example: the first click finds lastClickTime at 0, so it passes. A click
                    // 1200 ms later gives delay 5000 - 1200 = 3800, which is over 1000 and shows
                    // as 3 seconds after integer division. A click 4500 ms later gives delay 500,
                    // which shows in milliseconds.
                    if (currentTime - lastClickTime > minClickDelayTime) {
                        //允许点击
                        requestAuthRightList()
                        // Only accepted clicks reset the time, so rejected clicks do not extend
                        // the window.
                        lastClickTime = currentTime
                    } else {
                        var delay = (minClickDelayTime - (currentTime - lastClickTime))
                        val warn = getString(R.string.refresh_permissions_warn)
                        val warnStr = if (delay > 1000) {
                            delay /= 1000
                            String.format(
                                warn,
                                delay.toString() + getString(R.string.second)
                            )
                        } else {
                            String.format(
                                warn,
                                delay.toString() + getString(R.string.millisecond)
                            )
                        }
                        toast(warnStr)
                    }
                }
            })
        }

    }

    override fun initData() {
        initUserInfoBean()
        initVersion()
        initVersionPermissions()
        checkUpdate()
        // On true, the local account is logged out before the login screen opens and the finish
        // broadcast is sent. Unlike exit, this does not finish the current activity itself.
        loginViewModel.cancellation.observe(this) {
            if (it) {
                toast(R.string.cancellation_success)
                AccountUtil.onLogout(context)
                val ctx = requireContext()
                DhLoginActivity.startActivity(ctx, "from login out")
                AppUtil.sendLocalBroadcast(
                    ctx,
                    "action.FINISH_ACTIVITY_IF_NEED"
                )
            } else {
                toast(R.string.cancellation_fail)
            }
        }
        loginViewModel.error.observe(this) {
            toast(it)
        }

        // 初始化指数版本信息
        initIndexVersion()
    }

    override fun getPageTitle(): String {
        return getString(R.string.user_fragment_tv_set)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.account_cancellation_layout -> {  //注销账号
                cancellation()
            }
            R.id.log_out_layout -> {      //退出登录
                exit()
            }
            R.id.service_agreement_layout -> {         //查看用户协议
                ProtocolActivity.start(
                    context,
                    getString(R.string.about_us_service),
                    true,
                    ProtocolActivity.SERVICE_PROTOCOL
                )
            }
            R.id.check_update_layout -> {               //检查更新
                // Reads the property once into a local, so both comparisons and isForce see the
                // same value.
                val updateCode = this.updateCode
                if (updateCode == VersionViewModel.TYPE_NEW_VERSION_FOUND_FORCE || updateCode == VersionViewModel.TYPE_NEW_VERSION_FOUND) {
                    val isForce = updateCode == VersionViewModel.TYPE_NEW_VERSION_FOUND_FORCE
                    // A forced upgrade opens the dialog even when versionBean is null, while an
                    // optional one needs data. A fresh helper is kept so onActivityResult can
                    // reach the dialog's permission flow.
                    if (isForce || this.versionBean != null) {
                        mPermissionHelper = JumpActivityPermissionHelper()
                        val mUpgradeHelper = UpgradeHelper(context)
                        mUpgradeHelper.showUpgradeDialog(this.versionBean, isForce, mPermissionHelper)
                    }
                }
            }
            R.id.clear_cache_layout -> {               // 清除缓存
                showClearCaCheWindow()
            }
            R.id.stage_judgment_settings_layout -> {       //阶段设置
                AppManager.toPage(requireContext(), 9100)
            }
            R.id.smart_selection_settings_layout -> {      //智能选股战法设置
                AppManager.toPage(requireContext(), 9400)
            }

            R.id.mode_settings_layout -> {                 //交易模式设置
                val activity = requireActivity()
                // Started for a result so that a RESULT_OK return from the mode page triggers
                // requestAuthRightList.
                AppManager.toPageForResult(
                    activity,
                    9200,
                    MODE_SETTINGS_REQUEST_CODE
                )
            }
            R.id.test_index_layout -> {
                val intent = Intent(mActivity, TestTechLibActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            //隐私条款
            R.id.privacy_agreement_layout -> {
                DJWebActivity.start(
                    requireContext(),
                    AppManager.getPrivacyProtocolUrl(),
                    getString(R.string.about_us_privacy)
                )
            }
        }
    }

    /**
     * 检查更新
     */
    private fun initVersion() {
        // Each emission records the code and data for the check-update click. Either new-version
        // code shows the found text in the highlight color, and any other code shows the
        // no-version text in the normal title color.
        versionViewModel.versionRes.observe(this) { res ->
            val updateCode = res.code
            mPermissionHelper = JumpActivityPermissionHelper()
            this.updateCode = updateCode
            this.versionBean = res.data

            val tvCheckUpdateArrow = binding?.tvCheckUpdateArrow
            when (updateCode) {
                VersionViewModel.TYPE_NEW_VERSION_FOUND_FORCE, VersionViewModel.TYPE_NEW_VERSION_FOUND -> {
                    tvCheckUpdateArrow?.text = getString(R.string.dialog_find_new_version)
                    tvCheckUpdateArrow?.setTextColor(
                        UIUtils.getColorByAttr(
                            tvCheckUpdateArrow.context,
                            R.attr.login_risk_text_high_light
                        )
                    )
                }

                else -> {
                    tvCheckUpdateArrow?.text = getString(R.string.not_version)
                    tvCheckUpdateArrow?.setTextColor(
                        UIUtils.getColorByAttr(
                            tvCheckUpdateArrow.context,
                            R.attr.dialog_update_left_title
                        )
                    )
                }
            }
        }

        // Built from app_name and APIConfig.getVersion(), independent of any versionRes result.
        val versionName =
            "${getString(R.string.app_name)}APP (V${APIConfig.getVersion()})"
        binding?.tvVersion?.text = versionName
    }

    private fun initUserInfoBean() {
        // Guests keep userInfoBean null. cancellation reads the stored user again before sending,
        // so this value is not what it uses.
        if (!AccountUtil.isGuest(context)) {
            userInfoBean = AccountUtil.getUserInfo(context)
        }
    }

    private fun cancellation() {
        val message = BUtils.getString(R.string.cancellation_account)
        DialogManager.showCancellation(
            context,
            message
        ) { _, which, _ ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The list holds zero or one account. With no stored user or account, an empty
                // list is still passed to accountCancellation.
                val arrayList = ArrayList<String>()
                userInfoBean = AccountUtil.getUserInfo(context)
                userInfoBean?.let {
                    it.account?.let { account ->
                        arrayList.add(account)
                    }
                }
                requestCancellation(arrayList)
            }
        }
    }

    private fun requestCancellation(arrayList: ArrayList<String>) {
        loginViewModel.accountCancellation(arrayList)
    }

    private fun exit() {
        val exitMsg = getString(R.string.exit_message)
        DialogManager.showConfirmDialog(
            context, exitMsg,
            R.string.btn_cancel,
            R.string.btn_confirm,
            true,
            true,
            0
        ) { _, which: Int, _ ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The coroutine is tied to this fragment's lifecycleScope, so the activity is
                // finished only at its end, after the cache clear, logout and login start.
                try {
                    // Off the main thread, the steps run in order: the index cache is cleared, the
                    // database is closed, examine-mode accounts are removed and the account is
                    // logged out. Only then do the UI and WebView steps switch to Main.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The activity is still open here, so requireContext() has the fragment
                        // attached.
                        val ctx = requireContext()
                        IndexCacheManager.clearAllIndexCache(ctx)
                        DataBaseManager.close()
                        examineLogout()
                        AccountUtil.onLogout(context)
                        withContext(Dispatchers.Main) {
                            // A null callback means the cookie removal's completion is not
                            // observed.
                            CookieManager.getInstance().removeAllCookies(null)
                            CleanTimer.staticRelease()

                            val ctx = requireContext()
                            DhLoginActivity.startActivity(ctx, "from login out")
                            AppUtil.sendLocalBroadcast(
                                ctx,
                                "action.FINISH_ACTIVITY_IF_NEED"
                            )
                            // Runs last, after the login activity is started and the finish
                            // broadcast is sent.
                            requireActivity().finish()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    private fun checkUpdate() {
        // The answer arrives through versionRes, which initVersion observes.
        versionViewModel.getNewestVersion(false, false)

    }

    private fun showClearCaCheWindow() {
        val msg = getString(R.string.sure_clear_cache)
        DialogManager.showConfirmDialog(
            context,
            msg,
            R.string.btn_cancel,
            R.string.btn_confirm,
            true,
            true,
            0
        ) { _, which: Int, _ ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The toast follows right after clearCache returns, on the dialog callback.
                DataClearUtils.clearCache(requireContext())
                //提示缓存清除成功
                toast(R.string.clear_success)
            }
        }
    }

    /**
     * For the mode request, only RESULT_OK refreshes, and other result codes are ignored. super is
     * called in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MODE_SETTINGS_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                requestAuthRightList()
            }
        } else {
            if (mPermissionHelper != null && mPermissionHelper != null) {
                mPermissionHelper?.onActivityResult(
                    mActivity, requestCode,
                    resultCode, data
                )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getTitleBackgroundColor(): Int {
        return Color.parseColor("#F7F8FC")
    }

    /**
     * The response is delivered through authList, observed in initVersionPermissions.
     */
    private fun requestAuthRightList() {
        val sessionCode = AccountUtil.getSessionCode(context)
        loginViewModel.requestAuthList(sessionCode)
    }

    private fun initVersionPermissions() {
        // Fires after requestUserInfo from the authList observer, and on any other loginRes
        // emission. A null result or null customerInfo is ignored. The package name updates at
        // once, the user info is saved on IO, then the broadcast and toast run on Main.
        loginViewModel.loginRes.observe(this) { data ->
            if (data?.customerInfo == null) {
                return@observe
            }
            binding?.tvVersionName?.text = data.customerInfo.packageName ?: ""
            lifecycleScope.launch(Dispatchers.IO) {
                AccountUtil.putUserInfo(context, data.customerInfo)
                withContext(Dispatchers.Main) {
                    val ctx = requireContext()
                    AppUtil.sendLocalBroadcast(
                        ctx,
                        "action.BROADCAST_UPDATE_PERMISSION"
                    )
                    toast(R.string.version_permissions_updated)
                }
            }
        }
        // For each auth list, the refresh icon spins 0 to 360. Then on IO the subscribe cache is
        // cleared and gets one bean only for a non-empty list, and it is written to file under the
        // stored user's loginName. If getSubscribeCache returns null, the cache step is skipped
        // but requestUserInfo still runs.
        loginViewModel.authList.observe(this) { authRights ->
            AppUtil.startAnimationByRotating(binding?.ivVersionRefresh, 0, 360, 300)
            lifecycleScope.launch(Dispatchers.IO) {

                val subscribeConfigBean = SubscribeConfigBean()
                subscribeConfigBean.setFun(authRights)
                AccountUtil.getSubscribeCache()?.apply {
                    clear()
                    if (!authRights.isNullOrEmpty()) {
                        add(subscribeConfigBean)
                    }
                    AccountUtil.getUserInfo(context)
                        ?.let { writeFileCache(context, it.loginName) }
                }

                loginViewModel.requestUserInfo()
            }
        }
        // Shows the stored package name at once, before any refresh result arrives.
        AccountUtil.getUserInfo(context)?.let {
            binding?.tvVersionName?.text = it.packageName ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are tied to the fragment lifecycle, not the view, so they can outlive the
        // binding. Their ?. calls then do nothing.
        binding = null
    }

    private fun examineLogout() {
        // Applies only when the stored examine status equals the current app version, the same
        // test that initPushLayout uses. It then clears the stored user info and deletes every
        // saved login account.
        if (AccountUtil.getExamineStatus(context) == APIConfig.getVersion()) {
            AccountUtil.putUserInfo(context, null)
            AccountUtil.getUserLoginAccount(context)?.let {
                for (item in it) {
                    AccountUtil.deleteUserLoginAccount(context, item)
                }
            }
        }
    }

    private fun initPushLayout() {
        val isExamine = AccountUtil.getExamineStatus(context) == APIConfig.getVersion()
        // The push row shows under that same examine condition. Toggling the checkbox writes
        // straight to GetuiIntentService.isAgreeReceivePush, with no confirmation.
        binding?.pushLayout?.visibility = if (isExamine) View.VISIBLE else View.GONE
        binding?.cbPush?.isChecked = GetuiIntentService.isAgreeReceivePush
        binding?.cbPush?.setOnCheckedChangeListener { _, isChecked ->
            GetuiIntentService.isAgreeReceivePush = isChecked
        }
    }

    /**
     * 获取指数版本信息
     */
    private fun initIndexVersion() {
        // A null version becomes "--", which displays as "index(--)".
        versionViewModel.indexVersion.observe(this) { indexVersion ->
            updateIndexVersionUI(indexVersion ?: "--")
        }
        // The observer is registered first, then the load is started.
        versionViewModel.loadIndexVersion()
    }

    /**
     * 更新指数版本UI
     */
    private fun updateIndexVersionUI(indexVersion: String) {
        val versionName = "index($indexVersion)"
        binding?.tvIndexVersion?.text = versionName
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_system_settings
    }
}
