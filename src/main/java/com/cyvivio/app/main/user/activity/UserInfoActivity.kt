/*
 * Shows the signed-in user's nickname, masked phone number and avatar, and lets the user replace
 * the avatar. initData loads the stored user info, or sends the user to login and finishes when
 * there is none. A tap on the head row checks storage permissions and then picks a photo or
 * captures one, which goes to cropResult. cropResult uploads the file, uploadSuccess asks
 * userViewModel to save the new picture, and the observed result calls modSuccess. modSuccess
 * persists the info and posts MOD_INFO_SUCCESS, which this activity also receives to reload and
 * redraw. imageHelper depends on activity and permission results being forwarded to it.
 */
package com.cyvivio.app.main.user.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.contract.UserInfoContract
import com.cyvivio.app.main.user.presenter.UserInfoPresenter
import com.cyvivio.app.main.user.viewmodel.UserViewModel
import com.cyvivio.app.main.web.model.UploadFileModel
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.AccountUtil
import com.cyvivio.util.AppUsePermissionsManager
import com.cyvivio.util.NewDialogManager
import java.io.File
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.ImageHelper
import net.valvarex.toolkit.ImageUtils
import net.valvarex.toolkit.PermissionUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.MessageEvent
import net.valvarex.toolkit.log.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserInfoActivity : BaseActivity(), UserInfoContract.View {

    companion object {
        const val TAG = "UserInfoActivity"

        /**
         * Request code for the all-files-access settings screen; onActivityResult does not check
         * for it and passes every code to imageHelper.
         */
        const val REQUEST_MANAGER_PERMISSION = 9999


        fun startActivity(context: Context) {
           // The screen opens only when showCommonPermissionsWindow returns true for the
           // "wd_grxxxg" function permission; otherwise nothing is started.
           val funPermission = AppUsePermissionsManager.getFunPermission(context, "wd_grxxxg")
            if (AppUsePermissionsManager.showCommonPermissionsWindow(funPermission, context)) {
                context.startActivity(Intent(context, UserInfoActivity::class.java))
            }
        }
    }

    private var uploadFileModel: UploadFileModel? = null

    private var presenter: UserInfoContract.Presenter? = null
    /**
     * Filled from AccountUtil; uploadSuccess changes its pic, and modSuccess writes the whole
     * object back to storage.
     */
    private var userInfoBean: UserInfoBean? = null

    private var layoutHead: View? = null
    private var layoutNickName: View? = null

    private var layoutPassword: View? = null
    private var ivHeadIcon: ImageView? = null
    private var tvNickName: TextView? = null
    private var tvPhone: TextView? = null

    /**
     * Last uploaded avatar path, set in uploadSuccess and read by modSuccess to redraw the avatar.
     */
    private var url: String? = null
    var imageHelper: ImageHelper? = null

    /**
     * Created on first use, which is the observe call in initData.
     */
    private val userViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    override fun initData() {
        imageHelper = ImageHelper(this)
        userInfoBean = AccountUtil.getUserInfo(this)
        uploadFileModel = UploadFileModel()
        // Without stored user info the activity redirects to login and finishes, but the observer
        // and background setup below still run.
        if (userInfoBean == null) {
            DhLoginActivity.startActivity(this)
            finish()
        } else {
            setView()
            setPresenter(UserInfoPresenter(this))
        }
        // A null result is ignored; any non-null result counts as a successful header change.
        userViewModel.modifyHeadResult.observe(this) { userInfo ->
            if (null != userInfo) {
                modSuccess()
            }
        }
        // The theme colour goes to the spacer and the title bar; either view may be missing from
        // the layout, so each is null-checked.
        val backgroundColor = UIUtils.getColorByAttr(this, R.attr.user_info_bg)
        val space = findViewById<View>(R.id.space_id)
        if (null != space) {
            space.setBackgroundColor(backgroundColor)
        }
        val titleLayout = findViewById<View>(R.id.title_layout_id2)
        if (null != titleLayout) {
            titleLayout.setBackgroundColor(backgroundColor)
        }
    }

    override fun initView() {
        ivHeadIcon = findViewById(R.id.iv_head_icon)
        tvNickName = findViewById(R.id.tv_nickname)
        tvPhone = findViewById(R.id.tv_phone)
        layoutNickName = findViewById(R.id.layout_nickname)
        layoutPassword = findViewById(R.id.layout_password)
        layoutHead = findViewById(R.id.layout_head)
        setBtnBack()
        setCenterTitle(R.string.user_info_center_title)
        setClickListener()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_user_info
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != imageHelper) {
            imageHelper!!.release()
        }
    }

    private fun setView() {
        if (tvNickName != null) tvNickName!!.text = userInfoBean?.nickName ?: ""
        // An empty mobile becomes an empty string, and maskPhoneNumber returns it unchanged.
        if (tvPhone != null) tvPhone!!.text = maskPhoneNumber(userInfoBean?.mobile ?: "")
        setHeadIcon(userInfoBean?.pic ?: "")
    }

    private fun setHeadIcon(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            // A null loaded resource makes the callback switch to the default avatar on the UI
            // thread.
            ImageUtils.displayImage(this, url, ivHeadIcon) { resource ->
                if (resource == null) {
                    runOnUiThread { ivHeadIcon!!.setImageResource(R.mipmap.icon_default_avatar) }
                }
                resource == null
            }
        } else {
            // A null or empty url shows the default avatar without loading anything.
            ivHeadIcon!!.setImageResource(R.mipmap.icon_default_avatar)
        }
    }

    override fun setPresenter(presenter: UserInfoContract.Presenter) {
        this.presenter = presenter
    }

    private fun setClickListener() {
        layoutNickName?.setOnClickListener { v -> ModifyNickNameActivity.startActivity(this) }
        layoutPassword?.setOnClickListener { DhMobileCheckActivity.start(this, false) }
        layoutHead?.setOnClickListener {
            // Both write and read storage access are needed; otherwise only
            // verifyStoragePermissions runs, and the user must tap again after granting.
            if (PermissionUtils.hasWriteStoragePermission(this)
                && PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                // The first callback handles a file chosen in the dialog. The second handles the
                // camera: it captures when CAMERA is granted, or else requests it with code 1 and
                // stops until the next tap.
                NewDialogManager.showPickPhotoDialog(this,imageHelper,{file -> cropResult(file) },
                    { if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                        imageHelper!!.captureImage({ bitmap, file, fromCamera -> cropResult(file) }, false)
                    } else {
                        PermissionUtils.requestPermissions(this, 1, Manifest.permission.CAMERA)
                    }})
            } else {
                PermissionUtils.verifyStoragePermissions(this)
            }
        }
    }


    /**
     * A null file is ignored. A non-empty upload list passes its first path to uploadSuccess. An
     * empty list means failure, reported on the UI thread with the wait dialog dismissed.
     */
    fun cropResult(cropFile: File?) {
        if (cropFile != null) {
            showWaitDialog()
            // run executes the block in place; the try only catches exceptions thrown while
            // uploadFile is being called.
            run {
                try {
                    uploadFileModel!!.uploadFile(this, cropFile) { list, taskId, msg ->
                        if (list.isNotEmpty()) {
                            uploadSuccess(list[0].path)
                        } else {
                            runOnUiThread {
                                //用户访问到系统文件夹访问权限
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                    && !Environment.isExternalStorageManager()
                                ) {
                                    DialogManager.showCancellation(this, "您可能访问了系统文件，是否打开访问全部文件权限，再次尝试？") { dialog, which, input ->
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            // Only the positive button leads to the settings
                                            // screen; other choices just close the dialog.
                                            requestManagerPermission()
                                        }
                                    }
                                } else {
                                    toast(msg)
                                }
                                dismissWaitDialog()
                            }
                            LogUtils.DEBUG.i("修改头像失败")
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.DEBUG.e(TAG, e.message)
                }
            }
        }
    }

    /**
     * The new path is stored in the bean before the server call, so a later modSuccess persists
     * it. The current nickname and introduce are sent with it, as empty strings when null.
     */
    override fun uploadSuccess(url: String) {
        this.url = url
        userInfoBean?.pic = url
        dismissWaitDialog()
        userViewModel.modifyHeader(
            url,
            userInfoBean?.nickName ?: "",
            userInfoBean?.introduce ?: ""
        )
        LogUtils.DEBUG.i("修改头像成功：$url")
    }

    override fun modSuccess() {
        // Persists the bean that already holds the new pic. The event posted here also reaches
        // this activity's own onMessageEvent, which reloads the info and calls setView again.
        setHeadIcon(url)
        AccountUtil.putUserInfo(this, userInfoBean)
        val event = MessageEvent(MessageEvent.MOD_INFO_SUCCESS)
        EventBus.getDefault().post(event)
    }

    override fun showMessage(msg: String) {
        dismissWaitDialog()
        CommonUtils.showToast(this, msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.type == MessageEvent.MOD_INFO_SUCCESS) {
            userInfoBean = AccountUtil.getUserInfo(this)
            setView()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every result to imageHelper so gallery and camera results reach it; assumes
        // initData has created the helper.
        imageHelper!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (null != imageHelper) {
            imageHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * 获取最新的存储权限，管理全部文件
     */
    private fun requestManagerPermission() {
        // Does nothing below Android 11 or when access is already granted. The "package:" uri
        // opens this app's own all-files-access page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            && !Environment.isExternalStorageManager()
        ) { //Android 11
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:" + this.packageName)
            startActivityForResult(intent, REQUEST_MANAGER_PERMISSION)
        }
    }

    private fun maskPhoneNumber(phoneNumber: String): String {
        // Matches runs of 11 digits split 3/4/4. For example, 13812345678 becomes 138****5678. The
        // pattern is unanchored, so longer digit strings are masked at each match, and shorter
        // ones stay unchanged.
        val regex = Regex("(\\d{3})\\d{4}(\\d{4})")
        return phoneNumber.replace(regex, "$1****$2")
    }
}
