/*
 * Runs a stock search screen. Each launcher packs extras into the intent: an origin tag, an
 * optional request code, a group id, a market filter and landscape data; readBundle copies them
 * into fields before the views are bound. Typing arms a delayed message on SearchHandler, so
 * search runs once input pauses for 500 ms, or at once on the send action; search then reloads
 * local history or asks the presenter, which answers through searchSuccess or setEmpty. History
 * and results both go through setRecyclerView into one SearchAdapter, whose row clicks record
 * history and then return the stock to the caller or open a detail screen. Watchlist broadcasts
 * set a flag that onResume uses to recompute each row's added state.
 */
package com.cyvivio.app.main.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.base.recycler.SpaceItemDecoration;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.activity.StockDetailLandscapeActivity;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.search.adapter.SearchAdapter;
import com.cyvivio.app.main.search.bean.SearchBean;
import com.cyvivio.app.main.search.contract.SearchContract;
import com.cyvivio.app.main.search.presenter.SearchPresenter;
import com.cyvivio.app.main.stats.UserBehaviorFactory;
import com.cyvivio.app.main.stats.UserBehaviorType;
import com.cyvivio.app.main.stats.UserData;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.app.widget.DzKeyboardUtil;
import com.cyvivio.app.widget.dialog.CommonDialog;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.Constant;
import com.cyvivio.common.HashCodeHelper;
import com.cyvivio.common.SearchUtil;
import com.cyvivio.util.AppUsePermissionsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.SimpleTextWatcher;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.MessageEvent;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements SearchContract.View {

    /**
     * Request code used by startInvestNote; because it is above 0, a row click in that mode
     * returns the stock through setResult instead of opening a detail screen.
     */
    public static final int REQ_CODE_INVEST_NOTE = 2189;
    /**
     * Origin tags stored under "type": only FROM_OPTIONAL makes groupId nonzero, only FROM_ALL
     * skips per-market grouping of history, and FROM_ADD_WARN stops row clicks from opening a
     * detail screen.
     */
    private static final String FROM_OPTIONAL = "from_optional";
    private static final String FROM_METHOD = "from_method";
    private static final String FROM_INVEST_NOTE = "from_invest_note";
    private static final String FROM_ALL = "from all";
    private static final String FROM_ADD_WARN = "from_add_warn";
    /**
     * Debounce delay in milliseconds between the last text change and the search.
     */
    private static final int INTERVAL = 500;
    /**
     * Message id of the pending debounced search on SearchHandler.
     */
    private static final int RC_SEARCH = 1;
    private int groupId = 0;
    private String searchContent;
    private EditText et;
    private View btnCancel;
    private RecyclerView rv;
    private SearchAdapter adapter;
    private Handler handler;
    private List<SearchBean> dataList;
    private SearchContract.Presenter presenter;
    private View tvNoResult;
    private View tvHistoryClear;
    private View historyLayout;
    private View llSearchLayout;
    private View keyboardParent;
    private DzKeyboardUtil keyboardUtil;
    /**
     * Markets of the stocks passed to startInvestNote; when null or empty, getMarkets falls back
     * to MarketUtils.getMarkets().
     */
    private ArrayList<SimpleStock> markets;
    /**
     * Read from "arg"; launchers that never set it leave it at 0, so only a positive value means
     * the caller waits for a result.
     */
    private int requestCode;
    private String mFrom;
    private int what;
    private boolean isLandscape = false;//是否横屏显示
    /**
     * Bundle from "arg_three"; startActivity writes "currentBtnIndex" 0 into it and forwards it to
     * the landscape detail screen.
     */
    private Bundle data = null;
    /**
     * 自选数据发生变化，需要在onResume方法中刷新一次
     */
    private boolean isRefreshList = false;

    public static void start(Context context){
        // The screen opens only when the permission check for the "gg_qjss" feature returns true;
        // it then opens with FROM_ALL and no result expected.
        if(AppUsePermissionsManager.INSTANCE.showCommonPermissionsWindow(AppUsePermissionsManager.INSTANCE.getFunPermission(context,"gg_qjss"),context)){
            start(context, FROM_ALL);
        }
    }

    public static void startFromAddWarn(Context context) {
        // Opens without the permission check; in this mode a row click records history but
        // navigates nowhere.
        start(context, FROM_ADD_WARN);
    }

    public static void startInvestNote(Activity activity, ArrayList<SimpleStock> stocks) {
        // Opens for a result and limits history and search to the markets of the given stocks.
        start(activity, FROM_INVEST_NOTE, stocks, REQ_CODE_INVEST_NOTE);
    }

    private static void start(Activity activity, String from, ArrayList<SimpleStock> stocks, int requestCode) {
        // The empty "action" means no search text is prefilled; an empty stock list makes
        // getMarkets use all markets.
        Intent intent = new Intent(activity, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("arg", requestCode);
        bundle.putString("type", from);
        bundle.putString("action", "");
        bundle.putParcelableArrayList("object", stocks);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void start(Context context, String from) {
        // Group id 0, so the presenter works without a watchlist group.
        startFrom(context, from, 0);
    }

    public static void startFromOptional(Context context, int groupId) {
        startFrom(context, FROM_OPTIONAL, groupId);
    }

    /**
     * Uses startActivity, so "arg" is absent and requestCode reads back as 0; the group id travels
     * under "what".
     */
    private static void startFrom(Context context, String from,
                                  int groupId) {
        Intent intent = new Intent(context, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", from);
        bundle.putInt("what", groupId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startFromResult(Activity activity, int requestCode) {
        // The chosen stock comes back in onActivityResult as a Serializable extra named "object".
        Intent intent = new Intent(activity, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("arg", requestCode);
        bundle.putString("type", FROM_ALL);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动搜索页面
     * @param activity
     * @param isLandscape 是否横屏显示
     * @param data 传递的数据
     */
    public static void start(Context activity,Boolean isLandscape,Bundle data){
        // Same permission gate as the one-argument start; isLandscape sets the requested
        // orientation and also routes row clicks to the landscape detail screen together with
        // data.
        if(AppUsePermissionsManager.INSTANCE.showCommonPermissionsWindow(AppUsePermissionsManager.INSTANCE.getFunPermission(activity,"gg_qjss"),activity)){
            Intent intent = new Intent(activity, SearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", SearchActivity.FROM_ALL);
            bundle.putInt("what", 0);
            bundle.putBoolean("arg_four", isLandscape);//是否横屏显示K线
            bundle.putBundle("arg_three", data);
            intent.putExtras(bundle);
            activity.startActivity(intent);

        }
    }

    /**
     * One static instance, shared by every SearchActivity and returned by getHashCodeHelperWrap.
     */
    private static final HashCodeHelper mHashCodeHelper = new HashCodeHelper(3);

    @Override
    public HashCodeHelper getHashCodeHelperWrap() {
        return mHashCodeHelper;
    }

    @Override
    protected void initView() {
        // Must run first: createDzKeyboardUtil below reads isLandscape, and initData reads groupId
        // and searchContent.
        readBundle();
        handler = new SearchHandler(this);
        et = (EditText) findViewById(R.id.et);
        btnCancel = findViewById(R.id.btn_cancel);
        rv = (RecyclerView) findViewById(R.id.rv);
        tvHistoryClear = findViewById(R.id.tv_history_clear);
        tvNoResult = findViewById(R.id.tv_no_result);
        llSearchLayout = findViewById(R.id.layout_history);
        historyLayout = findViewById(R.id.tv_history_title);
        keyboardParent = findViewById(R.id.ll_keyboard);
        // keyboardParent has to be looked up before this, because the keyboard is built around
        // that view.
        keyboardUtil = createDzKeyboardUtil();

        et.setOnClickListener(v -> {
            clickKeyboard();
        });
        initDrawable();
        setClickListener();

        // Posted on a separate Handler, so clearing RC_SEARCH messages on SearchHandler never
        // cancels this delayed keyboard opening.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickKeyboard();//打开搜索软键盘
            }
        }, 500);
    }

    @Override
    protected void initData() {
        // Created here so that initSearchHistory on the next line can query history through it.
        setPresenter(new SearchPresenter(groupId,this));
        initSearchHistory();
        if (!TextUtils.isEmpty(searchContent)) {
            // setText fires the text watcher, so a prefilled query also schedules a debounced
            // search.
            et.setText(searchContent);
        }
        if(keyboardUtil == null){
            keyboardUtil = createDzKeyboardUtil();
        }

        // Orientation follows the "arg_four" extra; every other launcher leaves it false, which
        // gives portrait.
        if(isLandscape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * Missing keys read as null, 0 or false. Without any extras every field keeps its initial
     * value, and the null mFrom is then handled like any origin other than FROM_ALL.
     */
    private void readBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFrom = bundle.getString("type");
            requestCode = bundle.getInt("arg");
            searchContent = bundle.getString("action");
            what = bundle.getInt("what");
            // Example: startFromOptional(ctx, 7) gives groupId 7, while the landscape start, which
            // also stores "what" 0 but uses FROM_ALL, always gets 0.
            groupId = TextUtils.equals(mFrom, FROM_OPTIONAL) ? what : 0;
            markets = bundle.getParcelableArrayList("object");
            isLandscape = bundle.getBoolean("arg_four",false);//是否横屏显示K线
            data = bundle.getBundle("arg_three");
        }
    }

    /**
     * Acts as a toggle. When the util reports the system keyboard in use, the custom keyboard is
     * closed. Otherwise the field takes focus, the system soft keyboard is hidden and the custom
     * keyboard is shown for et.
     */
    private void clickKeyboard() {
        if(keyboardUtil == null){
            keyboardUtil = createDzKeyboardUtil();
        }

        if (keyboardUtil.isUseSystemKeyboard()) {
            keyboardUtil.closeCustomKeyboard();//关闭键盘
        } else {
            //显示键盘
            et.requestFocus();
            et.setFocusableInTouchMode(true);
            UIUtils.hideSoftKeyboard(this);//隐藏系统键盘
            keyboardUtil.showKeyboard(et);

        }
    }

    private DzKeyboardUtil createDzKeyboardUtil() {
        DzKeyboardUtil keyboardUtil = new DzKeyboardUtil(this, keyboardParent,isLandscape);
        // The callback only logs the key code and message.
        keyboardUtil.setCallback((keyCode, msg) -> LogUtils.DEBUG.d("SearchActivity","keyCode="+keyCode+", msg="+msg));
        return keyboardUtil;
    }

    /**
     * History is read back to front, so the last stored entry comes first. Outside FROM_ALL,
     * entries are also grouped in the order of the markets array; for markets {1,2} and history
     * [A(1), B(2), C(1)] the result is [C, A, B].
     */
    private void initSearchHistory() {
        int[] markets = getMarkets();
        List<SearchBean> searchList = presenter.getSearchHistory(markets);
        int size = searchList.size();
        List<SearchBean> list;
        if (!FROM_ALL.equals(mFrom)) {
            list = new ArrayList<>();
            for (int i : markets) {
                for (int j = size - 1; j >= 0; j--) {
                    SearchBean bean = searchList.get(j);
                    if (bean.market == i) {
                        list.add(bean);
                    }
                }
            }
        } else {
            int j = size - 1;
            list = new ArrayList<>(size);
            for (; j >= 0; j--) {
                list.add(searchList.get(j));
            }
        }
        // With no entries, the history title and the clear button are hidden and the list is left
        // empty.
        if (list.size() == 0) {
            historyLayout.setVisibility(View.GONE);
            tvHistoryClear.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            tvHistoryClear.setVisibility(View.VISIBLE);
        }
        setRecyclerView(list);
    }

    private void initDrawable() {
        // Scaled to a 13 dp square; setBounds is needed because setCompoundDrawables draws with
        // the bounds the drawable already has.
        Drawable left = getResources().getDrawable(R.mipmap.icon_top_search);
        int wh = UIUtils.dp2px(this,13);
        left.setBounds(0, 0, wh, wh);
        et.setCompoundDrawables(left, null, null, null);
    }

    private void setClickListener() {
        btnCancel.setOnClickListener(v -> finish());
        et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each change drops the pending search and schedules a new one, so typing "abc"
                // quickly runs a single search 500 ms after the "c".
                if (handler.hasMessages(RC_SEARCH)) {
                    handler.removeMessages(RC_SEARCH);
                }
                handler.sendEmptyMessageDelayed(RC_SEARCH, INTERVAL);
            }
        });
        tvHistoryClear.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                showClearSearchHistoryDialog();
            }
        });
        // The send action cancels the pending debounced search and searches at once, returning
        // true to consume the action; any other action is left to the default handling.
        et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (handler.hasMessages(RC_SEARCH)) {
                    handler.removeMessages(RC_SEARCH);
                }
                search();
                return true;
            }
            return false;
        });
    }

    private void showClearSearchHistoryDialog() {
        new CommonDialog.Builder(this)
                .setTitle(R.string.tips)
                .setCancelable(true)
                .setMessage(R.string.search_clear_history_msg)
                .setLeftButton(R.string.btn_cancel)
                .setRightButton(R.string.btn_ok)
                .setListener((dialog, which) -> {
                    // Only the positive button clears history; reloading afterwards shows the
                    // empty state. Either button dismisses the dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        SearchUtil.deleteSearchHistory(this);
                        initSearchHistory();
                    }
                    dialog.dismiss();
                })
                .show();
    }

    private void search() {
        String key = et.getText().toString();
        // Clearing the text shows history again and resets the adapter's search text. The adapter
        // is created by initSearchHistory during initData.
        if (TextUtils.isEmpty(key)) {
            initSearchHistory();
            adapter.setSearchText("");
        } else {
            presenter.search(getMarkets(), key);
            adapter.setSearchText(key);
        }
    }

    /**
     * Example: two stocks with marketId 3 and 5 give {3, 5}.
     */
    private int[] getMarkets() {
        int[] markets;
        if (this.markets != null && this.markets.size() > 0) {
            markets = new int[this.markets.size()];
            for (int i = 0; i < markets.length; i++) {
                markets[i] = this.markets.get(i).marketId;
            }
        } else {
            markets = MarketUtils.getMarkets();
        }
        return markets;
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void searchSuccess(List<SearchBean> dataList) {
        // Posted to the UI thread because the presenter may call back from another thread; it
        // hides the history header and the no-result text, then shows the results.
        runOnUiThread(() -> {
            llSearchLayout.setVisibility(View.VISIBLE);
            tvNoResult.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            tvHistoryClear.setVisibility(View.GONE);
            setRecyclerView(dataList);
        });
    }

    /**
     * A null list keeps the previous dataList. The first call builds the adapter and its listeners
     * once; later calls only swap the data.
     */
    private void setRecyclerView(List<SearchBean> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
        }
        if (adapter == null) {
            adapter = new SearchAdapter(this, this.dataList);
            adapter.setAddOptionalListener((holder, data, position) -> {
                // Guests are sent to login instead of changing the watchlist.
                if (AccountUtil.isGuest(this)) {
                    DhLoginActivity.Companion.startActivity(this);
                    return;
                }
                if (presenter != null) {
                    BaseStock bean = new BaseStock();
                    bean.name = data.name;
                    bean.code = data.code;
                    bean.marketId = data.market;
                    // Rows already in the watchlist go to presenter.deleteOptional, which answers
                    // through deleteOptionalSuccess or Failed; other rows go through the shared
                    // add dialog, and a callback code of 0 marks the row as added.
                    if (data.isAddOptional) {
                        presenter.deleteOptional(bean, position);
                    } else {
                        NewOptionalPresenter.Companion.getHelper().addOptionalDialog(this, bean.marketId, bean.code, 0, (code, msg) -> {
                            if (code == 0) {
                                addOptionalSuccess(position);
                            }
                        });
                    }
                }
            });
            adapter.setItemClickListener((holder, data, position) -> {
                // Rows with market -1 or without a code are ignored.
                if (data.market == -1 || data.code == null || data.code.isEmpty()) {
                    return;
                }
                BaseStock stock = new BaseStock();
                stock.copyOnly(data);
                // History and the behavior statistic are recorded before either returning the
                // result or navigating.
                SearchUtil.addSearchHistory(this, stock);
                statisticsSearchAndEnterKlineBehavior(stock.name);
                if (requestCode > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("object", (Serializable) stock);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(stock);
                }

            });
            // Runs only when the adapter is first created, so the item decoration is added once.
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.addItemDecoration(new SpaceItemDecoration(1, 1, 1, 1));
            rv.setAdapter(adapter);
        } else {
            adapter.setData(this.dataList);
            adapter.notifyDataSetChanged();
        }
    }

    private void startActivity(BaseStock stock) {
        // FROM_ADD_WARN opens nothing. In landscape, the stock is placed as a one-item list in
        // STOCKS_CACHE2 and index 0 is written into data before the landscape detail screen opens.
        if (!FROM_ADD_WARN.equals(mFrom)) {
            if (isLandscape) {
                ArrayList<BaseStock> list = new ArrayList<>();
                list.add(stock);
                Constant.STOCKS_CACHE2.set(list);
                data.putInt("currentBtnIndex", 0);
                start(this, false, data, StockDetailLandscapeActivity.class);
            } else {
                StockDetailActivity.start(this, stock);
            }
        }
    }

    @Override
    public void addOptionalSuccess(int position) {
        // position indexes the current dataList; exceptions such as an out-of-range index after
        // the list is replaced are caught and printed.
        try {
            dataList.get(position).isAddOptional = true;
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addOptionalFailed(int position) {
        // Only shows a toast; the row stays unchanged.
        runOnUiThread(() -> CommonUtils.toast(this, R.string.optional_add_failed));
    }

    @Override
    public void deleteOptionalFailed(int position) {
        runOnUiThread(()->CommonUtils.toast(this, R.string.optional_delete_failed));
    }

    @Override
    public void deleteOptionalSuccess(int position) {
        // Only the toast is posted to the UI thread; the row flag and the redraw run on the
        // caller's thread.
        try {
            runOnUiThread(()-> CommonUtils.toast(this, R.string.optional_delete_success));
            dataList.get(position).isAddOptional = false;
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEmpty() {
        // Hides the results and shows the no-result text; the history header and the clear button
        // keep their current state.
        runOnUiThread(() -> {
            llSearchLayout.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.VISIBLE);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // After login, search runs again so the added flags match the account; with an empty field
        // this reloads history.
        if (event.getType() == MessageEvent.LOGIN_SUCCESS) {
            if (AccountUtil.isLogin(this)) {
                search();
            }
        }
    }

    @Override
    protected String[] getLocalBroadcastActions() {
        // The base activity listens for these actions and passes them to onReceive.
        return new String[]{"action.ADD_OPTIONAL_STOCKS", "action.DELETE_OPTIONAL_STOCKS"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        // Only sets a flag; the refresh is put off until onResume.
        if (intent.getAction().equals("action.ADD_OPTIONAL_STOCKS") || intent.getAction().equals("action.DELETE_OPTIONAL_STOCKS")) {
            isRefreshList = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes every row's added flag from the watchlist helper, then redraws all rows.
        if (isRefreshList) {
            for (SearchBean data : adapter.getList()) {
                data.isAddOptional = NewOptionalPresenter.Companion.getHelper().exist(data.market, data.code);
            }
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    private void statisticsSearchAndEnterKlineBehavior (String name){
        UserBehaviorType behaviorType = UserBehaviorType.SEARCH_AND_ENTER_K_LINE_BEHAVIOR;
        // Records the search-and-enter-chart behavior with the stock name.
        UserBehaviorFactory.INSTANCE.create(getApplicationContext(),behaviorType).statistics(new UserData(name));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    /**
     * Created in initView, so it handles messages on the main thread; an RC_SEARCH message runs
     * the activity's search.
     */
    private static class SearchHandler extends Handler {
        private final SearchActivity mActivity;

        SearchHandler(SearchActivity activity) {
            mActivity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RC_SEARCH && mActivity != null) {
                mActivity.search();
            }
        }
    }

    @Override
    public Context getViewContext() {
        // Context handed to the presenter.
        return this;
    }
}
