/*
 * Inflates the fragment's layout through data binding, ties the binding to the view lifecycle and
 * then calls initView, replacing BaseFragment's layout-id path, whose getLayoutResource and
 * initLayout are stubbed out.
 */
package com.cyvivio.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDataFragment<DB extends ViewDataBinding> extends BaseFragment {
    protected DB binding;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Lets LiveData bound in the layout update only while the fragment's view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        initView();
        return binding.getRoot();
    }

    @Override
    @Deprecated
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    @Deprecated
    protected void initLayout(@NonNull View view) {}


    protected abstract void initView();

    @LayoutRes protected abstract int getLayoutId();
}
