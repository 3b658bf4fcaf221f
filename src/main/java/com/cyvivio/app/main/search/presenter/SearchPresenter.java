/*
 * Runs stock searches and watchlist changes for the search screen and reports each outcome to the
 * view. A search with a non-empty keyword picks a by-code or by-name request on
 * QuotationPresenter, depending on whether every character is a digit. The reply is turned into
 * SearchBean rows by handleSearchBeans before it reaches the view, while empty replies and errors
 * clear the view instead. Adding or removing a stock builds a fresh NewOptionalPresenter with the
 * current session code, and a result code of zero maps to the success callback.
 */
package com.cyvivio.app.main.search.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.optional.entity.NewOptionalBean;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract;
import com.cyvivio.app.main.search.bean.SearchBean;
import com.cyvivio.app.main.search.contract.SearchContract;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SearchUtil;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;

/**
 * 搜索
 */

public class SearchPresenter implements SearchContract.Presenter {

    public static final String TAG = "SearchPresenter";
    private final SearchContract.View view;
    private final QuotationPresenter quotationPresenter;
    /**
     * The watchlist group that addStock targets, fixed at construction.
     */
    private final int optionalGroupId;

    public SearchPresenter(int optionalId, SearchContract.View view){
        this.view = view;
        // An id of zero or less falls back to the helper's default group: passing 0 stores
        // findDefaultGroupId()'s result, while passing 5 stores 5.
        if (optionalId <= 0) {
            optionalId = NewOptionalPresenter.Companion.getHelper().findDefaultGroupId();
        }
        this.optionalGroupId = optionalId;
        this.quotationPresenter = new QuotationPresenter();
    }

    /**
     * 根据关键字搜索数据
     * @param markets 市场列表
     * @param text 关键字
     */
    @Override
    public void search(int[] markets, String text) {
        if(quotationPresenter == null){
            return;
        }
        // An empty or null keyword never reaches a request; the view is cleared instead, which
        // also keeps isNumeric from seeing an empty string.
        if(TextUtils.isEmpty(text)){
            if(view != null){
                view.setEmpty();
            }
            return;
        }
        // A result list goes through handleSearchBeans before reaching the view, while an empty
        // reply and an error both show the empty state, so the view sees no difference between
        // them.
        IUpdatable<Symbol> updatable = new UpdatableAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> data, int id, String tag) {
                if(view != null){
                    List<SearchBean> bean = handleSearchBeans(data);
                    view.searchSuccess(bean);
                }
            }

            @Override
            public void onUpdateEmptyList(String tag) {
                if(view != null){
                    view.setEmpty();
                }
            }

            @Override
            public void onUpdateError(int code, String tag) {
                if(view != null){
                    view.setEmpty();
                }
            }
        };
        // The request kind comes from isNumeric: 600519 is all digits and goes to
        // requestSearchListByCode, while 60a fails at the a and goes to requestSearchListByName.
        ThreadUtils.requestSync(() -> {
            if(isNumeric(text))
                quotationPresenter.requestSearchListByCode(markets, text, updatable);
            else
                quotationPresenter.requestSearchListByName(markets, text, updatable);
        });

    }

    /**
     * Follows the same flow as the two-argument search, but passes the channels array on to the
     * code and name requests.
     */
    @Override
    public void search(int[] markets, int[] channels, String text) {
        if(quotationPresenter == null){
            return;
        }
        if(TextUtils.isEmpty(text)){
            if(view != null){
                view.setEmpty();
            }
            return;
        }
        IUpdatable<Symbol> updatable = new UpdatableAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> data, int id, String tag) {
                if(view != null){
                    List<SearchBean> bean = handleSearchBeans(data);
                    view.searchSuccess(bean);
                }
            }

            @Override
            public void onUpdateEmptyList(String tag) {
                if(view != null){
                    view.setEmpty();
                }
            }

            @Override
            public void onUpdateError(int code, String tag) {
                if(view != null){
                    view.setEmpty();
                }
            }
        };
        ThreadUtils.requestSync(() -> {
            if(isNumeric(text))
                quotationPresenter.requestSearchListByCode(markets, channels, text, updatable);
            else
                quotationPresenter.requestSearchListByName(markets, channels, text, updatable);
        });
    }

    @Override
    public void addOptional(final BaseStock data, final int position) {
        // With no view, no session code can be read, so the request is skipped and no callback
        // fires.
        if(view != null){
            String sessionId = AccountUtil.getSessionCode(view.getViewContext());
            // Only onAddStock is overridden. A code of 0 means success and any other code means
            // failure, and the position comes back unchanged so the view can update that row.
            new NewOptionalPresenter(sessionId, new SimpleNewOptionalContract() {
                @Override
                public void onAddStock(List<NewOptionalBean> beans, int code, String tag) {
                    if(code == 0){
                        view.addOptionalSuccess(position);
                    }else{
                        view.addOptionalFailed(position);
                    }
                }
            }).addStock(optionalGroupId, data.marketId, data.code);
        }
    }

    @Override
    public void deleteOptional(BaseStock data, final int position) {
        if(view != null){
            String sessionId = AccountUtil.getSessionCode(view.getViewContext());
            // Mirrors addOptional and reports through onDeleteStock, passing the stock as the
            // SimpleStock from getSimpleStock.
            new NewOptionalPresenter(sessionId, new SimpleNewOptionalContract() {
                @Override
                public void onDeleteStock(int groupId, List<? extends SimpleStock> symbols, int code, String tag) {
                    if(code == 0){
                        view.deleteOptionalSuccess(position);
                    }else{
                        view.deleteOptionalFailed(position);
                    }
                }
            }).deleteStock(0, data.getSimpleStock());
        }
    }

    /**
     * 处理请求数据
     * @param symbols 请求回来的数据
     */
    public List<SearchBean> handleSearchBeans(List<Symbol> symbols){
        // Keeps the server's order and skips entries that Constant.filterSpecifiedMarket flags.
        // Each kept bean copies its symbol and is marked as added when the helper finds its market
        // and code, which picks the adapter's add or remove icon.
        List<SearchBean> beans = new ArrayList<>();

        for(int i=0;i<symbols.size();i++){
            Symbol symbol = symbols.get(i);
            int market = symbol.market;
            if(Constant.filterSpecifiedMarket(market, symbol.code)){
                continue;
            }
            SearchBean bean = new SearchBean();
            bean.copy(symbol);
            bean.isAddOptional = NewOptionalPresenter.Companion.getHelper()
                    .exist(market, symbol.code);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * 获取搜索历史数据
     * @return 搜索历史数据列表
     */
    @Override
    public List<SearchBean> getSearchHistory(int[] markets) {

        // Copies each saved stock field by field into a SearchBean, with the same market filter
        // and watchlist check as handleSearchBeans, so history rows render like search results.
        Context context = this.view.getViewContext();
        List<SearchBean> result = new ArrayList<>();
        List<BaseStock> data = SearchUtil.getSearchHistory(context);
        for(int i=0;i<data.size();i++){
            BaseStock stock = data.get(i);
            if(Constant.filterSpecifiedMarket(stock.marketId, stock.code)){
                continue;
            }
            SearchBean bean = new SearchBean();
            bean.market = stock.marketId;
            bean.code = stock.code;
            bean.tradeCode = stock.tradeCode;
            bean.name = stock.name;
            bean.twName = stock.twName;
            bean.enName = stock.enName;
            bean.dec = stock.dec;
            bean.tradeTimeId = stock.tradeTimeId;
            bean.isAddOptional = NewOptionalPresenter.Companion.getHelper()
                    .exist(stock.marketId, stock.code);
            result.add(bean);
        }
        return result;
    }

    /**
     * 判断字符串是否为纯数字
     * @param text 要判断的字符串
     * @return true 则为纯数字
     */
    private boolean isNumeric(String text){
        // Returns false at the first non-digit, so an empty string counts as numeric;
        // Character.isDigit also accepts Unicode digits from other scripts.
        for (int i = 0; i < text.length(); i++) {
            System.out.println(text.charAt(i));
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
