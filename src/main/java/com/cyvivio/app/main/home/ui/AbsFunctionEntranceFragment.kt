/*
 * Base for fragments that act as click handlers for feature entrances. Its helpers open a
 * BaseFragmentActivity page by flag, open a web page titled from a string resource, check a
 * feature permission by code, and show or hide a view by examine status.
 */
package com.cyvivio.app.main.home.ui

import android.os.Bundle
import android.view.View
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.util.AppUsePermissionsManager

/**
 * 功能入口类
 */
abstract class AbsFunctionEntranceFragment :BaseFragment(),View.OnClickListener{

    /**
     * 按flag打开对应的Fragment页面
     */
    protected fun toPage(flag:Int){
        BaseFragmentActivity.start(context, flag, Bundle())
    }

    protected fun toWebPage(url:String,resId:Int){
        DJWebActivity.start(context,url,getString(resId))
    }

    protected fun getFunPermission(funCode:String):Boolean{
        return AppUsePermissionsManager.getFunPermission(context,funCode)
    }

    protected fun initViewExamineSettings(view:View?){
        // The view is shown only when the stored examine status differs from APIConfig's version;
        // a null view is skipped.
        val isFree = AccountUtil.getExamineStatus(context) == APIConfig.getVersion()
        if (view != null){
            view.visibility = if (!isFree) View.VISIBLE else View.GONE
        }
    }

}
