/*
 * Groups the watchlist view contracts: a group-id supplier that EmptyOptionalFragment looks for on
 * its parent fragment, and a view receiving empty, error, entry-list and quote-list results.
 */
package com.cyvivio.app.main.optional.presenter;

import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.optional.entity.OptionalBean;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

import java.util.List;

public interface OptionalContract {
    interface IGetGroupIdCallback {
        int getGroupId();
    }

    interface View extends BaseView<BasePresenter> {
        void showEmptyOptional();

        void showErrorOptional();

        void showOptionalList(List<OptionalBean> data, boolean isRefresh);

        void showOptionalQuoteList(List<Symbol> symbols);
    }
}
