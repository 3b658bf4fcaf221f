/*
 * Drives a fixed set of UnderlineTextView tabs as one selector. Each tab gets a click listener at
 * construction that selects it and then notifies the registered listener. In the default exclusive
 * mode, selecting a tab restyles every tab, and the visible underline marks the current one. In
 * multi-check mode, a click toggles only the clicked tab's selected flag. Colors come from fixed
 * fallbacks, from the first tab's own colors, or from theme attributes, and can be changed later
 * through invalidate().
 */
package com.cyvivio.app.main.market.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class UnderlineHelper {

    private UnderlineTextView[] mTabs;
    private int textColorSelected = 0;// 文字选中时颜色
    private int textColorNormal = 0; // 文字没有被选中的颜色
    private int underlineColor = 0; // 下划线颜色
    /**
     * A size of zero or less means set() leaves that tab's text size unchanged.
     */
    private int selectedTextSizeDp = -1;
    private int normalTextSizeDp = -1;

    /**
     * These font styles are applied in set() only when isUseTypeface is true.
     */
    private int selectedTypeface = Typeface.BOLD;
    private int normalTypeface = Typeface.NORMAL;
    private Typeface typeface = null;
    private boolean isUseTypeface = false;
    private boolean isSupportedMultiCheck = false;


    private OnItemSelectedListener<Integer> onItemSelectedListener;

    public UnderlineHelper(UnderlineTextView[] tabs) {
        init(tabs, false);
    }

    public UnderlineHelper(List<UnderlineTextView> list) {
        this(list, false, false);
    }

    /**
     * When isRefTabColor is true, colors are copied from the first tab instead of the theme. An
     * empty or null list is treated as no tabs.
     */
    public UnderlineHelper(List<UnderlineTextView> list, boolean isRefTabColor, boolean isSupportedMultiCheck) {
        this.isSupportedMultiCheck = isSupportedMultiCheck;

        if (list != null && list.size() > 0) {
            init(list.toArray(new UnderlineTextView[list.size()]), isRefTabColor);
        } else {
            init(null, isRefTabColor);
        }

    }

    private void init(UnderlineTextView[] tabs, boolean isRefTabColor) {
        mTabs = tabs;
        // Without a usable first tab there is no Context to read theme attributes from, so fixed
        // colors are used.
        if (mTabs == null || mTabs.length <= 0 || mTabs[0] == null) {
            textColorSelected = Color.parseColor("#044FFF");
            textColorNormal = Color.parseColor("#666666");
            underlineColor = textColorSelected;
        } else {
            Context context = mTabs[0].getContext();
            if (isRefTabColor) {
                textColorNormal = mTabs[0].getNormalColor();
                textColorSelected = mTabs[0].getCheckedColor();
                underlineColor = mTabs[0].getUnderlineColor();
            } else {
                textColorSelected = UIUtils.getColorByAttr(context, R.attr.underline_default_text_checked);
                textColorNormal = UIUtils.getColorByAttr(context, R.attr.underline_default_normal);
                underlineColor = UIUtils.getColorByAttr(context, R.attr.underline_default_checked);
            }
        }
        // Click listeners can be attached only once mTabs is set, so this must stay last.
        setOnClickListener();
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, selectedTextSizeDp, normalTextSizeDp);
    }

    public void setCurrentItem(int position, int selectedTextSizeDp, int normalTextSizeDp) {
        setCurrentItemImpl(position, selectedTextSizeDp, normalTextSizeDp);
    }

    /**
     * Positions outside the tab array are ignored.
     */
    private void setCurrentItemImpl(int position, int selectedTextSizeDp, int normalTextSizeDp) {
        if (mTabs == null || position < 0 || position >= mTabs.length) {
            return;
        }

        for (int i = 0; i < mTabs.length; i++) {
            boolean checked = position == i ? true : false;
            UnderlineTextView tab = mTabs[i];
            // In multi-check mode, only the tab at position changes: its selected flag, color and
            // size flip. The return then leaves every other tab untouched.
            if (isSupportedMultiCheck) {
                boolean isSelected = tab.isSelected();
                if (checked) {
                    tab.setTextColor(isSelected ? textColorNormal : textColorSelected);
                    tab.setTextSize(isSelected ? normalTextSizeDp : selectedTextSizeDp);
                    tab.setSelected(!isSelected);
                    return;
                }
            } else {
                set(tab, checked, selectedTextSizeDp, normalTextSizeDp);
            }
        }
    }

    /**
     * Unchecks one tab using the stored sizes, without affecting the others.
     */
    public void setCurrentItemDefault(int position) {
        UnderlineTextView tab = get(position);
        if (tab != null) {
            set(tab, false, this.selectedTextSizeDp, this.normalTextSizeDp);
        }
    }

    private void set(UnderlineTextView tab, boolean checked, int selectedTextSizeDp, int normalTextSizeDp) {
        // The underline visibility set here is what getCurrentTitle, invalidate and exclusive-mode
        // getSelectedItems read as the current selection.
        tab.setUnderlineVisible(checked);
        tab.setUnderlineColor(underlineColor);
        tab.setTextColor(checked ? textColorSelected : textColorNormal);

        if (checked) {
            if (selectedTextSizeDp > 0) {
                tab.setTextSize(selectedTextSizeDp);
            }
            if (isUseTypeface) {
                tab.setTypeface(null, selectedTypeface);
            }
        } else {
            if (normalTextSizeDp > 0) {
                tab.setTextSize(normalTextSizeDp);
            }
            if (isUseTypeface) {
                tab.setTypeface(null, normalTypeface);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<Integer> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Each lambda captures its own index. The listener receives that index as both of its position
     * arguments after the selection has been applied.
     */
    private void setOnClickListener() {
        if (mTabs == null) {
            return;
        }
        for (int j = 0, len = mTabs.length; j < len; j++) {
            final UnderlineTextView tab = mTabs[j];
            final int index = j;
            tab.setOnClickListener(v -> {
                setCurrentItem(index);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(tab, index, index);
                }
            });
        }
    }

    /**
     * 获得当前标题
     */
    public final String getCurrentTitle() {
        return getCurrentTitleImpl();
    }

    /**
     * Returns the text of the first tab whose underline is visible, or null when there is none.
     */
    private String getCurrentTitleImpl() {
        if (mTabs != null) {
            for (UnderlineTextView textView : mTabs) {
                if (textView.isUnderlineVisible()) {
                    return textView.getText().toString();
                }
            }
        }
        return null;
    }

    /**
     * 设置标题
     *
     * @param titles
     */
    public void setTitles(String[] titles) {
        setTitlesImpl(titles);
    }

    private void setTitlesImpl(String[] titles) {
        if (titles != null && mTabs != null) {
            int tabLength = mTabs.length;
            int itemLength = titles.length;
            // Example: 5 tabs with 3 titles. Tabs 0 to 2 get text and are shown, and tabs 3 and 4
            // are hidden. Titles beyond the number of tabs are ignored.
            int len = Math.min(itemLength, tabLength);
            int max = Math.max(itemLength, tabLength);

            for (int i = 0; i < len; i++) {
                mTabs[i].setText(titles[i]);
                mTabs[i].setVisibility(View.VISIBLE);
            }

            // An empty title array hides nothing.
            if (itemLength > 0) {
                for (int i = len; i < max; i++) {
                    if (i < tabLength) {
                        mTabs[i].setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void setTextColorSelected(int color) {
        textColorSelected = color;
        invalidate();
    }

    public void setTextColorNormal(int color) {
        textColorNormal = color;
        invalidate();
    }

    public void setTextColor(int selectedColor, int normalColor) {
        this.textColorSelected = selectedColor;
        this.textColorNormal = normalColor;
        invalidate();
    }

    public void setTextColor(int selectedColor, int unSelectedColor, int underlineColor) {
        this.textColorSelected = selectedColor;
        this.textColorNormal = unSelectedColor;
        this.underlineColor = underlineColor;

        invalidate();
    }

    public void setShader(int startColor, int endColor) {
        if (mTabs != null) {
            for (UnderlineTextView tab : mTabs) {
                tab.setShader(startColor, endColor);
            }
        }
    }

    /**
     * Reapplies the underline color and chooses each tab's text color by underline visibility, not
     * by the selected flag. Text sizes are left unchanged.
     */
    private void invalidate() {
        if (mTabs != null) {
            for (UnderlineTextView tab : mTabs) {
                tab.setUnderlineColor(underlineColor);
                tab.setTextColor(tab.isUnderlineVisible() ? textColorSelected : textColorNormal);
            }
        }
    }

    public int size() {
        return mTabs != null ? mTabs.length : 0;
    }

    /**
     * Stored only. The sizes take effect on the next setCurrentItem(position) or
     * setCurrentItemDefault call.
     */
    public void setTextSizeDp(int sizeNormal, int sizeSelected) {
        this.normalTextSizeDp = sizeNormal;
        this.selectedTextSizeDp = sizeSelected;
    }

    public UnderlineTextView get(int index) {
        if (mTabs != null && index >= 0 && index < mTabs.length) {
            return mTabs[index];
        }
        return null;
    }

    /**
     * 是否支持多选
     *
     * @param isSupportedMultiCheck
     */
    public void setSupportedMultiCheck(boolean isSupportedMultiCheck) {
        this.isSupportedMultiCheck = isSupportedMultiCheck;
    }

    public <T> List<T> getSelectedItems(Class<T> clz) {
        // In exclusive mode at most one item is collected, so capacity 1 is enough.
        int arraysLength = isSupportedMultiCheck ? (mTabs != null ? mTabs.length : 0) : 1;
        List<T> list = new ArrayList<>(arraysLength);
        for (UnderlineTextView tab : mTabs) {
            Object object = tab.getTag();
            // Tags must be exactly of class clz; subclasses are not matched. Tabs count here by
            // the selected flag in multi-check mode, and by underline visibility otherwise.
            if (tab != null && (isSupportedMultiCheck ? tab.isSelected() : tab.isUnderlineVisible()) && object != null && object.getClass() == clz) {
                list.add((T) object);
                if (!isSupportedMultiCheck) {
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Returns the tag of the first tab whose selected flag is set, cast without checking it
     * against clz.
     */
    public <T> T getSelectedItem(Class<T> clz) {
        for (UnderlineTextView tab : mTabs) {
            Object object = tab.getTag();
            if (tab != null && tab.isSelected()) {
                return (T) object;
            }
        }
        return null;
    }

    public int getSelectedPosition() {
        // Returns the index of the first selected tab, or -1 when none is selected or there are
        // no tabs.
        int position = -1;
        for (UnderlineTextView tab : mTabs) {
            // Incrementing before the check makes the first tab report position 0.
            position++;
            if (tab.isSelected()) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Unlike getSelectedItems, isInstance is used here, so tags of subclasses of clz are included.
     */
    public <T> List<T> getItems(Class<T> clz) {
        List<T> list = new ArrayList<>(mTabs.length);
        for (UnderlineTextView tab : mTabs) {
            if (tab != null) {
                Object object = tab.getTag();
                if (object != null && clz.isInstance(object)) {
                    list.add(clz.cast(object));
                }
            }
        }
        return list;
    }

    public void setUseTypeface(boolean isUseTypeface) {
        this.isUseTypeface = isUseTypeface;
    }

    public void setSelectedTypeface(int selectedTypeface) {
        this.selectedTypeface = selectedTypeface;
    }

    public void setNormalTypeface(int normalTypeface) {
        this.normalTypeface = normalTypeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Returns the helper's own array, so changes made by the caller affect the helper.
     */
    public UnderlineTextView[] getTabs() {
        return mTabs;
    }
}
