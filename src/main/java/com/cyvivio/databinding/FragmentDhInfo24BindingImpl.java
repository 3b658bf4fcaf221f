/*
 * Maps the inflated views into an array once, then tracks dirty inputs in a bitmask. On each
 * rebind it copies the view model's calendarDate LiveData value into tvCalendarInfo24. Three
 * things set a bit and request a rebind: setting the model, an update of the observed LiveData, or
 * invalidateAll. executeBindings snapshots and clears the mask under the instance lock, then
 * applies the text. The LiveData is registered as local field 0, so its changes come back through
 * onFieldChange.
 */
package com.cyvivio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dhuo.zgzbzn.R;

public class FragmentDhInfo24BindingImpl extends FragmentDhInfo24Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_no_data, 2);
        sViewsWithIds.put(com.cyvivio.R.id.calender_root_id, 3);
        sViewsWithIds.put(com.cyvivio.R.id.iv_calendar_info24, 4);
        sViewsWithIds.put(com.cyvivio.R.id.cb_important_info24, 5);
        sViewsWithIds.put(com.cyvivio.R.id.rv_info24, 6);
        sViewsWithIds.put(com.cyvivio.R.id.loading_bar, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDhInfo24BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDhInfo24BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and the calendar text view after mapping; setRootTag then
        // associates this binding with the root view.
        this.mboundView0.setTag(null);
        this.tvCalendarInfo24.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first executeBindings writes the text even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x4 alone is enough, because executeBindings treats
                // any bit within 0x7 the same way.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is recognized, the same id the setter passes to
        // notifyPropertyChanged. Any other id returns false and leaves the binding unchanged.
        if (2 == variableId) {
            setInfo24viewModel((com.cyvivio.app.main.home.viewmodel.DhInfo24ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo24viewModel(@Nullable com.cyvivio.app.main.home.viewmodel.DhInfo24ViewModel InfoViewModel) {
        this.mInfo24viewModel = InfoViewModel;
        synchronized(this) {
            // Flag 0x2 records a model change. The LiveData registration is redone on the next
            // executeBindings, so a new model's calendarDate takes over from the old one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo24viewModelCalendarDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfo24viewModelCalendarDate(androidx.lifecycle.MutableLiveData<java.lang.String> InfoViewModelCalendarDate, int fieldId) {
        // Only fieldId 0 sets flag 0x1 and returns true; other field ids are ignored and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask in one locked step. A change that arrives while bindings
            // run then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> InfoViewModelCalendarDate = null;
        java.lang.String InfoViewModelCalendarDateGetValue = null;
        com.cyvivio.app.main.home.viewmodel.DhInfo24ViewModel InfoViewModel = mInfo24viewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (InfoViewModel != null) {
                    // read InfoViewModel.calendarDate
                    InfoViewModelCalendarDate = InfoViewModel.getCalendarDate();
                }
                // Runs even when the LiveData is null, which drops any earlier registration. For
                // example, a null model leaves InfoViewModelCalendarDate null, so the text is then
                // set to null.
                updateLiveDataRegistration(0, InfoViewModelCalendarDate);


                if (InfoViewModelCalendarDate != null) {
                    // read InfoViewModel.calendarDate.getValue()
                    InfoViewModelCalendarDateGetValue = InfoViewModelCalendarDate.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalendarInfo24, InfoViewModelCalendarDateGetValue);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): InfoViewModel.calendarDate
        flag 1 (0x2L): InfoViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
