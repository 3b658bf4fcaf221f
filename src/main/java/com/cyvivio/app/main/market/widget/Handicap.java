/*
 * Base for quote header grids. Subclasses supply matching arrays of title and value TextViews, and
 * the final setters write text, colours and visibility into them by position. setTitles puts "--"
 * into each value cell that has a title and hides the cells that don't; setValues and setValue
 * then overwrite the cells by index. A screen density shared by all instances and stored once
 * selects a smaller font for long values on low-density screens.
 */
package com.cyvivio.app.main.market.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.valvarex.toolkit.UIUtils;

/**
 * 报价栏
 *
 */
public abstract class Handicap {
    // 默认大小
    private static final int DEFAULT_SIZE = 12;

    // 长文本字号
    private static final int SMALL_SIZE = 10;

    /**
     * 屏幕密度
     */
    private static float iDensity;

    /**
     * The field is static, so the first non-zero density applies to every instance and later calls
     * are ignored. Passing 0 leaves it unset.
     */
    public void setDensity(float density) {
        if (iDensity == 0)
            iDensity = density;
    }

    public final void setValues(String ... strings) {
        if(strings == null)
            return;

        TextView[] valueViews = getValueViews();
        // Surplus strings or surplus views are ignored; for example, 8 strings on 6 views fill
        // only the first 6. A null entry leaves its cell unchanged.
        int aMin = Math.min(valueViews.length, strings.length);
        for (int i = 0; i < aMin; i++) {
            String value = strings[i];
            if(value == null)
                continue;

            // Applies only for densities in (0, 1.5]. Values of six or more characters get 10sp
            // and shorter ones get 12sp, so "123.45" is shown at 10 and "12.3" at 12. On higher
            // densities the layout's size is kept.
            if(iDensity > 0 && iDensity <= 1.5){
                if(value.length() >= 6){
                    valueViews[i].setTextSize(SMALL_SIZE);
                }else{
                    valueViews[i].setTextSize(DEFAULT_SIZE);
                }
            }

            // A value is parsed as HTML only when it contains both '<' and '>', for example
            // "<b>1.2</b>". Otherwise it is set as plain text.
            if(value.contains("<") && value.contains(">")){
                valueViews[i].setText(UIUtils.fromHtml(value));
            }else{
                valueViews[i].setText(value);
            }
        }
    }

    /**
     * Unlike setValues, this applies no font size and no HTML parsing. A null value or an index
     * outside the array is ignored.
     */
    public final void setValue(int index,String value){
        if(value == null)
            return;

        TextView[] valueViews = getValueViews();
        if(index >= 0 && index < valueViews.length){
            valueViews[index].setText(value);
        }
    }

    public final void setValueColors(int ... colors){
        if(colors == null)
            return;

        TextView[] valueViews = getValueViews();
        // Colours beyond the number of views, or views beyond the number of colours, are left out.
        int aMin = Math.min(valueViews.length, colors.length);
        for (int i = 0; i < aMin; i++) {
            int value = colors[i];

            valueViews[i].setTextColor(value);
        }
    }

    public final void setValueColor(int index,int color){
        TextView[] valueViews = getValueViews();
        if(index >= 0 && index < valueViews.length){
            valueViews[index].setTextColor(color);
        }
    }

    public final void setTitles(String ... strings) {
        if(strings == null)
            return;

        TextView[] titleViews = getTitleViews();
        TextView[] valueViews = getValueViews();
        // Only the title array's length is checked, so the value array must be at least as long.
        int aMin = Math.min(titleViews.length, strings.length);
        // 显示可显示的标题
        for (int i = 0; i < aMin; i++) {
            // A title that is null or empty clears the title and makes its value cell INVISIBLE,
            // which keeps its layout space. A real title resets its value to "--".
            if (!TextUtils.isEmpty(strings[i])) {
                titleViews[i].setText(strings[i]);
                valueViews[i].setText("--");
            } else {
                titleViews[i].setText("");
                valueViews[i].setVisibility(View.INVISIBLE);
            }
        }

        // 隐藏空白标题栏
        for(int i = aMin; i < titleViews.length; i++){
            // Cells past the last given title are hidden; for example, 4 titles on 6 cells hide
            // the fifth and sixth.
            titleViews[i].setVisibility(View.INVISIBLE);
            valueViews[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both arrays must line up index by index, because every setter uses them by position.
     */
    abstract TextView[] getTitleViews();

    abstract TextView[] getValueViews();
}
