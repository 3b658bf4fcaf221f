/*
 * Drives a stock handicap panel made of a fixed common row, an optional block of extra
 * three-column rows, and a watchlist toggle button. initLayout binds the views, reads the
 * orientation and builds the extra rows from the subclass titles. In portrait the block expands
 * inline, and its expanded flag is kept in StatePreference; in landscape the block is moved into a
 * dialog. Symbol, warrant, finance and pushed quotes are merged into mSymbol and redrawn through
 * updateSymbolFinance, which calls the subclass hooks for the common row and then for each extra
 * row by index.
 */
package com.cyvivio.app.main.market.fragment.page;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.app.main.market.util.IUpdateQuotePushView;
import com.cyvivio.app.main.market.util.IUpdateServerTimePushView;
import com.cyvivio.app.main.market.widget.CommonHandicap;
import com.cyvivio.app.main.market.widget.HandicapLine;
import com.cyvivio.app.main.optional.entity.NewOptionalBean;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.preference.StatePreference;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public abstract class AbsHandicapFragment extends AbsCommonStockFragment implements IUpdateQuotePushView, IUpdateServerTimePushView {

    protected View mHandicapRootLayout;
    /**
     * Holds one HandicapLine view per group of up to three extra titles; in landscape it is moved
     * into the dialog.
     */
    protected LinearLayout mMoreContentLayout;
    /**
     * Hiding the block shrinks this parent to a width of 1, and showing it restores WRAP_CONTENT.
     */
    protected FrameLayout mMoreContentParentLayout;
    protected View mArrowLayout;
    protected ImageView mArrowView;

    /**
     * Used only in landscape. It is created once and reused by show().
     */
    private AlertDialog mDialog;
    /** 横屏时用 */
    public static final int LANDSCAPE = 1;
    /** 竖屏时用 */
    public static final int PORTRAIT = 0;

    /**
     * Decides whether the extra rows expand inline or open in a dialog, so it must be set before
     * any arrow or row setup.
     */
    protected int orientation = PORTRAIT;

    protected CommonHandicap mCommonHandicap;
    /**
     * Latest merged quote; stays null until the first updateView(Symbol).
     */
    protected Symbol mSymbol;
    protected Finance mFinance;
    protected SymbolWarrant mWarrant;
    protected UpDownNum mUpDownNum;

    protected String serverTime;
    /**
     * Stays NaN until setWeek52HighLow provides values.
     */
    protected Double week52High = Double.NaN;
    protected Double week52Low = Double.NaN;
    ImageView ivOptional;

    @Override
    protected final int getLayoutResource() {
        return R.layout.fragment_market_stock_detail_handicap;
    }

    @Override
    protected final void initLayout(View view) {
        mHandicapRootLayout = view.findViewById(R.id.handicap_root_layout_id);
        mMoreContentLayout = view.findViewById(R.id.handicap_content_layout_id);
        mMoreContentParentLayout = view.findViewById(R.id.handicap_content_parent_layout_id);
        mArrowLayout = view.findViewById(R.id.handicap_arrow_layout_id);
        mArrowView = view.findViewById(R.id.handicap_arrow_id);
        ivOptional = view.findViewById(R.id.iv_optional);
        mCommonHandicap = new CommonHandicap(mActivity, view);
        // Any arguments bundle wins, so a bundle without "type" means PORTRAIT even if
        // getOrientationMode would return otherwise.
        Bundle arguments = getArguments();
        if (arguments != null) {
            orientation = arguments.getInt("type", PORTRAIT);
        } else {
            orientation = getOrientationMode();
        }
        String[] defaultTitles = getDefaultTitles();
        if (defaultTitles == null || defaultTitles.length == 0) {
            throw new NullPointerException("handicap title is null or size is 0");
        }
        mArrowLayout.setVisibility(orientation == LANDSCAPE ? View.GONE : View.VISIBLE);
        mCommonHandicap.setTitles(defaultTitles);
        // Taps on either line or on the arrow toggle only when extra rows were built.
        View.OnClickListener clickListener = view1 -> {
            if (mMoreContentLayout.getChildCount() > 0) {
                performClick();
            }
        };
        view.findViewById(R.id.line_layout_id).setOnClickListener(clickListener);
        view.findViewById(R.id.line2_layout_id).setOnClickListener(clickListener);
        mArrowLayout.setOnClickListener(clickListener);
        mArrowView.setOnClickListener(clickListener);

        // The block's container toggles only in portrait, because in landscape the block lives in
        // the dialog.
        mMoreContentParentLayout.setOnClickListener(view1 -> {
            if (orientation == PORTRAIT && mMoreContentLayout.getChildCount() > 0) {
                performClick();
            }
        });

        // Builds the rows, sets the arrow visibility and, in landscape, prebuilds the dialog.
        createMoreHandicap();

        setHandicapDensity();

        // If the fragment is not attached yet, the saved expanded state is applied through a
        // delayed post instead.
        if (isAdded()) {
            checkExpandedState();
        } else {
            post(this::checkExpandedState, 500);
        }
        if (orientation == LANDSCAPE && mHandicapRootLayout != null) {
            // 横屏模式 整个背景色
            mHandicapRootLayout.setBackgroundColor(UIUtils.getColorByAttr(
                    getContext(), R.attr.market_stock_detail_handicap_land_bg));
        }

        ivOptional.setOnClickListener(v -> {
            doOptionals();
        });

        // Sets the initial add or remove icon from current watchlist membership.
        updateOptionalState();
    }

    /**
     * Restoring the saved expansion applies only in portrait, and showMore is posted rather than
     * called directly.
     */
    private void checkExpandedState() {
        if (orientation == PORTRAIT && Preferences.get().getStatePreference().isHandicapExpanded()) {
            post(this::showMore);
        }
    }

    /**
     * Only when resuming from a pause while the fragment is shown is the stored expanded flag
     * applied again; this check runs before super.onResume().
     */
    @Override
    public void onResume() {
        if (isPaused() && isFragmentShown) {
            if (Preferences.get().getStatePreference().isHandicapExpanded()) {
                showMore();
            } else {
                hideMore();
            }
        }
        super.onResume();
    }

    private void setHandicapDensity() {
        mCommonHandicap.setDensity(UIUtils.getDensity(getContext()));
    }

    /**
     * Does nothing until init has finished and the fragment is attached. In portrait it flips the
     * block and saves the new flag. The write sits in finally, so the flag is stored even if
     * showing or hiding throws. In landscape it always opens the dialog instead of toggling.
     */
    public void performClick() {
        if (!isInitDone() || !isAdded()) {
            return;
        }
        if (orientation == PORTRAIT) {
            StatePreference statePreference = Preferences.get().getStatePreference();
            try {
                if (mMoreContentLayout.getVisibility() != View.VISIBLE) {
                    statePreference.setHandicapExpanded(true);
                    showMore();
                } else {
                    statePreference.setHandicapExpanded(false);
                    hideMore();
                }
            } finally {
                statePreference.write(getContext());
            }
        } else {
            mMoreContentLayout.setVisibility(View.VISIBLE);
            showMoreArrow();
            show();
        }
    }
    /**
     * Shows the rows, hides the arrow image and restores the parent's width; failures while
     * updating layout params are printed and ignored.
     */
    private void showMore() {
        mMoreContentLayout.setVisibility(View.VISIBLE);
        showMoreArrow();
        try {
            ViewGroup.LayoutParams params = mMoreContentParentLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mMoreContentParentLayout.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Hides the rows, shows the arrow image and collapses the parent to a width of 1 instead of
     * removing it.
     */
    private void hideMore() {
        mMoreContentLayout.setVisibility(View.GONE);
        hideMoreArrow();
        try {
            ViewGroup.LayoutParams params = mMoreContentParentLayout.getLayoutParams();
            params.width = 1;
            mMoreContentParentLayout.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the titles into rows of three. For example, 7 titles give the ranges [0,3), [3,6) and
     * [6,7), so the last row holds one title. Each row view is added 25dp tall.
     * updateSymbolFinance later casts each child's tag to HandicapLine, so this relies on
     * getView() returning a view tagged with its HandicapLine.
     */
    private void createMoreHandicap() {
        String[] moreTitles = getMoreTitles();
        // With no extra titles the arrow image is hidden, and its surrounding layout is hidden
        // outside landscape.
        if (moreTitles == null || moreTitles.length <= 0) {
            if (orientation != LANDSCAPE) {
                mArrowLayout.setVisibility(View.GONE);
            }
            mArrowView.setVisibility(View.GONE);
        } else {
            // Clears earlier rows so a rebuild does not stack duplicates.
            mMoreContentLayout.removeAllViews();
            List<String> titles = new ArrayList<>(moreTitles.length);
            titles.addAll(Arrays.asList(moreTitles));
            int already = 0;
            int size = titles.size();
            int column = 3;
            while (already < size) {
                int end = Math.min(size, already + column);
                HandicapLine handicapLine = new HandicapLine(mActivity);
                List<String> sub = titles.subList(already, end);
                handicapLine.setTitles(sub.toArray(new String[sub.size()]));
                mMoreContentLayout.addView(handicapLine.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BUtils.dp2px(25)));
                // The arrow becomes visible only after the last row has been added.
                if (end == size) {
                    if (orientation != LANDSCAPE) {
                        mArrowLayout.setVisibility(View.VISIBLE);
                    }
                    mArrowView.setVisibility(View.VISIBLE);
                }
                already = end;
            }
        }
        if (orientation == LANDSCAPE) {
            mDialog = createMoreDialog();
        }
    }

    /**
     * Guests are sent to login instead. Otherwise the stock is removed from or added to the
     * watchlist depending on isOptionalAdded(). Results come back through callbacks that post the
     * icon refresh and the toast.
     */
    void doOptionals(){
        if (AccountUtil.isGuest(mActivity)){
            DhLoginActivity.Companion.startActivity(mActivity);
            return;
        }

        BaseStock baseStock = mStock;
        NewOptionalPresenter newOptionalPresenter = new NewOptionalPresenter(AccountUtil.getSessionCode(getContext()),new SimpleNewOptionalContract() {

            @Override
            public void onAddStock(List<NewOptionalBean> data, int code, String message) {
                // A code of 0 counts as success: the icon is refreshed and a success toast is
                // shown. Any other code shows only the failure toast.
                if (code == 0){
                    post(()->{
                        updateOptionalState();
                        CommonUtils.toast(BUtils.getApp(),R.string.optional_add_success);
                    });
                }else {
                    post(() ->{
                        CommonUtils.toast(BUtils.getApp(),R.string.optional_add_failed);
                    });
                }

            }

            @Override
            public void onDeleteStock(int groupType, List<? extends SimpleStock> delete, int code, String message) {
                if (code == 0){
                    post(()->{

                        updateOptionalState();
                        CommonUtils.toast(BUtils.getApp(),R.string.optional_delete_success);
                    });
                }else {
                    post(() ->{
                        CommonUtils.toast(BUtils.getApp(),R.string.optional_delete_failed);
                    });
                }
            }
        });
        // Removal goes straight to the presenter with group 0. Adding opens the shared helper's
        // dialog, whose callback refreshes the icon whatever the result. A NullPointerException on
        // that path is printed and swallowed.
        if (isOptionalAdded()){
            newOptionalPresenter.deleteStock(0,baseStock.getSimpleStock());
        }else {
            try {
                NewOptionalPresenter.Companion.getHelper()
                        .addOptionalDialog(getContext(),baseStock.marketId,baseStock.code,0,(resultCode,msg)->{
                    post(this::updateOptionalState);
                });
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * If the themed drawable for the state cannot be resolved, the current image is left
     * unchanged.
     */
    void updateOptionalState(){
        Drawable drawableByAttr = UIUtils.getDrawableByAttr(getContext(), isOptionalAdded() ? R.attr.optional_remove_stock_iv : R.attr.optional_add_stock_iv);
        if (drawableByAttr!=null){
            ivOptional.setImageDrawable(drawableByAttr);
        }

    }

    /**
     * Returns false when there is no stock, and also on any helper exception, which is logged.
     */
    boolean isOptionalAdded(){
        try {
            BaseStock baseStock = mStock;
            return baseStock != null && NewOptionalPresenter.Companion.getHelper().exist(baseStock.marketId,baseStock.code);
        }catch (Exception e){
            LogUtils.ERROR.e(e.getMessage(),e);
            return false;
        }
    }

    /**
     * Showing the extra rows hides the arrow image, and hideMoreArrow shows it again.
     */
    private void showMoreArrow() {
        mArrowView.setVisibility(View.GONE);
    }

    private void hideMoreArrow() {
        mArrowView.setVisibility(View.VISIBLE);
    }

    /**
     * A view can have only one parent, so the rows are detached from the fragment layout before
     * the dialog takes them.
     */
    private void removeMoreLayoutParent() {
        ViewParent viewParent = mMoreContentLayout.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(mMoreContentLayout);
        }
    }

    /**
     * createMoreDialog returns null outside landscape, in which case only the visibility change
     * happens.
     */
    private void show() {
        mMoreContentLayout.setVisibility(View.VISIBLE);
        mDialog = createMoreDialog();
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Built once per fragment, and only in landscape. The close view and the dismiss listener both
     * restore the arrow image. Because the dialog is not cancelable, a back press does not close
     * it.
     */
    @SuppressLint("InflateParams")
    private AlertDialog createMoreDialog() {
        if (orientation == LANDSCAPE) {
            if (mDialog == null) {
                View dialogRoot = LayoutInflater.from(mActivity).inflate(R.layout.dialog_landscape_handicap, null);
                View closeView = dialogRoot.findViewById(R.id.close_id);
                FrameLayout dialogLayout = dialogRoot.findViewById(R.id.dialog_more_layout_id);

                closeView.setOnClickListener(v -> {
                    hideMoreArrow();
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                });

                // Moves the rows out of the fragment layout and into the dialog at full width.
                removeMoreLayoutParent();
                dialogLayout.addView(mMoreContentLayout, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                mDialog = new AlertDialog.Builder(mActivity)
                        .setView(dialogRoot)
                        .setOnDismissListener(dialogInterface -> {
                            hideMoreArrow();
                            dialogInterface.cancel();
                        })
                        .setCancelable(false).create();

                DialogManager.setDialogWidth(mActivity, mDialog.getWindow(), 60);
                Window window = mDialog.getWindow();
                if (window != null) {
                    window.getDecorView().setBackgroundColor(
                            mActivity.getResources().getColor(android.R.color.transparent));
                }
            }
            return mDialog;
        }
        return null;
    }

    /**
     * The first draw uses the stock held by the base fragment.
     */
    @Override
    protected void initData() {
        updateView(mStock);
    }

    /**
     * Null is ignored. The symbol becomes mSymbol and is copied into mStock. Any finance already
     * received is merged into it, and then the whole panel redraws.
     */
    public final void updateView(Symbol symbol) {
        if (symbol == null) {
            return;
        }
        mSymbol = symbol;
        if(mStock!=null)mStock.copy(mSymbol);

        if (mFinance != null) {
            symbol.copy(mFinance);
        }
        updateSymbolFinance(symbol, mFinance);
    }

    /**
     * Warrant fields are merged only when a symbol exists, but the redraw runs either way, using a
     * blank Symbol if needed.
     */
    public final void updateView(SymbolWarrant warrant) {
        this.mWarrant = warrant;
        if (mSymbol != null) {
            mSymbol.copy(warrant);
        }
        updateSymbolFinance(mSymbol, mFinance);
    }

    /**
     * Finance is kept even before any symbol arrives, so a later updateView(Symbol) can merge it.
     */
    public final void updateView(Finance finance) {
        mFinance = finance;
        if (finance != null && mSymbol != null) {
            mSymbol.copy(finance);
        }
        updateSymbolFinance(mSymbol, mFinance);
    }

    /**
     * Goes only to the updateHandicapUpDownNum hook, which does nothing unless a subclass
     * overrides it.
     */
    public final void updateView(UpDownNum upDownNum) {
        mUpDownNum = upDownNum;
        updateHandicapUpDownNum(upDownNum, mCommonHandicap);
    }

    /**
     * Never passes null to the hooks: a missing symbol becomes a new blank Symbol, and a missing
     * finance is taken from the symbol. A non-null finance is replaced by mFinance, which is what
     * every caller here passes. The order is the base stock view first, then the common row, then
     * each extra row with its index.
     */
    private void updateSymbolFinance(Symbol symbol, Finance finance) {
        if (symbol == null) {
            symbol = new Symbol();
        }
        if (finance == null) {
            finance = symbol.getFinance();
        } else {
            finance = this.mFinance;
        }
        updateView(mStock);
        updateCommonHandicap(symbol, finance, mCommonHandicap);
        int moreCount = mMoreContentLayout.getChildCount();
        for (int i = 0; i < moreCount; i++) {
            updateMoreHandicap(symbol, finance, (HandicapLine) mMoreContentLayout.getChildAt(i).getTag(), i);
        }
    }

    /**
     *
     * @param baseStock 基本信息
     */
    public void updateView(BaseStock baseStock){
        mCommonHandicap.updateView(baseStock);
    }

    protected void updateHandicapUpDownNum(UpDownNum upDownNum,CommonHandicap mCommonHandicap){};
    protected int getOrientationMode() {
        return PORTRAIT;
    }

    protected abstract String[] getDefaultTitles();
    protected abstract void updateCommonHandicap(Symbol symbol, Finance finance, CommonHandicap commonHandicap);
    protected abstract String[] getMoreTitles();
    protected abstract void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLine handicapLine, int index);

    /**
     * Decimal count used for formatting: the symbol's own value, or 2 while no symbol is set.
     */
    public final int getDec() {
        return mSymbol != null ? mSymbol.getDec() : 2;
    }

    /**
     * Merges each pushed symbol that matches the held stock or the current symbol. The merge runs
     * on the calling thread, and only the redraw is posted.
     */
    @Override
    public void updatePushList(List<Symbol> symbols) {
        LogUtils.DEBUG.d("AbsHandicapFragment","当前股票："+mStock.toString());
        for (Symbol symbol : symbols) {
            LogUtils.DEBUG.d("AbsHandicapFragment","推送股票："+symbol.toString());
            if (mStock.isSameAs(symbol)) {
                mStock.copyPush(symbol);
            }
            if (mSymbol != null && mSymbol.isSameAs(symbol)){
                LogUtils.DEBUG.d("AbsHandicapFragment","当前商品："+mSymbol.toString());
                mSymbol.copyPush(symbol);
            }
        }
        // The redraw is skipped whenever isNeedInterceptPush() returns true at the moment the
        // posted task runs.
        post(() -> {
            if (!isNeedInterceptPush()) {
                updateSymbolFinance(mSymbol, mFinance);
            }
        });
    }

    @Override
    public void updateServerTimePush(String timeString) {
        this.serverTime = timeString;
    }

    /**
     * Stores both values and redraws at once, on the caller's thread.
     */
    public void setWeek52HighLow(double high, double low) {
        this.week52High = high;
        this.week52Low = low;
        updateSymbolFinance(mSymbol, mFinance);
    }

    /**
     * Each time the fragment is shown in portrait, the stored expanded flag is applied again.
     */
    @Override
    protected void onFragmentShown(boolean isFragmentShown) {
        super.onFragmentShown(isFragmentShown);
        if (isFragmentShown && orientation == PORTRAIT) {
            if (Preferences.get().getStatePreference().isHandicapExpanded()) {
                showMore();
            } else {
                hideMore();
            }
        }
    }
}
