/*
 * One callback per watchlist group or stock operation. Each callback carries the reply code and
 * message together with the operation's group ids, names or stocks, so a listener can tell which
 * request finished.
 */
package com.cyvivio.app.main.optional.presenter;

import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.optional.entity.AddGroupResult;
import com.cyvivio.app.main.optional.entity.AddOptionalParam;
import com.cyvivio.app.main.optional.entity.NewOptionalBean;
import com.cyvivio.app.main.optional.entity.NewOptionalGroup;

import java.util.List;

/**
 * 自选分组/自选股操作(/self/*)的结果回调；code 0 为成功，message 为服务端说明。
 */
public interface NewOptionalContract {

    void onQueryGroup(List<NewOptionalGroup> list, int code, String message);

    void onAddGroup(String groupName, AddGroupResult result, int code, String message);

    void onDeleteGroup(int groupId, int code, String message);

    void onModifyGroup(int groupId, String newGroupName, int code, String message);

    void onSortGroup(int code, String message);

    void onAddStock(List<NewOptionalBean> list, int code, String message);

    void onDeleteStock(int groupId, List<? extends SimpleStock> list, int code, String message);

    void onSortStock(int code, String message);

    void onTopStock(int groupId, SimpleStock stock, int code, String message);

    /**
     * Carries both the source and the target group id, together with the moved stocks.
     */
    void onMoveStock(int groupId, int newGroupId, List<AddOptionalParam> stocks, int code, String message);
}
