/*
 * Launches a stock list screen: each overload builds an intent flagged FLAG_ACTIVITY_NEW_TASK, so
 * a non-activity context can start it, and puts a Field under "object" plus a "title".
 */
package com.cyvivio.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvivio.app.main.market.entity.Field;
import com.cyvivio.app.main.market.quotation.SimpleStock;

import java.util.List;

/**
 * 股票列表。
 */
public class SymbolListActivity extends MoreRankingListActivity {

    public static void start(Context context, int market, int code, String mTitle) {
        SimpleStock stock = new SimpleStock(market, code);
        // A market and code pair is wrapped in a SimpleStock and opened with type 3.
        start(context, stock, mTitle, 3);
    }

    public static void start(Context context, SimpleStock stock, String mTitle, int type) {
        Intent intent = new Intent(context, SymbolListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        Field field = new Field(type, 2, 1, stock);
        bundle.putParcelable("object", field);
        bundle.putString("title", mTitle);
        // The stock is also stored on its own under "arg_two".
        bundle.putParcelable("arg_two", stock);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, SimpleStock stock, String mTitle) {
        start(context, stock, mTitle, 1);
    }

    public static void start(Context context, List<SimpleStock> stocks, String title) {
        start(context, stocks, title, SymbolListActivity.class);
    }

    public static void start(Context context, List<SimpleStock> stocks, String title, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // Here the Field takes the whole stock list through replaceMarkets, and the caller may
        // choose the activity class.
        Field field = new Field(5, 0, 0);
        field.replaceMarkets(stocks);
        bundle.putParcelable("object", field);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
