/*
 * An activity that shows one BaseFragment, chosen by an int flag, under a shared title bar. start
 * and startActivityForResult first check the flag's permission code and record user behaviour,
 * then put the flag under "type" in the extras and launch. readBundle keeps those extras. initView
 * asks AppManager for the matching fragment, gives it the extras as arguments, adds it to the root
 * layout and styles the title bar from the fragment's own getters. Resume, stop, finish and
 * activity results are forwarded to that fragment.
 */
package com.cyvivio.app.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import com.cyvivio.R
import com.cyvivio.app.main.stats.UserBehaviorFactory
import com.cyvivio.app.main.stats.UserBehaviorType
import com.cyvivio.databinding.ActivityEmptyBinding
import com.cyvivio.util.AppManager
import com.cyvivio.util.AppUsePermissionsManager

/**
 * 通过flag打开对应的模块页面，见 [start] 方法
 */
class BaseFragmentActivity : BaseActivity() {

    // 页面类型flag
    private var mPageFlag: Int = 0

    /**
     * This holds the whole launch bundle, including "type", and becomes the fragment's arguments.
     */
    private var extra: Bundle? = null
    /**
     * This is set only when createFragment returns a fragment, so every forwarding call here stays
     * null-safe.
     */
    private var mCurrentFragment: BaseFragment? = null

    private var binding: ActivityEmptyBinding? = null

    override fun setContentView(layoutResID: Int) {
        // layoutResID is ignored and the binding inflation is used instead, which is what fills
        // binding for initView.
        binding = ActivityEmptyBinding.inflate(layoutInflater)
        super.setContentView(binding?.root)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_empty
    }

    override fun readBundle(bundle: Bundle?) {
        extra = bundle
        bundle?.apply {
            // A missing "type" key gives 0.
            mPageFlag = bundle.getInt("type")
        }
    }

    override fun initData() {}

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val titleViewBinding = binding?.emptyPageTitle
        titleViewBinding?.btnRight?.textSize = 14f
        titleViewBinding?.root?.visibility = View.VISIBLE

        // 创建fragment
        val fragment = createFragment()
        fragment?.apply {
            // 将extra和jump关联
            extra?.also { arguments = it }
            mCurrentFragment = this
            supportFragmentManager.beginTransaction()
                    .add(R.id.empty_root_layout_id, this)
                    .commitAllowingStateLoss()
        }

        // 创建标题
        fragment?.apply {
            // 修改标题
            getPageTitle()?.also { titleText ->
                titleViewBinding?.tvCenterTitle?.text = titleText
            }
            // 修改标题加粗
            if (isTitleBold()) {
                titleViewBinding?.tvCenterTitle?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            // 修改标题大小
            val titleSize = getTitleSize()
            titleViewBinding?.tvCenterTitle?.textSize = titleSize
            // 修改标题背景颜色
            val titleBackgroundColor = getTitleBackgroundColor()
            // A value of -1 means the fragment wants to keep the layout's default colour.
            if (titleBackgroundColor != -1) {
                titleViewBinding?.spaceId?.setBackgroundColor(titleBackgroundColor)
                titleViewBinding?.titleLayoutId2?.setBackgroundColor(titleBackgroundColor)
            }
            // 改变Activity背景颜色
            val activityBackgroundColor = getActivityBackgroundColor()
            if (activityBackgroundColor != -1) {
                binding?.layout?.setBackgroundColor(activityBackgroundColor)
            }
            // 是否需要显示标题
            if (isIgnoreActivityTitle()) {
                // This hides the whole title bar even though it was made visible above.
                titleViewBinding?.root?.visibility = View.GONE
            }
        }

        // 标题分割线
        if (extra?.getBoolean(KEY_HIDE_TITLE_DIVIDER, false) == true) {
            titleViewBinding?.titleDivideId?.visibility = View.GONE
        }

        // 监听返回按钮
        titleViewBinding?.btnBack?.setOnClickListener {
            // The fragment's onBackClick runs first, then finish, which also calls the fragment's
            // finish through the override below.
            fragment?.onBackClick()
            // activity关闭
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // This check stops a fragment that is already shown from being notified twice.
        if (mCurrentFragment?.isFragmentShown == false) {
            mCurrentFragment?.onFragmentShown()
        }
    }

    override fun onStop() {
        super.onStop()
        mCurrentFragment?.onFragmentHidden()
    }

    fun createFragment(): BaseFragment? {
        return AppManager.getFragmentByFlag(mPageFlag)
    }

    override fun finish() {
        mCurrentFragment?.finish()
        super.finish()
    }

    override fun doNotJumpLoginActivity(): Boolean {
        return true
    }

    /* -----------------------------------------  Activity结果回调  ------------------------------------------------------------*/

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mCurrentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /* ------------------------------------------  启动方法 -----------------------------------------------------------------*/

    companion object {

        /**
         * 用于隐藏标题分割线的布尔值，默认false
         */
        const val KEY_HIDE_TITLE_DIVIDER = "key_hide_title_divider"

        /**
         * flag启动
         */
        fun start(context: Context, flag: Int, bd: Bundle? = null) {
            // If permission is refused, the launch is skipped and no behaviour is recorded.
            if (getFunPermissions(context, flag)) {
                statisticsBehaviorByFlag(context, flag)
                // flag启动
                Intent(context, BaseFragmentActivity::class.java).apply {
                    val bundle = bd ?: Bundle()
                    // The caller's bundle gets "type" written into it in place.
                    bundle.putInt("type", flag)
                    putExtras(bundle)
                    // NEW_TASK lets a context that is not an Activity start this screen.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(this)
                }
            }
        }

        /**
         * flag启动, 可接收返回结果
         */
        fun startActivityForResult(activity: Activity, flag: Int, requestCode: Int, bd: Bundle? = null) {
            if (getFunPermissions(activity, flag)) {
                statisticsBehaviorByFlag(activity, flag)
                Intent(activity, BaseFragmentActivity::class.java).apply {
                    val bundle = bd ?: Bundle()
                    bundle.putInt("type", flag)
                    putExtras(bundle)
                    // No NEW_TASK flag is added here, since the start goes through the calling
                    // activity for a result.
                    activity.startActivityForResult(this, requestCode)
                }
            }
        }

        /**
         * 获取flag对应的模块，是否有用户权限
         */
        @SuppressLint("WrongConstant")
        private fun getFunPermissions(context: Context, flag: Int): Boolean {
            // Only these seven flags have permission codes; any other flag is allowed without a
            // check.
            val funCode: String? = when (flag) {
                76000 -> "zb1_zqxy"
                8900 -> "zb1_qljx"
                9300 -> "ltmx"
                8600 -> "zb1_dpql"
                74333 -> "gg_qxzq"
                75000 -> "sy_ztqj"
                78000 -> "sy_zqfk"
                else -> null
            }
            return if (funCode == null) {
                true
            } else {
                val funPermissions = AppUsePermissionsManager.getFunPermission(context, funCode)
                // The return value of showCommonPermissionsWindow decides whether the launch goes
                // ahead.
                AppUsePermissionsManager.showCommonPermissionsWindow(funPermissions, context)
            }
        }

        /**
         * flag启动，统计用户行为
         */
        private fun statisticsBehaviorByFlag(context: Context, flag: Int) {
            // Only flags 8600 and 74333 record a behaviour; every other flag records nothing.
            val userBehaviorType = when (flag) {
                8600 -> UserBehaviorType.BIG_DRAGON_BEHAVIOR
                74333 -> UserBehaviorType.EMOTION_CYCLE_BEHAVIOR
                else -> null
            }
            userBehaviorType?.also {
                UserBehaviorFactory.create(context.applicationContext, it).statistics()
            }
        }
    }
}
