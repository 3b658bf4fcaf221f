/*
 * Provides the shared lifecycle for app screens. onCreate hides the soft keyboard, applies the
 * enter animation, theme and language, and inflates the subclass layout. It then calls
 * readSavedInstanceState (only when restoring), readBundle, initView and initData in that order,
 * with EventBus and local broadcast registration in between. Status-bar and notch handling runs
 * after initView and once more on the first layout change; it sizes a title spacer and shares the
 * notch height through Constant and WebManager. A subclass that returns a HashCodeHelper is
 * registered under its hashCode, and onDestroy undoes each registration.
 */
package com.cyvivio.app.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvivio.R;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.HashCodeHelper;
import com.cyvivio.common.ThemeUtil;

import java.util.Arrays;

import net.valvarex.toolkit.BroadcastRegister;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.AppContext;
import net.valvarex.toolkit.common.IGetWrapData;
import net.valvarex.toolkit.common.MessageEvent;
import net.valvarex.toolkit.common.WrapData;
import net.valvarex.toolkit.listener.IRootView;
import net.valvarex.toolkit.log.LogUtils;
import net.valvarex.webs.WebManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements IRootView, KeyManager, BroadcastRegister.Callback, IGetWrapData {
	public BaseActivity mActivity;
	protected ProgressDialog mProgressDialog;
	protected BroadcastRegister mBroadcastRegister;
	protected HashCodeHelper mHashCodeHelperWrap = null;
	/**
	 * Top safe inset of the display cutout in pixels, written by hasNotchInScreen; 0 means no
	 * cutout has been found yet, which keeps isNotchInitNeeded true.
	 */
	protected int iNotchHeight = 0;
	/**
	 * True from onStop until the next onResume.
	 */
	protected boolean isStop = false;

	/**
	 * When needLogin is set and AccountUtil reports no login, the login screen opens instead and c
	 * is not started; the NEW_TASK flag lets a non-activity Context start the screen.
	 */
	public static void start(Context activity, boolean needLogin, Bundle bundle, Class<?> c) {
		if(needLogin && !AccountUtil.isLogin(activity)) {
			DhLoginActivity.Companion.startActivity(activity);
			return;
		}
		Intent intent = new Intent(activity, c);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	@Override protected void onCreate(Bundle bundle) {
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		AppContext.init(this);
		int[] resId = getStartInOutAnimation();
		// A subclass returning null or fewer than two ids keeps the system transition.
		if (resId != null && resId.length >= 2)
			overridePendingTransition(resId[0], resId[1]);
		// Hook for work that has to happen before super.onCreate.
		beforeSuperOnCreateMethod();
		super.onCreate(bundle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.mActivity = this;
		// 切换语言
		ThemeUtil.setLanguageConfig(this);
		LogUtils.DEBUG.d("BastActivity", "启动Activity时，加载语言环境。 >>" + getClass().getSimpleName());
		// The theme is applied here, before setContentView, so the inflated views resolve theme
		// attributes against it.
		beforeContentView();
		setContentView(getLayoutResource());
		// Registration is keyed by the decimal string of hashCode, the same key onDestroy removes.
		mHashCodeHelperWrap = getHashCodeHelperWrap();
		if(mHashCodeHelperWrap != null) {
			String hashCodeValue = String.valueOf(this.hashCode());
			mHashCodeHelperWrap.add(hashCodeValue, this);
			LogUtils.DEBUG.d(getClass().getSimpleName(), "当前页面的hashCode=" + hashCodeValue);
		}
		if(bundle != null) {
			readSavedInstanceState(bundle);
		}
		EventBus.getDefault().register(this);
		readBundle(getIntent().getExtras());
		// Must follow the helper lookup above, because the helper decides whether the
		// finish-by-hashCode action is added.
		registerLocalBroadcast();
		initView();
		// Runs after setContentView and initView, since initTitleBar looks up title_layout_id and
		// space_id in the inflated layout.
		initStatusBar();
		initData();
		// getRootWindowInsets is null until the decor view is attached, so notch detection can
		// only succeed on this later pass.
		checkGlobalLayoutChangeListener();
	}

	private void checkGlobalLayoutChangeListener() {
		try {
			View decorView = getWindow().getDecorView();
			// The listener removes itself after its first callback, so initStatusBar re-runs
			// exactly once.
			decorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					initStatusBar();
					decorView.removeOnLayoutChangeListener(this);
				}
			});
		} catch (Exception e) {
			LogUtils.DEBUG.e("BaseActivity", "检测根布局变动异常，原因是：" + e, e);
		}
	}

	/** 在onCreate(Bundle bundle)之前要执行的动作，需要放在super.onCreate(bundle)方法之前来执行。 */
	protected void beforeSuperOnCreateMethod() {

	}

	@Override public void finish() {
		super.finish();
		// Applied after super.finish; the default enter id 0 means the revealed screen gets no
		// animation.
		int[] resId = getFinishInOutAnimation();
		if (resId != null && resId.length >= 2)
			overridePendingTransition(resId[0], resId[1]);
	}

	@LayoutRes protected abstract int getLayoutResource();

	protected void beforeContentView() {
		setActivityTheme();
	}

	protected void readSavedInstanceState(Bundle savedInstanceStatee) {
	}

	/**
	 * Receives getIntent().getExtras(), which is null when the screen was started without extras.
	 */
	protected void readBundle(Bundle bundle) {

	}

	protected abstract void initView();

	protected abstract void initData();

	protected int[] getStartInOutAnimation() {
		return new int[] { R.anim.slide_in_from_right2, R.anim.activity_keep_show };
	}

	protected int[] getFinishInOutAnimation() {
		return new int[] { 0, R.anim.slide_out_from_right2 };
	}

	@Override protected void onResume() {
		super.onResume();
		try {
			LogUtils.DEBUG.d(getClass().getSimpleName(), "onResume()>>context=" + this + ", 当前locale值>>" + getResources().getConfiguration().locale.toString());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// Language config is refitted on every resume, not only on creation.
		ThemeUtil.fitLanguageConfig(this);
		isStop = false;
	}

	@Override protected void onPause() {
		super.onPause();
	}

	@Override protected void onStop() {
		super.onStop();
		isStop = true;
	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LogUtils.printArray(new String[] { "requestCode=" + requestCode });
		LogUtils.printArray(permissions);
		LogUtils.printIntArray(grantResults);

		// 请求被取消时结果数组为空
		if(requestCode == 102 && permissions.length > 0 && grantResults.length > 0
				&& Manifest.permission.CALL_PHONE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Only the first permission and result are checked, and only for request code 102.
			AppUtil.callCustomerServiceTel(this);
		}
	}

	/**
	 * With helper and actions {"a","b"} this registers
	 * {"a","b","action.FINISH_ACTIVITY_WITH_HASHCODE"}; with helper and no actions, only the
	 * finish action; without helper and no actions, nothing, leaving mBroadcastRegister null.
	 */
	private void registerLocalBroadcast() {
		String[] actions = getLocalBroadcastActions();
		if (actions != null && actions.length > 0) {
			if(mHashCodeHelperWrap != null) {
				actions = Arrays.copyOf(actions, actions.length + 1);
				actions[actions.length - 1] = "action.FINISH_ACTIVITY_WITH_HASHCODE";
			}
			registerLocalBroadcastImpl(actions);
		} else {
			if(mHashCodeHelperWrap != null) {
				registerLocalBroadcastImpl("action.FINISH_ACTIVITY_WITH_HASHCODE");
			}
		}
	}

	private void registerLocalBroadcastImpl(String... actions) {
		// The helper sees each broadcast first, then the subclass's onReceive gets it too,
		// including finish broadcasts.
		mBroadcastRegister = BroadcastRegister.registerLocal(this, (context, intent) -> {
			if(mHashCodeHelperWrap != null) {
				mHashCodeHelperWrap.doOnReceive(this, intent);
			}
			BaseActivity.this.onReceive(context, intent);
		}, actions);
	}

	/**
	 * 对登录状态进行处理<br/>
	 * @return 已登录时返回true，否则返回false。
	 */
	protected boolean doNotJumpLoginActivity(){
		return AccountUtil.isLogin(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mActivity = null;
		if(mBroadcastRegister != null) {
			mBroadcastRegister.unregisterLocal();
			mBroadcastRegister = null;
		}
		if(mHashCodeHelperWrap != null) {
			// Uses the same key string as the add in onCreate.
			mHashCodeHelperWrap.remove(String.valueOf(this.hashCode()));
		}
		if(mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog = null;
		}
	}

	/**
	 * 需要进行去刘海适配初始化
	 * @return true为需要，false为不需要
	 */
	protected boolean isNotchInitNeeded() {
		// Once a non-zero inset is stored, initStatusBarImpl skips detection; a cutout with a zero
		// top inset leaves this true, so detection runs again each time.
		return iNotchHeight == 0;
	}

	protected void initStatusBar() {
		initStatusBarImpl();
	}

	protected boolean usingWhiteFontOnStatus(){
		return false;
	}

	protected boolean usingBlackFontOnStatus(){
		return false;
	}

	public void initStatusBarImpl() {
		// DisplayCutout exists only from API 28.
		if (Build.VERSION.SDK_INT >= 28 && isNotchInitNeeded()) {
			// Read before hasNotchInScreen, because that call writes Constant.iNotchHeight when it
			// is still 0. Example: shared 0, inset 80 gives snapshot 0 != 80, so WebManager gets
			// 80; if shared is already 80, nothing is sent.
			int sharedNotchHeight = Constant.iNotchHeight;
			if(hasNotchInScreen()){
				float statusHeight = UIUtils.getDimen(this, R.dimen.status_height);
				LogUtils.DEBUG.e("刘海屏", "有刘海屏<<==height==>>" + iNotchHeight + ">><<默认状态栏==height==>>" + statusHeight);
				// The shared notch height and the web layer are updated only when this activity's
				// value differs from the shared value read before detection, which avoids repeated
				// calls to setINotchHeight.
				if (sharedNotchHeight != iNotchHeight) {
					Constant.iNotchHeight = iNotchHeight;

					WebManager.INSTANCE.setINotchHeight(iNotchHeight);
				}
			}
		}

		// LIGHT_STATUS_BAR is set only when usingWhiteFontOnStatus is false and either
		// usingBlackFontOnStatus is true or ThemeUtil.isStatusDarkFont is false. Both choices lay
		// content out full screen beneath the status bar.
		getWindow().getDecorView().setSystemUiVisibility((usingWhiteFontOnStatus())||(!usingBlackFontOnStatus() && ThemeUtil.isStatusDarkFont(this)) ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(Color.TRANSPARENT);

		// The platform status-bar background view may not be found; initTitleBar then colours the
		// window's status bar instead.
		int status_id = getResources().getIdentifier("statusBarBackground", "id", "android");
		View statusView = getWindow().findViewById(status_id);
		initTitleBar(statusView);
	}

	private void initTitleBar(View statusView){
		View titleLayout = findViewById(R.id.title_layout_id);
		View spaceView = findViewById(R.id.space_id);
		if(APIConfig.isGradientAngleFromLeft() || APIConfig.isGradientAngleFromRight()){
			// Left wins for the title and right wins for the status view. With only one direction
			// set, both use that direction's drawable.
			int resid = APIConfig.isGradientAngleFromLeft() ? R.drawable.bg_user_from_left : R.drawable.bg_user_from_right;
			int resid1 = APIConfig.isGradientAngleFromRight() ? R.drawable.bg_user_from_right : R.drawable.bg_user_from_left;
			if(titleLayout != null) {
				titleLayout.setBackgroundResource(resid);
			}
			if(statusView != null){
				statusView.setBackgroundResource(resid1);
			} else if (UIUtils.isAPILevelUp21()) {
				getWindow().setStatusBarColor(BUtils.getColorByAttr(this, R.attr.app_bg_start));
			}
		} else if(APIConfig.isGradientAngleFromTop() || APIConfig.isGradientAngleFromBottom()){
			int resid =  APIConfig.isGradientAngleFromTop() ? R.drawable.bg_user_from_top : R.drawable.bg_user_from_bottom;
			if(titleLayout != null) {
				titleLayout.setBackgroundResource(resid);
			}
			// Top gradients colour the status bar with app_bg_start, bottom gradients with
			// app_bg_end.
			int color = BUtils.getColorByAttr(this, APIConfig.isGradientAngleFromTop() ? R.attr.app_bg_start : R.attr.app_bg_end);
			if (statusView != null) {
				statusView.setBackgroundColor(color);
			} else if (UIUtils.isAPILevelUp21()) {
				getWindow().setStatusBarColor(color);
			}
		} else {
			if(titleLayout != null && needSettingTitleDefaultBackgroundResource()) {
				titleLayout.setBackgroundResource(getTitleDefaultBackgroundResource());
			}
			int color = getStatusBarColor();
			if (statusView != null) {
				statusView.setBackgroundColor(color);
			} else if (UIUtils.isAPILevelUp21()) {
				getWindow().setStatusBarColor(color);
			}
		}

		// Below API 21 the spacer that pads under the status bar is hidden.
		if(!UIUtils.isAPILevelUp21() && spaceView != null){
			spaceView.setVisibility(View.GONE);
		}

		// 刘海屏增加高度填充
		if(iNotchHeight != 0){
			// With no detected notch the spacer keeps the height from the layout.
			UIUtils.setViewHeight(spaceView, iNotchHeight);
		}
	}

	protected int getStatusBarColor() {
		return BUtils.getColorByAttr(this, R.attr.app_background);
	}

	protected int getTitleDefaultBackgroundResource() {
		return R.drawable.bg_user_from_defalut;
	}

	protected boolean needSettingTitleDefaultBackgroundResource() {
		return true;
	}

	@Override public View getRootView() {
		return getWindow().getDecorView();
	}

	/**
	 * 设置当前主题
	 */
	private void setActivityTheme() {
		int config = ThemeUtil.getThemeConfig(this);
		ThemeUtil.setThemeType(this, config);
	}

	public void setCenterTitle(@StringRes int titleId) {
		((TextView) findViewById(R.id.tv_center_title)).setText(titleId);
	}

	public void setCenterTitle(String title) {
		((TextView) findViewById(R.id.tv_center_title)).setText(title);
	}

	public void setBtnRight(@StringRes int textId, View.OnClickListener listener) {
		TextView btnRight = findViewById(R.id.btn_right);
		if (btnRight != null) {
			btnRight.setText(textId);
			btnRight.setOnClickListener(listener);
		}
	}

	public void setBtnRight(@StringRes int textId, @ColorInt int color, int textSize, View.OnClickListener listener) {
		TextView btnRight = findViewById(R.id.btn_right);
		if (btnRight != null) {
			btnRight.setText(textId);
			btnRight.setTextColor(color);
			btnRight.setTextSize(textSize);
			btnRight.setOnClickListener(listener);
		}
	}

	public void setBtnRightImg(@AttrRes int resId, View.OnClickListener listener) {
		TextView btnRight = findViewById(R.id.btn_right);
		if (btnRight != null) {
			btnRight.setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawableByAttr(this, resId), null);
			btnRight.setPadding(0, 0, UIUtils.dp2px(this, 10.0f), 0);
			btnRight.setOnClickListener(listener);
		}
	}

	public void setBackImg(@DrawableRes int resId, View.OnClickListener listener) {
		ImageView back = findViewById(com.dhuo.zgzbzn.R.id.iv_back);
		if (back != null) {
			back.setImageResource(resId);
			back.setOnClickListener(listener);
		}
	}

	public void showWaitDialog() {
		this.showWaitDialog(true);
	}

	/**
	 * Does nothing while finishing. The returned dialog replaces mProgressDialog, which onDestroy
	 * cancels.
	 */
	public void showWaitDialog(boolean cancelable) {
		if (isFinishing())
			return;
		mProgressDialog = DialogManager.showWaitDialog(this, mProgressDialog, getWaitDialogMessage());
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setCancelable(cancelable);
	}

	protected String getWaitDialogMessage(){
		return getString(R.string.loading_msg);
	}

	public void dismissWaitDialog() {
		DialogManager.dismissDialog(mProgressDialog);
	}

	@Override
	public WrapData getWrapData(Class<?> target) {
		return null;
	}

	@Override
	public void setWrapData(WrapData data) {

	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(MessageEvent event) {
		// Either event type finishes this screen. The theme-switch animation set afterwards
		// replaces the exit animation that finish just applied.
		if (event.getType() == MessageEvent.SWITCH_THEME) {
			finish();
			overridePendingTransition(R.anim.theme_switch_show, R.anim.theme_switch_hide);
		} else if (event.getType() == 5) {
			finish();
			overridePendingTransition(R.anim.theme_switch_show, R.anim.theme_switch_hide);
		}
	}

	public void toast(@StringRes int resId) {
		toast(getString(resId));
	}

	public void toast(String msg) {
		// Posted to the UI thread so it can be called from any thread; after onDestroy nulls
		// mActivity, the application context is used.
		runOnUiThread(() -> CommonUtils.toast(mActivity == null ? BUtils.getApp() : mActivity, msg));
	}

	public void sendLocalBroadcast(Intent intent) {
		AppUtil.sendLocalBroadcast(this, intent);
	}

	/**
	 * @param action 发送广播的Action
	 */
	public void sendLocalBroadcast(String action) {
		AppUtil.sendLocalBroadcast(this, action);
	}

	/**
	 * Null or empty registers only the finish action when a helper exists, otherwise nothing.
	 */
	protected String[] getLocalBroadcastActions() {
		return null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

	}

	protected void setBtnBack(){
		// The layout must contain btn_back, or findViewById returns null here.
		findViewById(R.id.btn_back).setOnClickListener(v -> finish());
	}

	/**
	 * 判断有没有刘海屏
	 * @return true 有刘海屏,false 无刘海屏
	 */
	public boolean hasNotchInScreen() {
		// Before attachment the insets are null, so this returns false and leaves iNotchHeight
		// unchanged.
		WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
		if(windowInsets != null) {
			DisplayCutout displayCutout = windowInsets.getDisplayCutout();
			if (displayCutout != null && displayCutout.getBoundingRects() != null) {
				iNotchHeight = displayCutout.getSafeInsetTop();
				// Only the first detected inset is copied into the shared value; later screens
				// leave it as is.
				if(Constant.iNotchHeight == 0){
					Constant.iNotchHeight = iNotchHeight;
				}
				return true;
			}
		}

		return false;
	}

	public int getStatusHeight() {
		// Adding 0.5 before the cast rounds to the nearest pixel: 24.6 becomes 25. With an
		// 80-pixel cutout the result becomes max(80, 25) = 80.
		int height = (int) (UIUtils.getDimen(this, R.dimen.status_height) + 0.5f);
		if(Build.VERSION.SDK_INT >= 28) {
			if(hasNotchInScreen() && iNotchHeight != 0){
				height = Math.max(iNotchHeight, height);
			}
		}
		return height;
	}

	public void finishActivityByHashCode(String value) {
		Intent finishIntent = new Intent("action.FINISH_ACTIVITY_WITH_HASHCODE");
		// The extra carries the target's hashCode string, matching the key under which onCreate
		// registered it with its helper.
		finishIntent.putExtra("what", value);
		AppUtil.sendLocalBroadcast(this, finishIntent);
	}

	/**
	 * Returning null turns off hashCode registration and the finish-by-hashCode action.
	 */
	public @Nullable HashCodeHelper getHashCodeHelperWrap() {
		return null;
	}

	/**
	 * 固定字体缩放比例为1.0，不随系统字体大小变化
	 */
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		if (resources != null) {
			Configuration cfg = resources.getConfiguration();
			// Forced back to 1.0 on every call, so the system font size never scales text; the
			// check skips updateConfiguration when the scale is already 1.0.
			if (cfg != null && cfg.fontScale != 1.0f) {
				cfg.fontScale = 1.0f;
				resources.updateConfiguration(cfg, resources.getDisplayMetrics());
			}
		}
		return resources;
	}
}
