/*
 * Static helpers that format market numbers for display and read resources, screen size and the
 * stored color preference through the application instance. The color methods share one rule:
 * illegalValue picks the neutral color, and isPositive decides which color positive values get.
 * The TextView helpers (checkChange, checkChangePct, changePrice) first let isNaN show "--" and
 * only then set the text and color it through getColor. Other helpers map market codes to badge
 * icons, split a label into two colored parts, and hand downloaded bitmaps to a BitmapCacheMap.
 */
package com.cyvivio.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.DhInvestmentAdviserApplication;
import com.cyvivio.app.main.market.quotation.Stocks;

import java.text.DecimalFormat;

import net.valvarex.toolkit.ArithmeticUtil;
import net.valvarex.toolkit.BitmapLoader;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.UIUtils;

public class BUtils {

    /**
     * Every context-free helper below resolves resources against this application instance, so
     * they work without an Activity but ignore any theme applied only to an Activity.
     */
    public static DhInvestmentAdviserApplication getApp() {
        return DhInvestmentAdviserApplication.getApp();
    }

    public static int dp2px(int size) {
        return UIUtils.dp2px(getApp(), size);
    }

    public static int sp2px(int size) {
        return UIUtils.sp2px(getApp(), size);
    }

    public static int getColor(int resId) {
        return UIUtils.getColor(getApp(), resId);
    }

    public static String getString(int resId) {
        return UIUtils.getString(getApp(), resId);
    }

    public static int getDimen(int resId) {
        return getDimen(getApp(), resId);
    }

    /**
     * The library returns the dimension as a number that is truncated toward zero by the int cast,
     * so a value of 12.7 px becomes 12.
     */
    public static int getDimen(Context context, int resId) {
        return (int) UIUtils.getDimen(context, resId);
    }

    public static int getWidth() {
        DisplayMetrics metrics = UIUtils.getDisplayMetrics(getApp());
        return metrics.widthPixels;
    }

    public static int getHeight() {
        DisplayMetrics metrics = UIUtils.getDisplayMetrics(getApp());
        return metrics.heightPixels;
    }

    /**
     * Any text that Double.parseDouble rejects, such as "abc" or "", yields the placeholder "--"
     * rather than a formatted zero.
     */
    public static String format(String value, int dec) {
        double v;
        try {
            v = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return "--";
        }
        return NumberUtils.format(v, dec, true);
    }

    /**
     * Values of 10000 or more switch to NumberUtils' Chinese-unit formatting; smaller values go
     * through the plain formatter with dec decimals.
     */
    public static String formatVolume(int dec, String value) {
        double v = NumberUtils.toDouble(value);
        if(v >= 10000){
            return NumberUtils.formatToChinese(v, dec, true);
        }
        return NumberUtils.format(v, dec, true);
    }

    /**
     * Same as formatVolume but with a lower switch-over point of 1000, where the Hong Kong style
     * unit formatter takes over.
     */
    public static String formatVolumeToHk(int dec, String value) {
        double v = NumberUtils.toDouble(value);
        if(v >= 1000){
            return NumberUtils.format2ChinaHK(v, dec, true);
        }
        return NumberUtils.format(v, dec, true);
    }

    /**
     * The number of decimals comes from the market code via Stocks.getDecByMarket, so two markets
     * can show the same price with different precision.
     */
    public static String format(double value, int market) {
        int dec = Stocks.getDecByMarket(market);
        return NumberUtils.format(value, dec, true);
    }

    public static int getColorByAttr(Context context, int resId) {
        return UIUtils.getColorByAttr(context, resId);
    }

    public static int[] getColorsByAttr(Context context, int[] attrs) {
        return UIUtils.getColorsByAttr(context, attrs);
    }

    public static int getColor(Context context, double value) {
        return getColor(context, value, -1);
    }

    /**
     * The fourth entry of attrs is the caller's optional neutral attribute, and its color replaces
     * even_color only when even is not -1. With the default setting, positive values take up_color
     * and all others take down_color. With the swapped setting, non-positive values take up_color
     * and positive values take down_color. Invalid values take the neutral color in both cases.
     */
    public static int getColor(Context context, double value, int even) {
        int[] attrs = new int[]{R.attr.up_color, R.attr.down_color, R.attr.even_color, even};
        int[] colors = getColorsByAttr(context, attrs);
        int up = colors[0];
        int down = colors[1];
        int e = colors[2];
        if (even != -1) {
            e = colors[3];
        }
        if (isPositive()) {//判断按照红涨（红涨绿跌）
            //数据字段值无效时，显示灰色
            if (illegalValue(value)) {
                return e;
            }
            if (ArithmeticUtil.isPositive(value)) {
                return up;
            }
        } else {
            //数据字段值无效时，显示灰色
            if (illegalValue(value)) {
                return e;
            }
            if (!ArithmeticUtil.isPositive(value)) {
                return up;
            }
        }
        return down;
    }

    /**
     * Same decision as the attribute-based overload, but the caller passes already resolved
     * colors: index 0 is the up color, 1 the down color and 2 the neutral color. The array needs
     * at least three entries.
     */
    public static int getColor(Context context, double value, int[] attrs) {
        int up = attrs[0];
        int down = attrs[1];
        int e = attrs[2];
        if (isPositive()) {//判断按照红涨（红涨绿跌）
            //数据字段值无效时，显示灰色
            if (illegalValue(value)) {
                return e;
            }
            if (ArithmeticUtil.isPositive(value)) {
                return up;
            }
        } else {
            //数据字段值无效时，显示灰色
            if (illegalValue(value)) {
                return e;
            }
            if (!ArithmeticUtil.isPositive(value)) {
                return up;
            }
        }
        return down;
    }

    /**
     *    数据字段值无效：NaN、0 或 -999999.99
     */
    public static boolean illegalValue(double value) {
        // Comparing with == means only an exact 0 or exactly -999999.99 counts as invalid, so a
        // value such as 0.0000001 is still colored as positive.
        return Double.isNaN(value) || value == 0 || value == -999999.99;
    }

    /**
     * 1. 先判断值是不是空或者0
     * 2. 值为正数（除空或者0外），取红底白字相关的字段
     * 3. 值为负数，取绿底白字相关的字段
     */
    public static int getDrawable(double value) {
        // Unlike illegalValue, -999999.99 is not checked here, so that value gets the green
        // background.
        if (Double.isNaN(value) || value == 0) {
            return R.drawable.bg_rect_corner_gray;
        }
        if (value > 0) {
            return R.drawable.bg_rect_corner_red;
        }
        return R.drawable.bg_rect_corner_green;
    }

    /**
     * Passing 0 to getColor makes illegalValue pick the neutral color, so the "--" placeholder is
     * always drawn in that color. Returns true so callers can stop before overwriting the text.
     */
    public static boolean isNaN(TextView view, double value) {
        if (Double.isNaN(value)) {
            view.setText("--");
            view.setTextColor(BUtils.getColor(view.getContext(), 0));
            return true;
        }
        return false;
    }

    public static String formatNull(String value, String defValue) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return defValue;
    }

    public static void checkChangePct(TextView tv, double value, int dec) {
        if (isNaN(tv, value)) {
            return;
        }
        tv.setText(NumberUtils.formatPercentWithSign(value, dec));
        tv.setTextColor(BUtils.getColor(tv.getContext(), value));
    }

    public static void checkChange(TextView tv, double value, int dec) {
        if (isNaN(tv, value)) {
            return;
        }
        tv.setText(NumberUtils.formatWithSign(value, dec));
        tv.setTextColor(BUtils.getColor(tv.getContext(), value));
    }

    /**
     * The price sets the text, but the color follows the change, so a price is red or green by its
     * move and not by its own sign.
     */
    public static void changePrice(TextView tv, double price, double change, int dec) {
        if (isNaN(tv, price)) {
            return;
        }
        tv.setText(NumberUtils.format(price, dec, true));
        tv.setTextColor(BUtils.getColor(tv.getContext(), change));
    }

    /**
     * The input is a ratio that is scaled by 100 before formatting. The pattern gets dec zeros
     * after the point, for example "0.00" for dec 2. Example: 0.0123 with withPercent true and dec
     * 2 becomes 1.23 and returns "+1.23%", while -0.05 with dec 1 returns "-5.0%", because
     * DecimalFormat adds the minus sign itself.
     */
    public static String getSignDoubleValueString(double value, boolean withPercent, int dec) {
        if (Double.isNaN(value) || ArithmeticUtil.isEqual(value, -999999.99)) {
            return "--";
        }
        String percent = "";
        if (withPercent) {
            percent = "%";
        }
        String format = "0";
        for (int i = 0; i < dec; i++) {
            format += i == 0 ? ".0" : "0";
        }
        DecimalFormat df = new DecimalFormat(format);
        value = ArithmeticUtil.mul(value, 100);
        if (ArithmeticUtil.isPositive(value)) {
            return "+" + df.format(value) + percent;
        }
        return df.format(value) + percent;
    }

    public static void downloadImage(Activity activity, String url, ImageView imageView, int errorResId, final BitmapCacheMap cacheMap) {
        // The callback caches the bitmap under the url passed to this method, not the one the
        // loader reports. It does nothing when either the activity or the cache is null.
        BitmapLoader.downloadImage(url, imageView, errorResId, (bitmap, errorResId1, url1) -> {
            if (activity != null && cacheMap != null) {
                cacheMap.put(activity, url, bitmap);
            }
        });
    }

    public static boolean isPositive() {
        // A missing setting reads as 0, which is the default color scheme; any other stored number
        // swaps the up and down colors in getColor.
        int value = PreferencesUtils.getInt(DhInvestmentAdviserApplication.getApp(), "sp_data", "stock_color_setting", 0);
        return value == 0;
    }

    /**
     * Returns an empty array for null so callers can loop without a null check; keys come back in
     * the SparseArray's index order.
     */
    public static int[] keys(SparseArray array) {
        if (array == null) {
            return new int[0];
        }
        int[] keys = new int[array.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = array.keyAt(i);
        }
        return keys;
    }

    /**
     * Unknown or null market codes hide the view instead of leaving a previous badge showing,
     * which matters when views are recycled.
     */
    public static void setMarketView(ImageView view, String market) {
        if("HK".equals(market)) {
            view.setImageResource(R.mipmap.icon_mark_hk);
            view.setVisibility(View.VISIBLE);
        } else if("US".equals(market)) {
            view.setImageResource(R.mipmap.icon_mark_us);
            view.setVisibility(View.VISIBLE);
        } else if("SH".equals(market)) {
            view.setImageResource(R.mipmap.icon_mark_sh);
            view.setVisibility(View.VISIBLE);
        } else if("SZ".equals(market)) {
            view.setImageResource(R.mipmap.icon_mark_sz);
            view.setVisibility(View.VISIBLE);
        }else if("CAS".equals(market)) {
            view.setImageResource(R.mipmap.icon_mark_cas);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 for an unknown code, so callers must check for 0 before using the result as a
     * resource id.
     */
    public static int getMarkIcon(String market){
        if("HK".equals(market)) {
            return R.mipmap.icon_mark_hk;
        } else if("US".equals(market)) {
            return R.mipmap.icon_mark_us;
        } else if("SH".equals(market)) {
            return R.mipmap.icon_mark_sh;
        } else if("SZ".equals(market)) {
            return R.mipmap.icon_mark_sz;
        }else if("CAS".equals(market)) {
            return R.mipmap.icon_mark_cas;
        } else {
            return 0;
        }
    }

    /**
     * The buy label gets red then green, and the sell label gets the same two colors reversed.
     */
    public static void setUpDownColor(TextView tvBuy, TextView tvSell) {
        String up = UIUtils.toStringColor(BUtils.getColor(R.color.stock_red));
        String down = UIUtils.toStringColor(BUtils.getColor(R.color.stock_green));

        setUpDownColor(tvBuy, up, down);
        setUpDownColor(tvSell, down,  up);
    }

    /**
     * Texts shorter than four characters are left unchanged. Otherwise the first two characters
     * are wrapped in the up color and the rest in the down color, so "ABCD" renders as "AB" in up
     * and "CD" in down.
     */
    public static void setUpDownColor(TextView textView, String up, String down) {
        if(textView != null) {
            String v = textView.getText().toString();
            if(v.length() >= 4) {
                textView.setText(UIUtils.fromHtml("<font color=" + up + ">" + v.substring(0, 2) + "</font>" + "<font color=" + down + ">" + v.substring(2) + "</font>"));
            }
        }
    }

    /**
     * 获取延时行情提示文字
     */
    public static String getDelayQuoteTips(Context context) {
        return UIUtils.getString(context, R.string.delay_quote_text);
    }

}
