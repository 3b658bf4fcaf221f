/*
 * Card showing one hot sector with its average change and the first stock in that sector with its
 * change and change percent. init inflates the card layout into this view and keeps its text
 * views; updateView fills them from a HotStock, stopping early when the stock list or its first
 * entry is missing.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.entity.HotStock;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.QuoteUtils;

public class MarketHotItem extends LinearLayout {
    private TextView hotNameView, hotChangePctView;
    private TextView stockNameView, stockChangeView, stockChangePctView;

    public MarketHotItem(Context context) {
        super(context);
        init(context);
    }

    public MarketHotItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarketHotItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated with this view as parent, so its views become children of the card.
     */
    private void init(Context context) {
        setBackgroundResource(R.drawable.bg_shape_corner_r4);
        View view = LayoutInflater.from(context).inflate(R.layout.item_market_hot, this);
        hotNameView = view.findViewById(R.id.cct_name);
        hotChangePctView = view.findViewById(R.id.cct_change_pct);
        stockNameView = view.findViewById(R.id.stk_name);
        stockChangeView = view.findViewById(R.id.stk_change);
        stockChangePctView = view.findViewById(R.id.stk_change_pct);
    }

    public void updateView(HotStock stock) {
        // The tag is set before the null check, so a null call also clears the tag while the text
        // views keep their previous content.
        setTag(stock);
        if (stock == null)
            return;

        // The sector's decimal count is used for both the sector and its leading stock.
        int decimal = stock.getDec();
        String name = TransferUtils.transferName(getContext(), stock.BlockName, stock.BlockName_T, stock.BlockName);
        String changePct = QuoteUtils.getPercentWithSign(stock.AvgRise, decimal);
        // Colour for the sector's change, chosen by BUtils.getColor from AvgRise.
        int changePctColor = BUtils.getColor(getContext(), stock.AvgRise, R.attr.quote_list_item_title);
        hotNameView.setTextSize(14f);
        hotNameView.setText(name);
        hotChangePctView.setText(changePct);
        hotChangePctView.setTextColor(changePctColor);
        hotNameView.setEllipsize(TextUtils.TruncateAt.END);
        hotNameView.setSingleLine(true);


        // Without any member stock, the stock views keep whatever they showed before.
        if (stock.stocks == null || stock.stocks.size() <= 0)
            return;

        BaseStock stockItem = stock.stocks.get(0);
        if (stockItem == null)
            return;

        // Missing names show as "--".
        String stockName = TextUtils.isEmpty(stockItem.name) ? "--" : stockItem.name;
        double change = stockItem.getChange();
        double changePct1 = stockItem.getChangePct();
        // Both stock figures take the colour chosen from the absolute change, not the percentage.
        int color = BUtils.getColor(getContext(), change, R.attr.quote_list_item_title);
        stockNameView.setText(stockName);
        stockNameView.setEllipsize(TextUtils.TruncateAt.END);
        stockNameView.setSingleLine(true);
        stockChangeView.setText(QuoteUtils.getPrice(change, decimal));
        stockChangePctView.setText(QuoteUtils.getPercentWithSign(changePct1, decimal));

        stockChangeView.setTextColor(color);
        stockChangePctView.setTextColor(color);
    }
}
