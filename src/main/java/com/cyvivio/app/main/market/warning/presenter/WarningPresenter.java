/*
 * Connects the alert screens to WarningModel. query loads the user's alerts, fills in stock names
 * through QuotationPresenter, groups them into watchlist and other sections, and hands a flat list
 * to the IQuery listener. add, modify and delete send changes and report a localized result string
 * to the IResult listener. Every model call is wrapped in ThreadUtils.requestSync with the device
 * UUID and session code from the Context. Listeners are null-checked before each use, so results
 * that arrive with no listener set are dropped. Section headers are WarningBean instances with
 * isSection true and a title in section, mixed into the same list as the real alerts.
 */
package com.cyvivio.app.main.market.warning.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.widget.dialog.CommonDialog;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

public class WarningPresenter {

    /**
     * Receives the grouped list or the query error; it is set only through setIQueryListener.
     */
    private IWarning.IQuery mIQuery = null;
    /**
     * Receives add, modify and delete outcomes; it can be set by the constructor or by
     * setIResultListener.
     */
    IWarning.IResult mIResult = null;

    private final Context  mContext;

    public WarningPresenter(Context context) {
        this.mContext = context;
    }
    public WarningPresenter(Context context, IWarning.IResult result) {
        this.mContext = context;
        this.mIResult = result;
    }

    //获取当前数据 消息通知
    public void query() {
        // Success needs both code 0 and a non-empty list, so the model's empty-data code 2018, or
        // an empty list with code 0, goes to onQueryFailed.
        ThreadUtils.requestSync(()-> new WarningModel().query(AppUtil.getUUID(mContext),
                AccountUtil.getSessionCode(mContext),
                new CallbackAdapter<WarningBean>() {
                    @Override
                    public void callback(List<WarningBean> beanList, int code, String message) {
                        if (beanList.size() > 0 && code == 0) {
                            //提前获取股票简称渐到界面上更新
                            onQuerySuccess(beanList);
                        } else {
                            onQueryFailed(code, message);
                        }
                    }
                }));
    }

    /** 查询成功后先获取股票名称再更新 */
    final void onQuerySuccess(final List<WarningBean> warningBeanList) {
        // Display waits for the name lookup, so the list reaches IQuery only after the
        // symbol-detail reply arrives.
        requestStockNameAndUpdate(warningBeanList);
    }

    //更新界面股票名称
    private void requestStockNameAndUpdate(final List<WarningBean> warningBeanList) {
        // Builds one SimpleStock per alert so all names are fetched in a single batch request.
        List<SimpleStock> simpleStocks = new ArrayList<>(warningBeanList.size());
        for(WarningBean bean : warningBeanList) {
            SimpleStock tmp = new SimpleStock(bean.marketId, bean.code);
            simpleStocks.add(tmp);
        }
        QuotationPresenter presenter = new QuotationPresenter();
        presenter.requestSymbolDetail(simpleStocks,
                new UpdatableAdapter<Symbol>() {
                    @Override
                    public void onUpdateDataList(List<Symbol> symbolList, int code, String message) {
                        // The code and message are not examined; only alerts whose key appears in
                        // symbolList get a name, and the others keep their current stockName.
                        Map<String, KeyMark> symbolMap = TransferUtils.transferListToMap(symbolList);
                        for (WarningBean wb : warningBeanList) {
                            // The cast is needed because the map values are typed as KeyMark.
                            Symbol sb = (Symbol) symbolMap.get(wb.getKey());
                            if (sb != null) {
                                wb.stockName = TransferUtils.transferName(mContext, sb);
                            }
                        }
                        filterOptionals(warningBeanList);
                    }
                });
    }

    /**
     * Example: with A on the watchlist and alerts A and B, the output is [watchlist header, A,
     * other header, B]. With alert B alone it is just [B], with no header. Order within each group
     * follows the server list.
     */
    private void filterOptionals(final List<WarningBean> warningBeanList) {
        //过滤自选股，自选股的优先放至最前面
        List<SimpleStock> stocks = NewOptionalPresenter.Companion.getHelper().getAllStocks();//得到自选股
        List<WarningBean> listData = new ArrayList<>();
        // An empty watchlist skips grouping and goes to handleNoneOptionalList, which adds a
        // single "other" header.
        if (stocks.size() > 0) {
            List<WarningBean> optionalList = new ArrayList<>();
            List<WarningBean> notOptionalList = new ArrayList<>();
            for(WarningBean wb : warningBeanList) {
                // Each alert is compared with every watchlist entry, so the cost grows with alerts
                // times watchlist size.
                boolean seperate = false;
                for (SimpleStock symbol : stocks) {
                    if (isSameStock(symbol, wb)) {
                        seperate = true;
                        break;
                    }
                }
                if (seperate) {
                    optionalList.add(wb);
                } else {
                    notOptionalList.add(wb);
                }
            }

            if (optionalList.size() > 0) {
                WarningBean bean = new WarningBean();
                bean.section = mContext.getResources().getString(R.string.optional_stock);
                bean.isSection = true;
                optionalList.add(0, bean);
            }
            // The second header is added only when both groups are non-empty; optionalList's size
            // already includes its own header here, and it is non-zero only when that header was
            // added.
            if (optionalList.size() > 0 && notOptionalList.size() > 0) {
                WarningBean bean = new WarningBean();
                bean.section = mContext.getResources().getString(R.string.not_optional_stock);
                bean.isSection = true;
                notOptionalList.add(0, bean);
            }
            listData.addAll(optionalList);
            listData.addAll(notOptionalList);
            if (mIQuery != null) {
                mIQuery.notifyDataSetChanged(listData);
            }
        } else {
            listData.addAll(warningBeanList);
            handleNoneOptionalList(warningBeanList);
        }
    }

    /**
     * A null or empty list produces no notify call at all; from query it is never empty, because
     * query checks the size before succeeding.
     */
    private void handleNoneOptionalList(List<WarningBean> notOptionalList) {
        if (notOptionalList != null && notOptionalList.size() > 0) {
            List<WarningBean> sectionList = new ArrayList<>(notOptionalList.size() + 1);
            WarningBean bean = new WarningBean();
            bean.section = mContext.getResources().getString(R.string.not_optional_stock);
            bean.isSection = true;
            sectionList.add(0, bean);
            sectionList.addAll(notOptionalList);
            if (mIQuery != null) {
                mIQuery.notifyDataSetChanged(sectionList);
            }
        }
    }

    /**
     * A match needs a non-empty, equal code and the same marketId, so an alert with an empty code
     * never counts as a watchlist stock.
     */
    private boolean isSameStock(SimpleStock symbol, WarningBean warningBean) {
        return warningBean != null && symbol != null
                && !TextUtils.isEmpty(warningBean.code)
                && warningBean.code.equals(symbol.code)
                && warningBean.marketId == symbol.marketId;
    }

    final void onQueryFailed(int code, String message) {
        if (mIQuery != null) {
            mIQuery.onQueryError(code, message);
        }
    }

    /**
     * Sends the delete through the model; the server's message is dropped in favour of a localized
     * ok or error string, while the code is passed on unchanged.
     */
    public void delete(final int marketId,final String code) {
        ThreadUtils.requestSync(()-> new WarningModel().delete(marketId,
                code, AppUtil.getUUID(mContext), AccountUtil.getSessionCode(mContext),
                new CallbackAdapter<JSONObject>() {
                    @Override
                    public void callback(List<JSONObject> objects, int code, String message) {
                        if (mIResult != null) {
                            if (0 == code) {
                                mIResult.onResponse(code, BUtils.getString(R.string.delete_warning_ok));
                            } else {
                                mIResult.onResponse(code, BUtils.getString(R.string.delete_warning_err));
                            }
                        }
                    }
                }));
    }

    /**
     * Same flow as delete, with add-specific result strings.
     */
    public void add(WarningBean bean) {
        ThreadUtils.requestSync(()-> new WarningModel().add(bean, AppUtil.getUUID(mContext), AccountUtil.getSessionCode(mContext),
                new CallbackAdapter<JSONObject>() {
                    @Override
                    public void callback(List<JSONObject> objects, int code, String message) {
                        if (mIResult != null) {
                            if (0 == code) {
                                mIResult.onResponse(code, BUtils.getString(R.string.add_warning_ok));
                            } else {
                                mIResult.onResponse(code, BUtils.getString(R.string.add_warning_err));
                            }
                        }
                    }
                }));
    }

    /**
     * The model sends the same set_config request as for add; only the localized result strings
     * differ.
     */
    public void modify(WarningBean bean) {
        ThreadUtils.requestSync(()-> new WarningModel().modify(bean, AppUtil.getUUID(mContext), AccountUtil.getSessionCode(mContext),
                new CallbackAdapter<JSONObject>() {
                    @Override
                    public void callback(List<JSONObject> objects, int code, String message) {
                        if (mIResult != null) {
                            if (0 == code) {
                                mIResult.onResponse(code, BUtils.getString(R.string.modify_warning_ok));
                            } else {
                                mIResult.onResponse(code, BUtils.getString(R.string.modify_warning_err));
                            }
                        }
                    }
                }));
    }

    public final void setIResultListener(IWarning.IResult result) {
        this.mIResult = result;
    }

    public final void setIQueryListener(IWarning.IQuery query) {
        this.mIQuery = query;
    }

    /**
     * The tip is formatted with the bean's stockName, which the query path fills in from the
     * symbol lookup.
     */
    public void showDeleteDialog(final WarningBean bean) {
        String title = mContext.getResources().getString(R.string.act_delete_warning);
        String deleteTip = mContext.getResources().getString(R.string.warning_delete_tip);
        new CommonDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(String.format(deleteTip, bean.stockName))
                .setCancelable(true)
                .setLeftButton(R.string.btn_cancel)
                .setRightButton(R.string.btn_ok)
                .setListener((dialog1, which) -> {
                    // Only the positive button triggers the delete; the dialog is cancelled
                    // whichever button is pressed.
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        delete(bean.marketId, bean.code);
                    }
                    dialog1.cancel();
                })
                .show();
    }
}
