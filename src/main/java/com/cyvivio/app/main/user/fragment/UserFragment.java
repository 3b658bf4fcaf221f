/*
 * A lazily loaded user tab that shows the account's nickname, masked phone, avatar, package name
 * and validity date, a banner strip, and entries that open web pages or native screens. The first
 * lazyLoad registers with EventBus, reads the cached account info, fills the header and requests
 * the banner. After that, setUserInfo runs again when the fragment becomes visible, on resume
 * while shown, and on login or profile-change events. Banner requests pass through a shared
 * DelayInterval. On visibility they are retried only until a result of 0 arrives. When the stored
 * examine status equals the app version, the header and feedback entry are hidden and
 * toUserSettingPage does nothing.
 */
package com.cyvivio.app.main.user.fragment;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvivio.R;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.BaseLazyFragment;
import com.cyvivio.app.main.home.helper.HomeMenuPageDataFactory;
import com.cyvivio.app.main.home.ui.BannerHelper;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.app.main.user.activity.UserInfoActivity;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.web.DJWebActivity;
import com.cyvivio.app.widget.CirclePagerGuideView;
import com.cyvivio.app.widget.WrapContentHeightViewPager;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.PhoneUtil;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.AppUsePermissionsManager;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.ImageUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.MessageEvent;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseLazyFragment {

    private View layoutUserInfo, layoutCustomerService, layoutFeedback;
    private TextView tvName,tvAccount;
    private View layoutHelp;
    private TextView mCollectionView;
    private TextView mReservationView;
    private ImageView ivIcon, ivMore;
    private TextView mPrivilegeView,mPrivilegeTitleView;

    /**
     * Both start null and are only used after the null check in resizeProtocolLayoutPaddingTop,
     * which can run before initLayout has found them.
     */
    private View protocolView = null,versionLayout = null;

    private BannerHelper bannerHelper = null;
    private ImageView defaultBannerView = null;
    /**
     * Written by the banner callback and true only when the last result was 0. onFragmentShown
     * asks for the banner again only while this is false.
     */
    private boolean hasBannerResult = false;

    /**
     * The last non-null avatar drawable from the image loader. A later load that yields null shows
     * this instead of falling back to the default icon.
     */
    private Drawable mIconDownloaded;
    private ConstraintLayout settingsView;
    private ConstraintLayout messageView;
    /**
     * Cached profile. setUserInfo replaces it only when isChanged reports a difference, so a null
     * read from AccountUtil keeps the previous values on screen.
     */
    private UserInfoBean userInfoBean;
    /**
     * requestBanner sends a request only when beyond() returns true; calls that arrive otherwise
     * are dropped, not queued.
     */
    private final DelayInterval delayInterval = new DelayInterval(100L);
    //是否是审核版本
    private boolean isExamine = true;
    // 我的-用户信息是否已经初始化
    private boolean isInitUserInfo = false;

    @Override
    protected void initLayout(View view) {
        layoutUserInfo = view.findViewById(R.id.user_layout_id);
        layoutCustomerService = view.findViewById(R.id.layout_customer_service);
        layoutFeedback = view.findViewById(R.id.layout_feedback);
        tvName = view.findViewById(R.id.tv_name);
        tvAccount = view.findViewById(R.id.tv_account);
        ivIcon = view.findViewById(R.id.iv_icon);
        ivMore = view.findViewById(R.id.iv_more);
        layoutHelp = view.findViewById(R.id.layout_help);
        mPrivilegeView = view.findViewById(R.id.tv_privilege_info);
        mPrivilegeTitleView = view.findViewById(R.id.tv_privilege_title);
        protocolView = view.findViewById(R.id.tv_user_protocol_layout_id);
        versionLayout = view.findViewById(R.id.tv_user_version_layout_id);
        defaultBannerView = view.findViewById(R.id.user_default_banner_id);
        mCollectionView = view.findViewById(R.id.tv_user_my_content_left_id);
        mReservationView = view.findViewById(R.id.tv_user_my_content_right_id);
        settingsView = view.findViewById(R.id.settings_layout);
        messageView = view.findViewById(R.id.layout_message_center);
        // The callback also shows the default banner image whenever the result is not 0, so an
        // empty or failed request leaves the placeholder visible.
        bannerHelper = new BannerHelper(getContext(), this,
                (WrapContentHeightViewPager) view.findViewById(R.id.user_banner_pager),
                (CirclePagerGuideView) view.findViewById(R.id.user_image_pager_guide_id),
                UIUtils.getColorByAttr(getContext(), R.attr.home_banner_pager_guide_checked),
                UIUtils.getColorByAttr(getContext(), R.attr.home_banner_pager_guide_default),
                (bannerList, result, message) -> {
                    // result 为 0 表示获取到了 banner
                    hasBannerResult = result == 0;
                    if (defaultBannerView != null) {
                        defaultBannerView.setVisibility(result == 0 ? View.GONE : View.VISIBLE);
                    }
                });
        // A tapped banner item gets a listener built from its info and the current V-mode flag,
        // then starts it at once.
        bannerHelper.setListener((v, info) -> {
            HomeMenuPageDataFactory.INSTANCE.createBannerPageListener(getContext(),
                    AppManager.INSTANCE.isVMode(), info)
                    .start(getContext(), info, null);
        });
        View lineBackgroundView = view.findViewById(R.id.user_top_layout_id);
        lineBackgroundView.setOnClickListener(v -> {
            toUserSettingPage();
        });

        // Banner size in pixels: screen width minus 32dp, and 80dp high. For example, a 1080px
        // screen at density 3 gives 1080 - 96 = 984 wide and 240 high.
        int width = UIUtils.getScreenRect(getContext()).width() - UIUtils.dp2px(getContext(), 32);
        int height = UIUtils.dp2px(getContext(), 80);
        bannerHelper.setBannerSetting(-1, width, height);
        bannerHelper.initBanner();
        // Placeholder until setUserInfo writes the masked mobile number.
        tvAccount.setText("****");
        setClickListener();
        TextView versionView = view.findViewById(R.id.tv_user_version_id);
        versionView.setText(UIUtils.getString(getContext(),R.string.user_fragment_version)+ " V"+ APIConfig.getVersion());
        // Examine mode holds only when the stored examine status string equals the running version
        // string.
        isExamine = TextUtils.equals(AccountUtil.getExamineStatus(getContext()),APIConfig.getVersion());
        if(isExamine){
            lineBackgroundView.setVisibility(View.GONE);
            View bgView = view.findViewById(R.id.iv_bg);
            if(bgView!= null)
                bgView.setVisibility(View.GONE);
            layoutUserInfo.setVisibility(View.INVISIBLE);
            ivMore.setVisibility(View.GONE);
            layoutFeedback.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Guests keep whatever userInfoBean already holds, which is null on the first call from
     * lazyLoad.
     */
    private void initUserInfoBean(){
        if (!isGuest())
            this.userInfoBean = AccountUtil.getUserInfo(getContext());
    }

    private void requestBanner(){
        if (bannerHelper != null && delayInterval.beyond()) {
            bannerHelper.requestBannerBy(2);
        }
    }

    /**
     * Reads the stored account info, adopts it only if it differs, and renders the cached bean;
     * with no bean at all the views keep their current contents.
     */
    private void setUserInfo(){
        UserInfoBean infoBean =AccountUtil.getUserInfo(getContext());
        if (isChanged(this.userInfoBean,infoBean)){
            this.userInfoBean =infoBean;
        }
        //头像、背景、昵称
        if (this.userInfoBean != null) {

            tvName.setText(this.userInfoBean.getNickName());
            tvAccount.setText(PhoneUtil.maskPhoneNumber(this.userInfoBean.getMobile()));
            if (!TextUtils.isEmpty(this.userInfoBean.getPic())){
                // The callback sets the image itself and returns true in every case except a
                // non-null drawable arriving while logged in. In that case it only remembers the
                // drawable and returns false.
                ImageUtils.displayImage(getContext(), this.userInfoBean.getPic(), ivIcon, (drawable) -> {
                    if (drawable != null){
                        mIconDownloaded = drawable;
                    }
                    // After logout the default icon wins even if a drawable was delivered.
                    if (!AccountUtil.isLogin(getContext())){
                        ivIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(),R.attr.user_default_icon));
                        return true;
                    }
                    if (drawable == null && mIconDownloaded != null){
                        if (mIconDownloaded instanceof BitmapDrawable) {
                            BitmapDrawable bd = (BitmapDrawable)mIconDownloaded;
                            ivIcon.setImageBitmap(bd.getBitmap());
                            LogUtils.DEBUG.d("UserFragment1","ivIcon 设置新的模板");
                        } else {
                            ivIcon.setImageDrawable(mIconDownloaded);
                        }
                        return true;
                    }
                    if (drawable == null) {
                        ivIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.user_default_icon));
                        return true;
                    }

                    return false;
                });
                // Runs right after the load starts, so the previous avatar, or the default icon,
                // is shown while the new one loads.
                if(mIconDownloaded != null){
                    if (mIconDownloaded instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable)mIconDownloaded;
                        ivIcon.setImageBitmap(bd.getBitmap());
                    } else {
                        ivIcon.setImageDrawable(mIconDownloaded==null? UIUtils.getDrawableByAttr(getContext(), R.attr.user_default_icon):mIconDownloaded);
                    }
                }else{
                    ivIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.user_default_icon));
                }
            }else {
                ivIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.user_default_icon));
            }
            String endTime = this.userInfoBean.getEndDate();
            // With an empty end date the privilege text and its visibility are left as they were.
            // Otherwise the date is reformatted from yyyy-MM-dd to yyyy/MM/dd after the label.
            if (!TextUtils.isEmpty(endTime)) {
                String text = getString(R.string.user_fragment_term_of_validity) + DateTimeUtils.formatDate(endTime, "yyyy-MM-dd", "yyyy/MM/dd");
                mPrivilegeView.setText(text);
                mPrivilegeView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
            mPrivilegeTitleView.setText(this.userInfoBean.getPackageName());
        }
    }

    /**
     * Returns false for a null web bean. Otherwise returns true when there is no local bean or
     * when the customer id, picture, nickname, mobile or package name differ. The end date is not
     * compared, so a change only to it is not adopted here.
     */
    private boolean isChanged(UserInfoBean local, UserInfoBean web){
        return web != null
                && (local == null
                || web.getCustomerId() != local.getCustomerId()
                || !TextUtils.equals(local.getPic(), web.getPic())
                || !TextUtils.equals(local.getNickName(), web.getNickName())
                || !TextUtils.equals(local.getMobile(), web.getMobile())
                || !TextUtils.equals(local.getPackageName(), web.getPackageName()));
    }

    private void setClickListener(){
        ivIcon.setOnClickListener(v -> {
            toUserSettingPage();
        });
        ivMore.setOnClickListener(v -> {
            toUserSettingPage();
        });
        layoutUserInfo.setOnClickListener(v -> {
        });

        // Each gated entry first checks its function-permission code; only if that returns true
        // does it fetch the H5 URL for its key and open it with the user_bg color.
        layoutCustomerService.setOnClickListener(v -> {
            if(showPermissionsWindow("wd_lxkf")) {
                AppManager.INSTANCE.getH5Url("contactUs", url -> {
                    int color = UIUtils.getColorByAttr(getContext(),R.attr.user_bg);
                    DJWebActivity.Companion.start(getContext(), url, getString(R.string.user_fragment_tv_contact_us), false,color);
                    return null;
                });
            }
        });

        layoutFeedback.setOnClickListener(v -> {
            if(showPermissionsWindow("wd_fkjy")) {
                AppManager.INSTANCE.getH5Url("feedback", url -> {
                    int color = UIUtils.getColorByAttr(getContext(),R.attr.user_bg);
                    DJWebActivity.Companion.start(getContext(), url, getString(R.string.user_fragment_tv_feedback), false,color);
                    return null;
                });
            }
        });

        layoutHelp.setOnClickListener(v -> {
            if(showPermissionsWindow( "wd_cjwt")) {
                AppManager.INSTANCE.getH5Url("questionsHome", url -> {
                    int color = UIUtils.getColorByAttr(getContext(),R.attr.user_bg);
                    DJWebActivity.Companion.start(getContext(), url, getString(R.string.help_center_title), false,color);
                    return null;
                });
            }
        });
        // Collection and appointment pages open without the color argument.
        mCollectionView.setOnClickListener(v -> {
            if(showPermissionsWindow("wd_sc")) {
                AppManager.INSTANCE.getH5Url("myCollection", url -> {
                    DJWebActivity.Companion.start(getContext(), url, getString(R.string.user_fragment_my_flavor), false);
                    return null;
                });
            }
        });

        mReservationView.setOnClickListener(v -> {
            if(showPermissionsWindow("wd_yy")) {
                AppManager.INSTANCE.getH5Url("myAppointment", url -> {
                    DJWebActivity.Companion.start(getContext(), url, getString(R.string.user_fragment_my_appointment), false);
                    return null;
                });
            }

        });

        // Privacy protocol opens with no permission check and no URL request.
        protocolView.setOnClickListener(v -> {
            String url = AppManager.INSTANCE.getPrivacyProtocolUrl();
            DJWebActivity.Companion.start(getContext(), url, getString(R.string.about_us_privacy), false);
        });
        // Opens whatever page AppManager maps to 80000.
        settingsView.setOnClickListener(v->{
            AppManager.INSTANCE.toPage(getContext(),80000,null);
        });
        // Message center opens without a permission check.
        messageView.setOnClickListener(v->{
            AppManager.INSTANCE.getH5Url("messageCenterHome",url -> {
                int color = UIUtils.getColorByAttr(getContext(),R.attr.user_bg);
                DJWebActivity.Companion.start(getContext(), url, getString(R.string.user_fragment_tv_news), false,color);
                return null;
            });
        });
    }

    /**
     * Logged-in users go to their profile and others to login; in examine mode taps do nothing.
     */
    private void toUserSettingPage(){
        if (isExamine){
            return;
        }
        if (AccountUtil.isLogin(getContext())) {
            UserInfoActivity.Companion.startActivity(getContext());
        } else {
            DhLoginActivity.Companion.startActivity(getContext());
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_user;
    }

    /**
     * Runs on the main thread because it touches views. After login the bean is re-read before
     * setUserInfo, and the banner request still passes through the DelayInterval.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == MessageEvent.LOGIN_SUCCESS) {
            userInfoBean = AccountUtil.getUserInfo(getContext());
            setUserInfo();
            requestBanner();
            if (AccountUtil.isGuest(mActivity)){
                clearMessageRedPoint();
            } else {
                clearMessageRedPoint();
            }
        } else if(event.getType() == MessageEvent.MOD_INFO_SUCCESS){
            userInfoBean = AccountUtil.getUserInfo(getContext());
            setUserInfo();
        }
    }

    /**
     * Visibility refresh; the banner is requested again only if no successful result has been seen
     * yet.
     */
    @Override
    protected void onFragmentShown(boolean isVisibleToUser) {
        super.onFragmentShown(isVisibleToUser);

        // 可见时刷新UI
        if (isVisibleToUser) {
            setUserInfo();
            if (!hasBannerResult) {
                requestBanner();
            }
        }
    }

    /**
     * Sends a local broadcast with this action string so the message red point is cleared.
     */
    public void clearMessageRedPoint() {
        AppUtil.sendLocalBroadcast(getContext(), "action.clear_msg_push_red_point");
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down; the banner helper is also told to stop.
        EventBus.getDefault().unregister(this);
        if (bannerHelper != null) {
            bannerHelper.onDestroy();
        }
        super.onDestroy();
    }

    boolean isGuest(){
      return  AccountUtil.isGuest(getContext());
    }

    /**
     * Resume refreshes only while the fragment is the one shown, so a hidden tab does not redraw.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 可见，刷新页面
        if (isFragmentShown) {
            setUserInfo();
        }
    }

    /**
     * 调整用户隐私协议和版本信息描述的间距
     * @param visibleView  根据布局文件，对其总的页面外部layout。它的变化可监听到键盘的弹出及消失
     * @param shadeView  根据布局文件，"我的"这个page中间的阴影，作为底部对齐的基准
     */
    public void resizeProtocolLayoutPaddingTop(View visibleView, View shadeView){
        // Until the fragment is attached, getContext() cannot supply the dp conversions below.
        if (isAdded()) {
            //Fragment必须要有getContext()，否则后面的代码不执行
            int[] position = new int[2];
            Rect rect = new Rect();
            // The visible frame shrinks when the keyboard is up, so its bottom moves with the
            // keyboard.
            visibleView.getWindowVisibleDisplayFrame(rect);
            if (protocolView != null && versionLayout != null) {
                //隐私协议和版本信息描述，两个TextView间的联动
                versionLayout.getLocationOnScreen(position);
                // Treats the version block as ending 42dp below its top on screen.
                int richTextViewBottom = position[1] + UIUtils.dp2px(getContext(), 42);
                // Free space between that bottom and the shade. Example at density 3: frame bottom
                // 2000, shade 300, version top 1400 gives 2000 - 300 - 1526 = 174, so the padding
                // is 174 - 30 = 144px. With no free space the padding becomes 105dp, which is
                // 315px.
                int height = rect.bottom - shadeView.getMeasuredHeight() - richTextViewBottom;
                //有剩余空间时按位置缩放paddingTop，否则paddingTop固定为105dp
                protocolView.setPadding(0, height > 0 ? (height - UIUtils.dp2px(getContext(), 10)) : UIUtils.dp2px(getContext(), 105), 0, 0);
            }
        } else {
            //Fragment尚未绑定Activity，500ms后递归一次，直到绑定成功才会执行上面的代码
            post(() -> resizeProtocolLayoutPaddingTop(visibleView, shadeView), 500);
        }

    }

    /**
     * 功能单权限判断
     */
    private boolean showPermissionsWindow(String parmameter) {
        //--------------------------------功能权限
        return AppUsePermissionsManager.INSTANCE.showCommonPermissionsWindow(
                AppUsePermissionsManager.INSTANCE.getFunPermission(getContext(), parmameter), getContext());
    }

    @Override
    protected void lazyLoad() {
        // Starts the first load: register for events, take the cached account, render it and
        // request the banner.
        if(!isInitUserInfo){
            isInitUserInfo = true;
            EventBus.getDefault().register(this);
            initUserInfoBean();
            setUserInfo();
            requestBanner();
        }
    }
}
