/*
 * Implements the fragment_dh_home binding. It maps the inflated layout into a 36-slot array, casts
 * the slots into the parent's view fields, and keeps three sentiment-index text views in step with
 * the view model's emotionTime, emotionSignal and emotionScope LiveData. Changes are recorded as
 * bits in mDirtyFlags under a lock: setHomeViewModel sets 0x8, a LiveData change sets its own bit
 * through onFieldChange, and invalidateAll sets 0x10. executeBindings later takes and clears those
 * bits, re-reads only the LiveData that the bits select, re-registers the observers and writes the
 * values into the text views.
 */
package com.cyvivio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivio.R;

public class FragmentDhHomeBindingImpl extends FragmentDhHomeBinding  {

    /**
     * Null tells mapBindings there are no included layouts to bind as nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 are absent because the
        // root and the three bound text views are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.space_id, 4);
        sViewsWithIds.put(R.id.cl_home_search, 5);
        sViewsWithIds.put(R.id.search_et_input_id, 6);
        sViewsWithIds.put(R.id.srl_home, 7);
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.app_bar_layout, 9);
        sViewsWithIds.put(R.id.cl_home_banner_layout, 10);
        sViewsWithIds.put(R.id.banner_layout, 11);
        sViewsWithIds.put(R.id.home_banner_pager, 12);
        sViewsWithIds.put(R.id.image_pager_guide_id, 13);
        sViewsWithIds.put(R.id.function_pager, 14);
        sViewsWithIds.put(R.id.function_pager_guide_id, 15);
        sViewsWithIds.put(R.id.content_layout_id, 16);
        sViewsWithIds.put(R.id.sentiment_index_layout, 17);
        sViewsWithIds.put(R.id.tv_sentiment_index_title, 18);
        sViewsWithIds.put(R.id.iv_sentiment_index_more, 19);
        sViewsWithIds.put(R.id.sb_sentiment_index, 20);
        sViewsWithIds.put(R.id.home_core_hotspot_layout_id, 21);
        sViewsWithIds.put(R.id.barrich_class_layout_id, 22);
        sViewsWithIds.put(R.id.barrich_class_title_layout_id, 23);
        sViewsWithIds.put(R.id.barrich_class_title_id, 24);
        sViewsWithIds.put(R.id.barrich_class_title_more_id, 25);
        sViewsWithIds.put(R.id.rv_living, 26);
        // This id comes from com.dhuo.zgzbzn.R, so the layout's view must carry exactly that id to
        // fill slot 27.
        sViewsWithIds.put(com.dhuo.zgzbzn.R.id.tv_no_data, 27);
        sViewsWithIds.put(R.id.hot_live_layout, 28);
        sViewsWithIds.put(R.id.big_shot_more_live_id, 29);
        sViewsWithIds.put(R.id.hot_live_no_data_id, 30);
        sViewsWithIds.put(R.id.rv_live_home, 31);
        sViewsWithIds.put(R.id.cpg_live_home_live, 32);
        sViewsWithIds.put(R.id.tab_home_bottom, 33);
        sViewsWithIds.put(R.id.v_divider, 34);
        sViewsWithIds.put(R.id.vp_home_bottom, 35);
    }
    /**
     * Slot 0 of the bindings array; the parent class has no field for the root.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentDhHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills 36 slots: one for the root and one for
        // each of the 35 views the parent exposes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentDhHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches localFieldIds 0 to 2 in onFieldChange. The casts follow the parent
        // constructor's parameter order; for example, slot 9 becomes appBarLayout, and slots 1, 2
        // and 3 become tvSentimentIndexDate, tvSentimentIndexMark and tvSentimentIndexSignal.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (com.cyvivio.app.widget.CirclePagerGuideView) bindings[32]
            , (androidx.viewpager2.widget.ViewPager2) bindings[14]
            , (com.cyvivio.app.widget.CirclePagerGuideView) bindings[15]
            , (com.cyvivio.app.widget.WrapContentHeightViewPager) bindings[12]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (com.cyvivio.app.widget.CirclePagerGuideView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.SeekBar) bindings[20]
            , (com.cyvivio.app.widget.StickyScrollView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.view.View) bindings[4]
            , (com.cyvivio.app.widget.VpSwipeRefreshLayout) bindings[7]
            , (com.cyvivio.app.widget.NoLongClickTabLayout) bindings[33]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[34]
            , (androidx.viewpager.widget.ViewPager) bindings[35]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding markers that mapBindings used to find these four views.
        this.rootLayout.setTag(null);
        this.tvSentimentIndexDate.setTag(null);
        this.tvSentimentIndexMark.setTag(null);
        this.tvSentimentIndexSignal.setTag(null);
        // Links the root view back to this binding, so a later lookup on that view can find the
        // existing binding.
        setRootTag(root);
        // Schedules the first pass, so the three text views receive their initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops pending bits, and nothing is lost: 0x10 lies
                // inside each mask used by executeBindings (0x19, 0x1a and 0x1c), so all three
                // values are re-read and rewritten.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Turns false once executeBindings has reset the flags to 0, and stays false until the
            // next change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding variable id of homeViewModel
        if (1 == variableId) {
            setHomeViewModel((com.cyvivio.app.main.home.viewmodel.DhHomeViewModel) variable);
        }
        else  {
            // Any other id returns false, telling the caller that this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeViewModel(@Nullable com.cyvivio.app.main.home.viewmodel.DhHomeViewModel HomeViewModel) {
        this.mHomeViewModel = HomeViewModel;
        synchronized(this) {
            // 0x8 lies in all three masks, so a new model, or null, makes the next pass re-read
            // and re-register every LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings (0
        // emotionTime, 1 emotionSignal, 2 emotionScope). Returning true marks the binding dirty so
        // the library requests a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeViewModelEmotionTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHomeViewModelEmotionSignal((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeHomeViewModelEmotionScope((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeHomeViewModelEmotionTime(androidx.lifecycle.MutableLiveData<java.lang.String> HomeViewModelEmotionTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeViewModelEmotionSignal(androidx.lifecycle.MutableLiveData<java.lang.String> HomeViewModelEmotionSignal, int fieldId) {
        // 0x2 falls only inside the 0x1a mask, so only tvSentimentIndexSignal is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeViewModelEmotionScope(androidx.lifecycle.MutableLiveData<java.lang.String> HomeViewModelEmotionScope, int fieldId) {
        // 0x4 falls only inside the 0x1c mask, so only tvSentimentIndexMark is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String homeViewModelEmotionTimeGetValue = null;
        com.cyvivio.app.main.home.viewmodel.DhHomeViewModel homeViewModel = mHomeViewModel;
        java.lang.String homeViewModelEmotionSignalGetValue = null;
        java.lang.String homeViewModelEmotionScopeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> homeViewModelEmotionTime = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> homeViewModelEmotionSignal = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> homeViewModelEmotionScope = null;

        // 0x1f covers all five flag bits; when none is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: emotionTime posts a value and onFieldChange sets 0x1. Then 0x1 & 0x19 is
            // nonzero while 0x1 & 0x1a and 0x1 & 0x1c are zero, so only emotionTime is read and
            // only tvSentimentIndexDate is rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read homeViewModel.emotionTime
                    if (homeViewModel != null) {
                        homeViewModelEmotionTime = homeViewModel.getEmotionTime();
                    }
                    // Runs even when the LiveData is null, so slot 0 observes whatever the current
                    // model returns; with a null model the text below becomes null.
                    updateLiveDataRegistration(0, homeViewModelEmotionTime);
                    // read homeViewModel.emotionTime.getValue()
                    if (homeViewModelEmotionTime != null) {
                        homeViewModelEmotionTimeGetValue = homeViewModelEmotionTime.getValue();
                    }
                }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read homeViewModel.emotionSignal
                    if (homeViewModel != null) {
                        homeViewModelEmotionSignal = homeViewModel.getEmotionSignal();
                    }
                    updateLiveDataRegistration(1, homeViewModelEmotionSignal);
                    // read homeViewModel.emotionSignal.getValue()
                    if (homeViewModelEmotionSignal != null) {
                        homeViewModelEmotionSignalGetValue = homeViewModelEmotionSignal.getValue();
                    }
                }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read homeViewModel.emotionScope
                    if (homeViewModel != null) {
                        homeViewModelEmotionScope = homeViewModel.getEmotionScope();
                    }
                    updateLiveDataRegistration(2, homeViewModelEmotionScope);
                    // read homeViewModel.emotionScope.getValue()
                    if (homeViewModelEmotionScope != null) {
                        homeViewModelEmotionScopeGetValue = homeViewModelEmotionScope.getValue();
                    }
                }
        }
        // Each write uses the same mask as its read above, so a value is written only in the pass
        // that read it.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSentimentIndexDate, homeViewModelEmotionTimeGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSentimentIndexMark, homeViewModelEmotionScopeGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSentimentIndexSignal, homeViewModelEmotionSignalGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeViewModel.emotionTime
        flag 1 (0x2L): homeViewModel.emotionSignal
        flag 2 (0x4L): homeViewModel.emotionScope
        flag 3 (0x8L): homeViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
