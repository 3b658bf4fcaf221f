/*
 * Shows a text asset bundled with the app on a screen whose single button just closes it. The
 * static start methods put a title, a boolean flag and a protocol type code into the intent
 * extras, and readBundle reads the flag and type back. initContentData then loads the asset that
 * getFileName picks for that type into the text view and wires the button. Subclasses pass their
 * own class to start, so they reuse this flow under their own name.
 */
package com.cyvivio.app.main.userset.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;

import net.valvarex.toolkit.FileUtils;

/**
 * 协议
 */

public class ProtocolActivity extends AppBaseActivity {

    private boolean noSubmitButton = false;
    /**
     * Stays WITHOUT_LIABILITY when the bundle is null or has no "what" extra.
     */
    private int protocolType = WITHOUT_LIABILITY;
    
    // 免责声明
    public static final int WITHOUT_LIABILITY = 0;
    // 用户协议 
    public static final int USER_PROTOCOL = 1;
    // 注册协议(开户)
    public static final int REGISTER_PROTOCOL = 2;
    // 服务协议
    public static final int SERVICE_PROTOCOL = 3;
    // 隐私协议
    public static final int PRIVACY_PROTOCOL = 4;
    // 风险须知
    public static final int RISK_PROTOCOL = 5;
    
    protected Button mAgreeView;
    private TextView mTxtContext;
    
    /**
     * The "arg" and "what" keys must match the ones readBundle reads.
     */
    public static void start(Context context, String title, boolean noSubmitButton, int what, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("arg", noSubmitButton);
        bundle.putInt("what", what);
        
        // NEW_TASK lets callers start this from a non-Activity Context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, boolean noSubmitButton, int what) {
        start(context, title, noSubmitButton, what, ProtocolActivity.class);
    }
    
    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (bundle != null) {
            noSubmitButton = bundle.getBoolean("arg", false);
            protocolType = bundle.getInt("what", WITHOUT_LIABILITY);
        }
    }

    @Override
    protected void initContentView(View mBodyContainer) {

        mTxtContext = (TextView) mBodyContainer.findViewById(R.id.txt_context);
        mAgreeView = (Button) mBodyContainer.findViewById(R.id.btn_agreement);
        // Clicking this button only closes the screen (see iniEvent).
        mAgreeView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initContentData() {
        // The text is filled first, then the button listener is attached.
        initialize();
        iniEvent();
    }

    /**
     * 初始化事件
     */
    private void iniEvent() {
        mAgreeView.setOnClickListener(v -> {
            ProtocolActivity.this.finish();
        });
    }

    /**
     * 初始化参数
     */
    private void initialize() {
        String context = FileUtils.readAssetsTxt(this, getFileName());
        mTxtContext.setText(context);
    }

    /**
     * USER_PROTOCOL and REGISTER_PROTOCOL share one asset, so type 1 and type 2 both yield
     * "registerProtocol_cn". Any other code returns null, and that null is passed straight to
     * FileUtils.readAssetsTxt.
     */
    protected String getFileName() {
        switch (protocolType) {
            case WITHOUT_LIABILITY:
                return "withoutres";
            case USER_PROTOCOL:
            case REGISTER_PROTOCOL:
                return "registerProtocol_cn";
            case SERVICE_PROTOCOL:
                return "service_protocol";
            case PRIVACY_PROTOCOL:
                return "privacy_protocol";
            case RISK_PROTOCOL:
                return "risk_protocol";
        }
        return null;
    }

    @Override
    protected boolean doNotJumpLoginActivity() {
        // Returns true for every protocol type and for any subclass that does not override it.
        return true;
    }

    @Override
    protected int getContentLayoutResource() {
        // All protocol types use this one layout, so it must contain txt_context and
        // btn_agreement.
        return R.layout.activity_state_without_res;
    }
}
