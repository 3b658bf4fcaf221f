/*
 * Callbacks a view implements to receive, per group id, an empty result, a load error or entries
 * with a refresh flag.
 */
package com.cyvivio.app.main.optional.presenter;

import com.cyvivio.app.main.optional.entity.OptionalBean;

import java.util.List;

public interface IViewContract {
    void showEmptyOptional(int groupId);

    void showErrorOptional(int groupId);

    void showOptionalList(int groupId, List<OptionalBean> data, boolean isRefresh);
}
