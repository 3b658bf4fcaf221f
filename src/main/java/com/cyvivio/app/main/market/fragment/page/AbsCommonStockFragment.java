/*
 * Base for single-instrument pages: readBundle copies the fragment arguments into the protected
 * fields that subclasses read, and every field keeps its default when the bundle is null.
 */
package com.cyvivio.app.main.market.fragment.page;

import android.os.Bundle;

import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.entity.BaseStock;

/**
 * 单个标的页面的基类：从参数读出标的("object")、位置("arg")、是否创建时就取数据("what")和来源("from")。
 */
public abstract class AbsCommonStockFragment extends BaseFragment {

    protected BaseStock mStock = new BaseStock();

    /** 创建时即请求数据(当前显示的那一页) */
    protected boolean needGetDataCreating = false;

    protected int mPosition;

    protected String mPageFrom;

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (bundle != null) {
            BaseStock stock = bundle.getParcelable("object");
            // A missing "object" entry leaves the empty BaseStock in place, so readBundle never
            // sets mStock to null.
            if (stock != null) {
                mStock = stock;
            }
            needGetDataCreating = bundle.getBoolean("what", false);
            mPosition = bundle.getInt("arg", 0);
            mPageFrom = bundle.getString("from");
        }
    }
}
