/*
 * Defines the contract between the search screen and its presenter. The presenter runs keyword
 * searches, adds or removes watchlist stocks and reads search history, and it reports back through
 * the View callbacks. The add and delete callbacks carry the row position that the request was
 * made for.
 */
package com.cyvivio.app.main.search.contract;

import android.content.Context;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.search.bean.SearchBean;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

import java.util.List;

public interface SearchContract {

    interface View extends BaseView<SearchContract.Presenter>{
        void setEmpty();
        Context getViewContext();
        void searchSuccess(List<SearchBean> symbols);
        void addOptionalSuccess(int position);
        void addOptionalFailed(int position);
        void deleteOptionalSuccess(int position);
        void deleteOptionalFailed(int position);
    }

    interface Presenter extends BasePresenter{
        void search(int[] markets, String text);
        void search(int[] markets, int[] channels, String text);
        void addOptional(BaseStock data, int position);
        void deleteOptional(BaseStock data, int position);
        List<SearchBean> getSearchHistory(int[] markets);
    }
}
