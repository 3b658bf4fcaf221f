/*
 * Handles a deep-link launch. It reads the page query parameter from the incoming URI, only to log
 * it. It starts LauncherActivity when the app is not alive, then closes itself.
 */
package com.cyvivio.app.main.launcher

import android.content.Intent
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.util.AppManager
import net.valvarex.toolkit.log.LogUtils

/**
 * 唤醒界面
 */
class WakeUpActivity : BaseActivity() {

    private val TAG = "WakeUpActivity"

    override fun getLayoutResource(): Int = R.layout.activity_empty

    override fun initView() {

    }

    override fun initData() {
        checkScheme()
    }

    private fun checkScheme() {
        val url = intent.data
        // When the intent carries no URI, this block is skipped and the activity is not finished.
        url?.apply {
            LogUtils.DEBUG.i(
                TAG,
                "url:$this, [scheme:$scheme, host:$host, port:$port, path:$path, query:$query]"
            )
            val page = getQueryParameter("page") ?: ""
            LogUtils.DEBUG.i(
                TAG,
                "page:$page, isAlive=${AppManager.isAppAlive()}, isMainActive=${AppManager.isActive()}"
            )
            //应用未运行时，启动启动页
            if (!AppManager.isAppAlive()) {
                startActivity(Intent(this@WakeUpActivity, LauncherActivity::class.java))
            }
            finish()
        }
    }

}
