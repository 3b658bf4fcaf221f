/*
 * Renders one market index quote as a name, price, change and change percentage, coloring the
 * texts and the background by the direction of the change. updateView stores a BaseStock in the
 * view tag and passes its fields to setData, which formats the texts, classifies the change as up,
 * down or other, and hands that state to setNewColors. Nine fields hold a name color, a change
 * color and a background drawable for each state. init fills them from theme attributes and the
 * public setters overwrite them, but new values show only at the next updateView call.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.ArithmeticUtil;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * 大盘指数View
 *
 */
public class MarketIndexItem extends LinearLayout {

    private TextView mktName, mktValue, mktChange, mktChangePct;
    private View mRootLayout;
    /**
     * Integer.MAX_VALUE marks a color as not configured, and setRGColor then leaves that text's
     * color untouched. These hold color values passed straight to setTextColor, not resource ids.
     */
    private int nameColorIdUp = Integer.MAX_VALUE, nameColorIdDown = Integer.MAX_VALUE, nameColorIdEven = Integer.MAX_VALUE;
    private int changeColorIdUp = Integer.MAX_VALUE, changeColorIdDown = Integer.MAX_VALUE, changeColorIdEven = Integer.MAX_VALUE;
    /**
     * Drawable resource ids applied to mRootLayout, one per state; init assigns all three.
     */
    private int bgResourceIdUp = Integer.MAX_VALUE, bgResourceIdDown = Integer.MAX_VALUE, bgResourceIdEven = Integer.MAX_VALUE;
    /**
     * Zero turns auto-fitting of the name off; any other value is the size in sp the name starts
     * from before each fit.
     */
    private float fitNameTextSize = 0;
    /**
     * State codes for setNewColors; any value other than UP or DOWN falls into its even branch.
     */
    private static final int UP = 0;
    private static final int DOWN = 1;
    private static final int OTHER = 2;

    public MarketIndexItem(Context context) {
        super(context);
        init(context);
    }

    public MarketIndexItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 根据行情数据更新View
     *
     * @param stock 行情数据
     */
    public void updateView(BaseStock stock) {
        if (stock != null) {
            // Keeps the stock so the no-argument updateView can redraw it later, for example after
            // the color setters change. A null stock leaves both the tag and the texts as they
            // were.
            setTag(stock);
            setData(stock.name, stock.price, stock.getChange(),
                    stock.getChangePct(), stock.dec);
        }
    }

    /**
     * 使用tag中保存的行情数据更新view，tag为空时不处理
     */
    public void updateView() {
        Object tag = getTag();
        if (tag != null) {
            // The tag must be the BaseStock stored by updateView(BaseStock); a tag of any other
            // type throws ClassCastException here.
            BaseStock stock = (BaseStock) tag;
            setData(stock.name, stock.price, stock.getChange(),
                    stock.getChangePct(), stock.dec);
        }
    }

    private void setData(String name, double value, double increase,
                         double changePct, int priceDigits) {
        mktName.setText(name);
        // The size is reset before every auto-fit, so each update starts from the configured size
        // rather than from the previous fitted one.
        if (fitNameTextSize != 0) {
            mktName.setTextSize(fitNameTextSize);
            UIUtils.autoFitTextSize(mktName);
        }
        mktValue.setText(QuoteUtils.getPrice(value, priceDigits));
        mktChangePct.setText(QuoteUtils.getPercentWithSign(changePct, priceDigits));

        // NaN is checked first so it shows "--" with neutral colors instead of reaching the
        // numeric comparisons. Example: an increase of 1.5 takes the positive branch and gets an
        // explicit "+" prefix, while a negative value gets no prefix here, so its sign comes from
        // the formatter.
        if (Double.isNaN(increase)) {
            mktChange.setText("--");
            setNewColors(OTHER);
        } else if (ArithmeticUtil.isPositive(increase)) {
            mktChange.setText("+" + NumberUtils.format(increase, priceDigits, true));
            setNewColors(UP);
        } else {
            // Zero and the invalid marker both use neutral colors; only a remaining negative value
            // uses the DOWN colors.
            if (ArithmeticUtil.isEqual(increase, 0)) {
                mktChange.setText(NumberUtils.format(increase, priceDigits, true));
                setNewColors(OTHER);
            } else if (ArithmeticUtil.isEqual(increase, -999999.99)) {
                // 无效值
                mktChange.setText("--");
                setNewColors(OTHER);
            } else {
                mktChange.setText(NumberUtils.format(increase, priceDigits, true));
                setNewColors(DOWN);
            }
        }
    }

    private void setNewColors(int type) {
        // Every branch of the switch reassigns all five locals, so these starting values are never
        // used as they are. Despite the local names, the change, percentage and price texts all
        // get the same change color of the chosen state; only the name and the background use
        // their own fields.
        int _clrchange = changeColorIdUp, _clrDown = changeColorIdDown, _clrEven = changeColorIdEven, _clrName = nameColorIdUp, _bgResourceId = bgResourceIdUp;
        switch (type) {
            case UP:
                _clrchange = changeColorIdUp;
                _clrDown = changeColorIdUp;
                _clrEven = changeColorIdUp;
                _clrName = nameColorIdUp;
                _bgResourceId = bgResourceIdUp;
                break;
            case DOWN:
                _clrchange = changeColorIdDown;
                _clrDown = changeColorIdDown;
                _clrEven = changeColorIdDown;
                _clrName = nameColorIdDown;
                _bgResourceId = bgResourceIdDown;
                break;
            default:
                _clrchange = changeColorIdEven;
                _clrDown = changeColorIdEven;
                _clrEven = changeColorIdEven;
                _clrName = nameColorIdEven;
                _bgResourceId = bgResourceIdEven;
                break;
        }

        // 根据新配置的颜色值，更新颜色
        setRGColor(mktChange, _clrchange);
        setRGColor(mktChangePct, _clrDown);
        setRGColor(mktValue, _clrEven);
        setRGColor(mktName, _clrName);
        // The background goes on the inflated root_layout_id child, and this view's own background
        // is not changed here.
        mRootLayout.setBackgroundResource(_bgResourceId);
    }

    private void setRGColor(TextView target, int clr) {
        // Skips unset colors, so a state without a configured color keeps whatever color the text
        // already has.
        if (clr != Integer.MAX_VALUE) {
            target.setTextColor(clr);
        }
    }

    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        // Inflating with this as the parent attaches the layout's views as children and returns
        // this view, so the lookups below search the new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_market_index, this);
        mktName = (TextView) rootView.findViewById(R.id.name);
        mktValue = (TextView) rootView.findViewById(R.id.mkt_value);
        mktChange = (TextView) rootView.findViewById(R.id.mkt_change);
        mktChangePct = (TextView) rootView.findViewById(R.id.mkt_change_pct);
        mRootLayout = rootView.findViewById(R.id.root_layout_id);

        int clrDown = BUtils.getColorByAttr(getContext(), R.attr.down_color);
        int clrUp = BUtils.getColorByAttr(getContext(), R.attr.up_color);
        int clrEven = BUtils.getColorByAttr(getContext(), R.attr.even_color);
        // By default the name uses the even color in every state, and only the change texts switch
        // between the up, down and even colors; all three states share one selector background.
        setChangePctRed(clrEven, clrUp, R.drawable.bg_shape_white_selector);
        setChangePctDown(clrEven, clrDown, R.drawable.bg_shape_white_selector);
        setChangePctEven(clrEven, clrEven, R.drawable.bg_shape_white_selector);
        // Fake bold draws the price heavier without needing a bold typeface.
        mktValue.getPaint().setFakeBoldText(true);
    }

    private int getColor(int resId) {
        return UIUtils.getColor(getContext(), resId);
    }

    public void setValueTextSize(float valueTextSize) {
        if (mktValue != null) {
            mktValue.setTextSize(valueTextSize);
        }
    }

    /**
     * Sets the name color, change color and background used when the change is positive. Like the
     * other state setters, it takes color values rather than resource ids and shows at the next
     * updateView.
     */
    public final void setChangePctRed(int nameColorId, int pctColorId, int bgResourceId) {
        this.nameColorIdUp = nameColorId;
        this.changeColorIdUp = pctColorId;
        this.bgResourceIdUp = bgResourceId;
    }

    public final void setChangePctDown(int nameColorId, int pctColorId, int bgResourceId) {
        this.nameColorIdDown = nameColorId;
        this.changeColorIdDown = pctColorId;
        this.bgResourceIdDown = bgResourceId;
    }

    public final void setChangePctEven(int nameColorId, int pctColorId, int bgResourceId) {
        this.nameColorIdEven = nameColorId;
        this.changeColorIdEven = pctColorId;
        this.bgResourceIdEven = bgResourceId;
    }

    @Override
    public void setBackgroundResource(int resourceId) {
        bgResourceIdUp = resourceId;
        bgResourceIdEven = resourceId;
        bgResourceIdDown = resourceId;
    }

    public void setNameTextColor(int nameColor) {
        nameColorIdUp = nameColor;
        nameColorIdEven = nameColor;
        nameColorIdDown = nameColor;
    }

    /**
     * The parameter order is down, even, up, the reverse of the field assignments below.
     */
    public void setNameTextColor(int nameColorIdDown,
                                 int nameColorIdEven,
                                 int nameColorIdUp) {
        this.nameColorIdUp = nameColorIdUp;
        this.nameColorIdEven = nameColorIdEven;
        this.nameColorIdDown = nameColorIdDown;
    }

    /**
     * Takes effect at the next updateView; pass 0 to turn auto-fitting off.
     */
    public void setFitNameTextSize(float fitNameTextSize) {
        this.fitNameTextSize = fitNameTextSize;
    }

    public void setNameTypeface(Typeface typeface) {
        mktName.setTypeface(typeface);
    }
}
