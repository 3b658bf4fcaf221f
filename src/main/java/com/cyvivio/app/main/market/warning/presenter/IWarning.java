/*
 * Two callback types for warning requests: IQuery gets the queried list or an error code and
 * message, and IResult gets the outcome of an add, delete or modify.
 */
package com.cyvivio.app.main.market.warning.presenter;

import com.cyvivio.app.main.market.quotation.entity.WarningBean;

import java.util.List;

/**
 * 旧版行情提醒(/warn/*)的界面回调。
 */
public interface IWarning {

    /**
     * 查询提醒列表的结果(可含分组标题项)。
     */
    interface IQuery {
        void notifyDataSetChanged(List<WarningBean> list);

        void onQueryError(int code, String message);
    }

    /**
     * 增、删、改提醒的结果，message 为给用户看的提示。
     */
    interface IResult {
        void onResponse(int code, String message);
    }
}
