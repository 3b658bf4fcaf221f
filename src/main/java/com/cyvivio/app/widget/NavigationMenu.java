/*
 * Builds a horizontal navigation bar of MenuItem entries from three parallel arrays: titles,
 * normal icons and checked icons. The arrays are read from XML attributes during construction or
 * passed to the public createMenuItem overloads. Each rebuild removes the old items, creates one
 * item per index up to the length of the shortest array, and selects the first. Up to five items
 * share the width by weight, while more items each get a fixed fifth of the screen width. A click
 * either goes to an optional interceptor that can take over, or updates the checked states and
 * notifies the listener, with per-position flags in isCanCheckedArray deciding whether a clicked
 * item stays checked or only flashes checked.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.common.BUtils;

import java.util.Arrays;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 自定义的导航菜单
 */
public class NavigationMenu extends LinearLayout {

    /**
     * 默认状态下的列数
     */
    private static final int DEFAULT_COLUMES = 5;

    private OnItemSelectedListener<String> mListener;
    private OnMenuInterceptListener mOnMenuInterceptListener;
    private int textNormalColor;
    private int textSelectedColor;
    private float textSize;
    private String[] titles;
    private int[] icons;
    private int[] iconsChecked;
    /**
     * WRAP_CONTENT (-2) is the default icon size and is passed unchanged to each MenuItem's layout
     * params.
     */
    private int iconWidth = LayoutParams.WRAP_CONTENT;
    private int iconHeight = LayoutParams.WRAP_CONTENT;

    private boolean isAttrIcons = false;
    /**
     * The default checkability, copied into every slot of isCanCheckedArray each time the items
     * are rebuilt.
     */
    private boolean isCanChecked = true;
    /**
     * Holds one flag per created item, with the same length as the child count. createMenuItem
     * resets it, so per-position flags set earlier are lost on a rebuild.
     */
    private boolean[] isCanCheckedArray;


    public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs, defStyleAttr);
    }

    public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, defStyleAttr);
    }

    public NavigationMenu(Context context) {
        this(context, null, 0);
        initLayout(context, null, 0);
    }
    public NavigationMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initLayout(context, attrs, 0);
    }

    private void initLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // 使用软件绘制层
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 默认的方向是水平的，保留该声明
        setOrientation(HORIZONTAL);

        TypedArray ta = null;
        Resources res = context.getResources();

        if (attrs != null) {
            try {
                // 读取attrs属性设定的参数
                ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationMenu,
                        defStyleAttr, 0);

                // 从配置文件中读取字符串数组或字符串或数值
                int titlesId = ta.getResourceId(R.styleable.NavigationMenu_nm_titles, -1);
                int iconsId = ta.getResourceId(R.styleable.NavigationMenu_nm_icons, -1);
                int iconsCheckedId = ta.getResourceId(R.styleable.NavigationMenu_nm_icons_checked, -1);

                // 不能直接通过字符串数组或图片数组的ID获取相应的资源
                // 因此，通过Resources类的getStringArray或getTypedArray得到资源，然后再获取值或ID
                if (titlesId != -1) {
                    titles = UIUtils.getStringArray(res, titlesId);
                } else {
                    titles = new String[0];
                }

                if (iconsId != -1) {
                    icons = getResourceIds(res, iconsId);
                } else {
                    icons = new int[0];
                }

                if (iconsCheckedId != -1) {
                    iconsChecked = getResourceIds(res, iconsCheckedId);
                } else {
                    iconsChecked = new int[0];
                }

                // getDimension returns pixels, and the 13 sp default is converted to pixels too,
                // so MenuItem.setTextSizePixel gets one unit in both cases.
                textSize = ta.getDimension(R.styleable.NavigationMenu_nm_text_size, UIUtils.sp2px(context, 13));
                textNormalColor = ta.getColor(R.styleable.NavigationMenu_nm_text_color_normal,
                        getDefaultTextNormalColor());
                textSelectedColor = ta.getColor(R.styleable.NavigationMenu_nm_text_color_selected,
                        getDefaultTextSelectedColor());

                // The WRAP_CONTENT default survives the float round-trip, giving -2 when the
                // attribute is absent.
                iconWidth = (int) ta.getDimension(R.styleable.NavigationMenu_nm_icon_width, LayoutParams.WRAP_CONTENT);
                iconHeight = (int) ta.getDimension(R.styleable.NavigationMenu_nm_icon_height, LayoutParams.WRAP_CONTENT);

            } finally {
                if (ta != null) {
                    // Recycling in finally releases the TypedArray even when a resource lookup
                    // throws.
                    ta.recycle();
                }
            }
        } else {
            textNormalColor = getDefaultTextNormalColor();
            textSelectedColor = getDefaultTextSelectedColor();
            textSize = UIUtils.sp2px(context, 13);
            iconWidth = LayoutParams.WRAP_CONTENT;
            iconHeight = LayoutParams.WRAP_CONTENT;
        }

        // Without attributes, all three arrays are still null here and become empty in
        // createMenuItem.
        createMenuItem();
    }

    /**
     * Protected so a subclass can return another default; it is called from initLayout during
     * construction.
     */
    protected int getDefaultTextNormalColor() {
        return BUtils.getColorByAttr(getContext(), R.attr.market_hk_nav_menu_text_normal);
    }

    protected int getDefaultTextSelectedColor() {
        return BUtils.getColorByAttr(getContext(), R.attr.market_hk_nav_menu_text_checked);
    }

    /**
     * 创建导航条
     */
    private void createMenuItem() {
        // Clearing first lets createMenuItem run repeatedly without stacking old items.
        removeAllViews();
        if (titles == null) {
            titles = new String[]{};
        }
        if (icons == null) {
            icons = new int[]{};
        }
        if (iconsChecked == null) {
            iconsChecked = new int[]{};
        }

        // Extra entries in the longer arrays are ignored; for example, 4 titles, 4 icons and 3
        // checked icons give 3 items.
        int itemCount = Math.min(titles.length, Math.min(icons.length, iconsChecked.length));

        isCanCheckedArray = new boolean[itemCount];
        Arrays.fill(isCanCheckedArray, isCanChecked);

        // With 3 items the bar sets weightSum to 3, and each item takes weight 1 at width 0, so
        // all share the width equally. With 7 items, each gets the fixed width from getItemWidth.
        final boolean useWeight = itemCount <= DEFAULT_COLUMES;

        if (itemCount > 0) {
            if (useWeight) {
                setWeightSum(itemCount);
            }

            for (int i = 0; i < itemCount; i++) {
                final String title = titles[i];

                final MenuItem item = new MenuItem(getContext());

                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                if (useWeight) {
                    lp.width = 0;
                    lp.weight = 1;
                } else {
                    lp.width = getItemWidth();
                }

                // Each MenuItem setter repaints the item in its unchecked state, so the new item
                // shows unchecked until setDisplayedItem runs.
                item.setImageResource(isAttrIcons, icons[i], iconsChecked[i]);
                item.setTextColor(textNormalColor, textSelectedColor);
                item.setTextSizePixel(textSize);
                item.setText(title);
                item.setImageSize(iconWidth, iconHeight);

                addView(item, lp);

                // Copied into a final local so the click lambda captures this item's index.
                final int position = i;

                item.setOnClickListener(v -> {
                    // 被拦截时先设定自身状态,稍后再复原
                    if (mOnMenuInterceptListener != null && mOnMenuInterceptListener.onMenuIntercepted(item,
                            title, position)) {
                        // Only this item is checked, others keep their state, and the reset
                        // follows after 100 ms.
                        setDisplayedItemImpl(position);
                        getHandler().postDelayed(()->{
                            setNotDisplayedItemImpl(position);
                        }, 100);
                    } else {
                        // A checkable item becomes the only checked item among the checkable ones.
                        // A non-checkable item is checked among the non-checkable ones only, so
                        // the previously selected checkable tab keeps its highlight.
                        if(isCanChecked(position)){
                            // 设置可选中项的选中状态
                            setCheckedDisplayedItemImpl(position);
                        }else {
                            // 设置不可选中项的状态,稍后再复原
                            setUncheckedDisplayedItemImpl(position);
                        }
                        if (mListener != null) {
                            mListener.onItemSelected(item, title, position);
                        }
                        // The non-checkable item is reset after 150 ms, giving a short press
                        // effect while the current selection stays.
                        if(!isCanChecked(position)){
                            getHandler().postDelayed(()->{
                                setNotDisplayedItemImpl(position);
                            }, 150);
                        }
                    }
                });
            }

            // isCanCheckedArray was just refilled from isCanChecked, so this takes the checkable
            // path unless setCanChecked(false) was called before the rebuild.
            setDisplayedItem(0);
        }
    }

    /**
     * 获得每项的宽度
     */
    private int getItemWidth() {
        // Example: if BUtils.getWidth() is 1080 and the start and end padding total 40, each item
        // is (1080 - 40) / 5 = 208 pixels; integer division drops any remainder.
        return (BUtils.getWidth() - getPaddingStart()
                - getPaddingEnd()) / DEFAULT_COLUMES;
    }

    /**
     * 强制设置图标尺寸
     * @param iconWidth 图形宽度
     * @param iconHeight 图标高度
     */
    public void setImageSize(int iconWidth, int iconHeight){
        // Non-positive sizes are ignored, so WRAP_CONTENT cannot be restored through this method.
        if(!(iconWidth > 0 && iconHeight > 0)){
            return;
        }
        // Stored so items created by a later rebuild get the same size.
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        int count = getChildCount();
        for(int i = 0;i < count; i++){
            // The cast holds because createMenuItem adds only MenuItem children.
            MenuItem item = (MenuItem) getChildAt(i);
            item.setImageSize(iconWidth, iconHeight);
        }
    }

    /**
     * 动态创建菜单项
     *
     * @param titles       文字名称的数组
     * @param icons        未选中状态下的图片数组
     * @param iconsChecked 选中状态下的图片数组
     */
    public void createMenuItem(String[] titles, int[] icons, int[] iconsChecked) {
        // The arrays are kept by reference, null ones become empty during the rebuild, and
        // isAttrIcons keeps its previous value.
        this.titles = titles;
        this.icons = icons;
        this.iconsChecked = iconsChecked;
        createMenuItem();
    }

    public void createMenuItem(String[] titles, int[] icons, int[] iconsChecked, boolean isAttrIcons) {
        // Set before the rebuild so the new items read their icon ids as theme attributes or as
        // drawable ids accordingly.
        this.isAttrIcons = isAttrIcons;
        this.titles = titles;
        this.icons = icons;
        this.iconsChecked = iconsChecked;
        createMenuItem();
    }

    /**
     * 获取资源ID数组
     *
     * @param resources 资源
     * @param id        Id
     * @return 数组
     */
    private int[] getResourceIds(Resources resources, int id) {
        return UIUtils.getResourceIds(resources, id);
    }

    /**
     * 设置监听
     *
     * @param listener 监听器
     */
    public void setOnItemSelectedListener(OnItemSelectedListener<String> listener) {
        mListener = listener;
    }

    /**
     * 设置拦截器，在该拦截器中返回true会拦截子菜单的跳转
     *
     * @param l 拦截器
     */
    public void setOnMenuInterceptListener(OnMenuInterceptListener l) {
        mOnMenuInterceptListener = l;
    }

    /**
     * 设定选中的项
     *
     * @param position 项的位置
     */
    public void setDisplayedItem(int position) {
        // A negative position clears every item. A position past the end counts as checkable, so
        // every checkable item is unchecked and none is checked.
        if(position < 0){
            setAllUncheckedDisplayedItemImpl();
        }else if(isCanChecked(position)){
            setCheckedDisplayedItemImpl(position);
        }else {
            setUncheckedDisplayedItemImpl(position);
        }
    }

    /**
     * 还原所有状态item为未选的状态
     */
    private void  setAllUncheckedDisplayedItemImpl(){
        int count = getChildCount();
        for(int i = 0;i < count; i++){
            MenuItem item =  (MenuItem)getChildAt(i);
            item.setChecked(false);
        }
    }

    /**
     * 设置指定项为选中状态
     *
     * @param position 当前菜单的位置
     */
    private void setDisplayedItemImpl(int position) {
        int count = getChildCount();
        for(int i = 0;i<count;i++){
            // Only the item at position changes and the others keep their state, unlike the two
            // group methods below.
            if(position == i){
                MenuItem item = (MenuItem) getChildAt(i);
                item.setChecked(true);
                break;
            }
        }
    }

    /**
     * 设置不可选中的item的选中状态
     * @param position 当前选中的位置
     */
    private void setUncheckedDisplayedItemImpl(int position){
        int count = getChildCount();
        for(int i=0;i<count;i++){
            MenuItem item = (MenuItem) getChildAt(i);
            // Indexing isCanCheckedArray by child index relies on both having the item count as
            // their length; checkable items are not touched here.
            if(!isCanCheckedArray[i]){
                item.setChecked(position == i);
            }
        }
    }

    /**
     * 设置可选中的item的选中状态
     * @param position 当前选中的位置
     */
    private void setCheckedDisplayedItemImpl(int position){
        int count = getChildCount();
        for(int i=0;i<count;i++){
            MenuItem item = (MenuItem) getChildAt(i);
            // Non-checkable items are left as they are.
            if(isCanCheckedArray[i]){
                item.setChecked(position == i);
            }
        }
    }

    /**
     * 设定指定位置的项为未选中状态
     *
     * @param position 位置
     */
    final void setNotDisplayedItemImpl(int position) {
        int count = getChildCount();
        for(int i = 0; i < count; i++){
            // A position outside the children leaves every item unchanged.
            if(i == position){
                MenuItem item = (MenuItem) getChildAt(i);
                item.setChecked(false);
                break;
            }
        }
    }

    /**
     * 设置所有项是否可以选中
     * @param canChecked 是否可以选中
     */
    public void setCanChecked(boolean canChecked){
        this.isCanChecked = canChecked;
        // Overwrites every per-position flag set with setCanChecked(int, boolean).
        if(isCanCheckedArray != null && isCanCheckedArray.length > 0){
            Arrays.fill(isCanCheckedArray, isCanChecked);
        }
    }

    /**
     * 设置指定位置项是否可以选中
     * @param position 位置
     * @param canChecked 是否可以选中
     */
    public void setCanChecked(int position, boolean canChecked){
        // Out-of-range positions are ignored, and the flag lasts only until the next
        // createMenuItem refills the array from the global default.
        if(position >= 0 && position < isCanCheckedArray.length ){
            isCanCheckedArray[position] = canChecked;
        }
    }

    /**
     * 是否可以选中
     * @param position 位置
     * @return 超出范围时返回true
     */
    private boolean isCanChecked(int position){
        // Because out-of-range positions count as checkable, setDisplayedItem with such a position
        // unchecks the checkable items instead of throwing.
        if(position >= 0 && position < isCanCheckedArray.length){
            return isCanCheckedArray[position];
        }
        return true;
    }

    /**
     * 展示红点
     * @param position 位置
     */
    public void showRedPoint(int position){
        try{
            // getChildAt returns null for an index equal to the count or below zero, so those
            // cases end at the null check below.
            if(position > getChildCount()){
                return;
            }

            MenuItem item = (MenuItem) getChildAt(position);

            if(item == null){
                return;
            }

            item.showRedPoint();
        }catch (NullPointerException e){
            LogUtils.DEBUG.e("NavigationMenu",e);
        }

    }

    /**
     * 清除红点
     * @param position 位置
     */
    public void clearRedPoint(int position){
        // A negative position still gives a null item and throws.
        if(position >= getChildCount()){
            return;
        }
        MenuItem item = (MenuItem) getChildAt(position);
        item.clearRedPoint();
    }

    /**
     * 点击拦截器，返回true则不再执行默认的选中与监听回调，传入MenuItem供调用方操作其属性
     *
     */
    public interface OnMenuInterceptListener {
        /**
         * tag receives the clicked item's position and info its title.
         */
        boolean onMenuIntercepted(MenuItem menuItem, String info, int tag);
    }

}
