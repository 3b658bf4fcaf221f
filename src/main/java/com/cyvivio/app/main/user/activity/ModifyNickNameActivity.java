/*
 * Edits the user's nickname. initData reads the cached user and fills the field. It also sets
 * examine mode when the stored examine status equals the app version; in that mode the agreement
 * checkbox and tips are hidden and the complete button is enabled outright. Otherwise the button's
 * state follows the checkbox. Pressing complete sends the name through UserViewModel when the
 * unified auth service is on, or else through the presenter with the session code. The view-model
 * result reaches the observer in initData, which calls modSuccess on success. modSuccess stores
 * the typed name, posts MOD_INFO_SUCCESS and closes the screen.
 */
package com.cyvivio.app.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Magnifier;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.contract.ModifyNickNameContract;
import com.cyvivio.app.main.user.model.ModifyUserInfoModel;
import com.cyvivio.app.main.user.presenter.ModifyNickNamePresenter;
import com.cyvivio.app.main.user.viewmodel.UserViewModel;
import com.cyvivio.app.main.userset.activity.ProtocolActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.util.AppManager;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.SimpleTextWatcher;
import net.valvarex.toolkit.common.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class ModifyNickNameActivity extends BaseActivity implements ModifyNickNameContract.View{


    private EditText etInput;
    private CheckBox cb;
    private View vAgreeTip1;
    private View vAgreeTip2;
    private TextView completeView;
    private ModifyNickNameContract.Presenter presenter;
    private UserInfoBean userInfoBean;

    private UserViewModel userViewModel;
    /**
     * This starting value is overwritten in initData before it is used.
     */
    private boolean isExamine = true;


    /**
     * The type is passed as an extra inside a bundle.
     */
    public static void start(Context context, int type) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ModifyNickNameActivity.class);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        etInput = (EditText) findViewById(R.id.et_input);
        cb = findViewById(R.id.user_nick_name_cb_id);
        vAgreeTip1 = findViewById(R.id.user_nick_name_agree_tip1_id);
        vAgreeTip2 = findViewById(R.id.user_nick_name_agree_tip2_id);
        completeView = findViewById(R.id.btn_right);

        View llNickName = findViewById(R.id.ll_nick_name);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        llNickName.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.VISIBLE);
        setClickListener();
        // 有选中文字时显示放大镜
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final Magnifier magnifier = new Magnifier.Builder(etInput).build();
            etInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (etInput.getSelectionStart() != etInput.getSelectionEnd()) {
                        magnifier.show(etInput.getWidth() / 2f, etInput.getHeight() / 2f);
                    } else {
                        magnifier.dismiss();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void readBundle(Bundle bundle) {

    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userInfoBean = AccountUtil.getUserInfo(this);
        // True only when the stored status text equals the current app version; TextUtils.equals
        // also counts two nulls as equal.
        isExamine = TextUtils.equals(AccountUtil.getExamineStatus(this), APIConfig.getVersion());
        ModifyUserInfoModel model = new ModifyUserInfoModel();
        setPresenter(new ModifyNickNamePresenter(this,model));
        // On success the cached user is updated and the screen finishes before the success toast
        // is shown; on failure only the result's message is shown.
        userViewModel.getModifyResult().observe(this, result -> {
            if(result.isSuccess()){
                modSuccess();
                showMessage(getString(R.string.user_info_modify_success));
            }else {
                showMessage(result.getMessage());
            }
        });
        // With no cached user the field stays empty, and the presenter path below then does
        // nothing.
        if (null != userInfoBean) {
            etInput.setText(userInfoBean.getNickName());
        }

        // Outside examine mode the button's enabled state is set only by the checkbox listener, so
        // until the box changes it keeps whatever the layout gives it.
        if (isExamine) {
            cb.setVisibility(View.GONE);
            vAgreeTip1.setVisibility(View.GONE);
            vAgreeTip2.setVisibility(View.GONE);
            completeView.setEnabled(true);
        }
    }

    @Override
    public void setPresenter(ModifyNickNameContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        CommonUtils.showToast(this, msg);
    }


    private void setClickListener() {
        setBtnRight(R.string.complete, v -> {
            String nickName = etInput.getText().toString();
            // The unified-auth path takes priority and does not need the cached user; the
            // presenter path needs it for the session code.
            if (AppManager.INSTANCE.isUseUnifyAuthService()) {
                userViewModel.modifyNickname(nickName, this);
                return;
            }
            if (userInfoBean != null) {
                presenter.modNickName(userInfoBean.getSessionCode(), nickName);
            }

        });
        findViewById(R.id.user_nick_name_clean_id).setOnClickListener(v-> {
            etInput.setText("");
        });
        // Tapping an agreement tip toggles the checkbox, which in turn fires the checked listener
        // below.
        View.OnClickListener onClickListener = v-> {
            boolean checked = cb.isChecked();
            cb.setChecked(!checked);
        };
        vAgreeTip1.setOnClickListener(onClickListener);
        vAgreeTip2.setOnClickListener(onClickListener);
        // The checkbox drives both the colour and the enabled state of the complete button.
        cb.setOnCheckedChangeListener((buttonView, isChecked)-> {
            String colorString = isChecked ? "#BE172C" : "#999999";
            int nameColor = Color.parseColor(colorString);
            completeView.setTextColor(nameColor);
            completeView.setEnabled(isChecked);
        });
        findViewById(R.id.img_back).setOnClickListener(v-> finish());
        // This replaces the toggle listener set on vAgreeTip2 above, so the second tip opens the
        // service protocol instead of toggling the checkbox.
        vAgreeTip2.setOnClickListener(v-> ProtocolActivity.start(this,
                    getString(R.string.about_us_service), true, ProtocolActivity.SERVICE_PROTOCOL));
    }

    /**
     * 修改用户信息成功
     */
    @Override
    public void modSuccess() {
        // This saves the text from the input field, not a server-confirmed value, and only
        // when userInfoBean is non-null.
        if (userInfoBean != null) {
            userInfoBean.setNickName(etInput.getText().toString());
            AccountUtil.putUserInfo(this, userInfoBean);
        }
        // Posted whether or not a cached user was updated.
        MessageEvent messageEvent = new MessageEvent(MessageEvent.MOD_INFO_SUCCESS);
        EventBus.getDefault().post(messageEvent);
        finish();

    }

    /**
     * Opens the screen without the "type" extra that start adds.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ModifyNickNameActivity.class));
    }

}
