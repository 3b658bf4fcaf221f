/*
 * Keeps the app's appearance, language, font size and app config in the "theme_data" preferences,
 * plus one flag in "sp_data", and turns them into Android styles, locale changes and labels for
 * screens, requests and web pages. getThemeConfig and getLanguageConfig read the stored integers
 * back, and nearly every query here works from one of those two values. A value saved with
 * putThemeConfig or putLanguageConfig therefore changes what later calls return. Each theme number
 * combines a colour family (black, white or rose) with whether rising prices are shown red or
 * green, and switchType moves a value between families without changing that colour.
 */
package com.cyvivio.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.main.user.bean.AppConfigBean;

import java.util.Locale;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.log.LogUtils;
import net.valvarex.webs.WebManager;

public class ThemeUtil {

    /**
     * Language values are stored under "language_config". The numbers 5 and 6 are also theme
     * numbers, but the two kinds of value are kept under separate preference keys.
     */
    public static final int LANGUAGE_SIMPLE = 5;
    public static final int LANGUAGE_TRADITIONAL = 6;
    public static final int LANGUAGE_AUTO = 7;

    /**
     * Theme values are stored under "theme_config". Odd numbers make rising prices red and even
     * numbers green, and the pairs 1/2, 3/4 and 5/6 pick the black, white or rose family.
     */
    public static final int THEME_BLACK_RED = 1;
    public static final int THEME_BLACK_GREEN = 2;

    public static final int THEME_WHITE_RED = 3;
    public static final int THEME_WHITE_GREEN = 4;
    public static final int THEME_ROSE_RED = 5;
    public static final int THEME_ROSE_GREEN = 6;



    /**
     * 设置皮肤主题
     *
     * @param context
     * @param themeConfig
     */
    public static void setThemeType(Context context, int themeConfig) {
        setThemeType(context, themeConfig, false);
    }

    /**
     * 设置皮肤主题，未知的设置值不做处理
     *
     * @param context
     * @param themeConfig
     */
    public static void setThemeType(Context context, int themeConfig, boolean fullscreen) {
        // For any value outside the four black and white cases, including the rose values 5 and 6,
        // theme stays 0 and isSet stays false, so neither the context nor WebManager is touched.
        int theme = 0;
        boolean isSet = false;

        switch(themeConfig) {
            case THEME_BLACK_RED:
                isSet = true;
                theme = fullscreen ? R.style.AppTheme_Black_Red_FullScreen : R.style.AppTheme_Black_Red;
                break;
            case THEME_BLACK_GREEN:
                isSet = true;
                theme = fullscreen ? R.style.AppTheme_Black_Green_FullScreen : R.style.AppTheme_Black_Green;
                break;
            case THEME_WHITE_GREEN:
                isSet = true;
                theme = fullscreen ? R.style.AppTheme_White_Green_FullScreen : R.style.AppTheme_White_Green;
                break;
            case THEME_WHITE_RED:
                isSet = true;
                theme = fullscreen ? R.style.AppTheme_White_Red_FullScreen : R.style.AppTheme_White_Red;
                break;
        }
        if (isSet) {
            // The same style id is also recorded in WebManager, which keeps it in step with the
            // theme just set on the context.
            context.setTheme(theme);
            WebManager.INSTANCE.setAppThemeResId(theme);
        }
    }

    /**
     * 离线缓存窗口主题检测
     *
     * @param context
     */
    public static void setThemeForActivityDialog(Context context) {
        int theme = getThemeConfig(context);
        // Only the two black themes get the dark dialog style; white, rose and unknown values all
        // fall through to the white one.
        if (THEME_BLACK_GREEN == theme || THEME_BLACK_RED == theme) {
            context.setTheme(R.style.AppTheme_Black_OfflineDialog);
        } else {
            context.setTheme(R.style.AppTheme_White_OfflineDialog);
        }
    }



    /**
     * 设置大盘直播主题
     *
     * @param context
     */
    public static void setBigMarketTheme(Context context) {
        context.setTheme(R.style.AppTheme_White_BigMarketLive);
    }

    /**
     * 获取皮肤主题设置
     */
    public static int getThemeConfig(Context context) {
        // Returns THEME_WHITE_RED (3) when nothing has been saved, so every derived query treats a
        // fresh install as white with red rises.
        return PreferencesUtils.getInt(context, "theme_data", "theme_config",
                        THEME_WHITE_RED);
    }

    /**
     * 获取当前主题状态栏字体颜色是否为黑色
     * @param context
     * @return true表示黑色，false表示白色
     */
    public static boolean isStatusDarkFont(Context context){
        int themeConfig = getThemeConfig(context);
        // True only for the two black themes; white, rose and the unset default all give false.
        if(themeConfig == THEME_BLACK_GREEN || themeConfig == THEME_BLACK_RED){
            return true;
        }
        return false;
    }

    /**
     * 主题值转化为String
     *
     * @param context
     * @param theme
     * @return
     */
    public static String getThemeString(Context context, int theme) {
        String themeStr;
        switch (theme) {
            case THEME_BLACK_RED:
            case THEME_BLACK_GREEN:
                themeStr = context.getResources().getString(R.string.set_theme_black);
                break;
            case THEME_WHITE_RED:
            case THEME_WHITE_GREEN:
                themeStr = context.getResources().getString(R.string.set_theme_white);
                break;
            case THEME_ROSE_GREEN:
            case THEME_ROSE_RED:
                themeStr = context.getResources().getString(R.string.set_theme_rose);
                break;
            // Values outside 1 to 6 get the white label, which matches the default that
            // getThemeConfig returns.
            default:
                themeStr = context.getResources().getString(R.string.set_theme_white);
                break;
        }
        return themeStr;
    }

    /**
     * 主题状态的设置值转化为String
     *
     * @param context
     * @param upColor
     * @return
     */
    public static String getUpColorString(Context context, int upColor) {
        String theme;
        switch (upColor) {
            case THEME_WHITE_RED:
            case THEME_BLACK_RED:
            case THEME_ROSE_RED:
                theme = context.getResources().getString(R.string.set_up_red);
                break;
            case THEME_WHITE_GREEN:
            case THEME_BLACK_GREEN:
            case THEME_ROSE_GREEN:
                theme = context.getResources().getString(R.string.set_up_green);
                break;
            // Unknown values read as red, in line with isRedColorUp, which treats anything that is
            // not green as red.
            default:
                theme = context.getResources().getString(R.string.set_up_red);
                break;
        }
        return theme;
    }

    /**
     * 是否是红涨
     *
     * @param context
     * @return
     */
    public static boolean isRedColorUp(Context context) {
        int color = getThemeConfig(context);
        // Tests for the green values rather than the red ones, so any unknown stored number counts
        // as red-up.
        return color != THEME_WHITE_GREEN
                    && color != THEME_BLACK_GREEN
                    && color != THEME_ROSE_GREEN;
    }

    /**
     * 是否是白色主题
     *
     * @param context
     * @return
     */
    public static boolean isWhiteTheme(Context context) {
        int color = getThemeConfig(context);
        return THEME_WHITE_GREEN == color
                    || THEME_WHITE_RED == color;
    }

    /**
     * 是否是黑色主题
     */
    public static boolean isBlackTheme(Context context) {
        int color = getThemeConfig(context);
        // Rose themes return false here and from isWhiteTheme.
        return THEME_BLACK_RED == color
                    || THEME_BLACK_GREEN == color;
    }

    /**
     * 保存皮肤主题设置
     */
    public static void putThemeConfig(Context context, int theme) {
        PreferencesUtils
                .putInt(context, "theme_data", "theme_config", theme);

    }

    /**
     * 设置语言信息
     */
    public static void setLanguageConfig(Context context, int type) {
        // config comes from these resources, is changed and then pushed back with
        // updateConfiguration. A type other than the three known ones leaves the locale as it was
        // but still re-applies the configuration.
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        LogUtils.DEBUG.i("ThemeUtil", "context=" + context
                            + ", type=" + getLanguageString(context, type)
                            + ", locale=" + config.locale.toString());
        if (type == LANGUAGE_SIMPLE) {//简体中文
            config.setLocale(Locale.SIMPLIFIED_CHINESE);
        } else if (type == LANGUAGE_TRADITIONAL) {//台湾中文
            config.setLocale(Locale.TRADITIONAL_CHINESE);
        } else if (type == LANGUAGE_AUTO) {
            // LANGUAGE_AUTO falls back to the JVM default locale.
            config.setLocale(Locale.getDefault());
        }

        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * 根据语言设置值，重新设置语言
     */
    public static void setLanguageConfig(Context context) {
        int language = getLanguageConfig(context);
        // Applied to both the given context and the application context, so strings loaded through
        // either Resources object use the same locale.
        setLanguageConfig(context, language);
        setLanguageConfig(context.getApplicationContext(), language);
    }

    /**
     * 语言设置值与当前真实语言值不相符时，重新设置语言
     *
     * @param context
     */
    public static void fitLanguageConfig(Context context) {
        boolean isTW = isTW(context);
        boolean isLocaleChina = isLocaleChina(context);
        // isTW always returns false, so this reduces to isLocaleChinaTw: the language is reapplied
        // only when the current locale reads as traditional Chinese.
        if ((isTW && isLocaleChina) || (!isTW && isLocaleChinaTw(context))) {
            LogUtils.DEBUG.d("ThemeUtil", "fitLanguageConfig() >>系统语言与App设定不一致，重新设置语言！");
            setLanguageConfig(context);
        }
    }

    public static int getLanguageConfig(Context context) {
        try {
            // Returns LANGUAGE_AUTO when nothing has been saved.
            return PreferencesUtils.getInt(context, "theme_data", "language_config",
                        LANGUAGE_AUTO);
        } catch (Exception e) { //避免强转出错
            return LANGUAGE_AUTO;
        }
    }

    public static String getLanguageString(Context context, int type) {
        String language;
        if (type == LANGUAGE_SIMPLE) {
            language = context.getResources().getString(R.string.set_language_simple);
        } else if (type == LANGUAGE_TRADITIONAL) {
            language = context.getResources().getString(R.string.set_language_traditional);
        } else if (type == LANGUAGE_AUTO) {
            language = context.getResources().getString(R.string.set_language_auto);
        } else {
            // Unknown values get the automatic label.
            language = context.getResources().getString(R.string.set_language_auto);
        }
        return language;
    }

    public static void putLanguageConfig(Context context, int type) {
        PreferencesUtils
                .putInt(context, "theme_data", "language_config", type);
    }

    public static void putFontSizeConfig(Context context, int type) {
        PreferencesUtils
                .putInt(context, "theme_data", "font_size", type);
    }

    public static int getFontSize(Context context) {
        // Returns 2 when no font size has been saved.
        return PreferencesUtils
                .getInt(context, "theme_data", "font_size", 2);
    }

    public static void putAppConfig(Context context, AppConfigBean data) {
        PreferencesUtils.putString(context, "theme_data", "code_login",
                        JsonUtil.beanToJson(data));
    }

    public static AppConfigBean getAppConfig(Context context) {
        String data = PreferencesUtils
                .getString(context, "theme_data", "code_login");
        // Returns null both when nothing is stored and when the stored JSON is the empty object
        // "{}", so callers must handle a null config.
        if (!TextUtils.isEmpty(data) && !"{}".equals(data)) {
            return JsonUtil
                    .jsonToBean(data, AppConfigBean.class);
        }
        return null;
    }

    public static boolean isInitTheme(Context context) {
        // Kept in the separate "sp_data" file and reads true until saveInitTheme stores false.
        return PreferencesUtils.getBoolean(context, "sp_data", "isInitTheme", true);
    }

    public static void saveInitTheme(Context context, boolean isInit) {
        PreferencesUtils.putBoolean(context, "sp_data", "isInitTheme", isInit);
    }

    /**
     * 接口中使用的语言标记：简体传0，繁体传1
     * @param context
     * @return
     */
    public static int getLanguageForRequest(Context context) {
        // getLanguageNameFor returns its last argument, so this parses "0" and returns 0.
        return NumberUtils.toInt(getLanguageNameFor(context, "1", "0"));
    }

    public static String getLanguageForParams(Context context) {
        // For the same reason this returns "zh-Hans".
        return getLanguageNameFor(context, "zh-Hant", "zh-Hans");
    }

    public static String getThemeForHtml(Context context) {
        int theme = getThemeConfig(context);
        // Starts as "light", so values outside the six themes are reported as the light page
        // theme.
        String result = "light";
        switch (theme) {
            case THEME_WHITE_GREEN:
            case THEME_WHITE_RED:
                result = "light";
                break;
            case THEME_BLACK_GREEN:
            case THEME_BLACK_RED:
                result = "dark";
                break;
            case THEME_ROSE_RED:
            case THEME_ROSE_GREEN:
                result = "red";
                break;
        }

        return result;
    }

    public static String getRaiseForHtml(Context context) {
        int theme = getThemeConfig(context);
        // Only the three green values give "green"; everything else, including the unset default,
        // gives "red".
        return (theme == ThemeUtil.THEME_BLACK_GREEN
                    || theme == ThemeUtil.THEME_WHITE_GREEN
                    || theme == ThemeUtil.THEME_ROSE_GREEN) ? "green" : "red";
    }

    public static boolean isLocaleChina(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        try {
            // Example: a locale printed as "zh_CN" becomes "zh_cn" and matches the prefix, and one
            // carrying a script, such as "zh_CN_#Hans", matches on "hans". A null locale throws in
            // toString and lands in the catch, where the identity checks return false.
            String localeStr = locale.toString().toLowerCase();
            return localeStr.startsWith("zh_cn") || localeStr.contains("hans")
                        || locale == Locale.SIMPLIFIED_CHINESE || locale == Locale.CHINA;
        } catch (Exception e) {
            e.printStackTrace();
            return locale == Locale.SIMPLIFIED_CHINESE || locale == Locale.CHINA;
        }
    }

    public static boolean isLocaleChinaTw(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        try {
            String localeStr = locale.toString().toLowerCase();
            // Example: "zh_TW" matches the prefix, and a script form such as "zh_TW_#Hant" matches
            // on "hant".
            return localeStr.startsWith("zh_tw") || localeStr.contains("hant")
                        || locale == Locale.TRADITIONAL_CHINESE;
        } catch (Exception e) {
            e.printStackTrace();
            return locale == Locale.TRADITIONAL_CHINESE;
        }
    }

    public static String getLanguageNameFor(Context context, String valueTW, String valueCN) {
        // Ignores context and valueTW and returns valueCN to every caller.
        return valueCN;
    }

    public static boolean isTW(Context context) {
        // Always returns false.
        return false;
    }

    /**
     * 将主题设置值转换为指定主题系列（0白色、1黑色、2玫瑰）中涨跌颜色相同的主题，
     * 已属于该系列或未知的值原样返回
     */
    public static int switchType(int type, int themeConfig) {
        // Example: switchType(1, THEME_ROSE_GREEN) turns 6 into THEME_BLACK_GREEN (2), while
        // switchType(1, THEME_BLACK_RED) returns 1 unchanged.
        switch (type) {
            case 0:
                if (themeConfig == THEME_BLACK_RED || themeConfig == THEME_ROSE_RED) {
                    return THEME_WHITE_RED;
                }
                if (themeConfig == THEME_BLACK_GREEN || themeConfig == THEME_ROSE_GREEN) {
                    return THEME_WHITE_GREEN;
                }
                return themeConfig;
            case 1:
                if (themeConfig == THEME_WHITE_RED || themeConfig == THEME_ROSE_RED) {
                    return THEME_BLACK_RED;
                }
                if (themeConfig == THEME_WHITE_GREEN || themeConfig == THEME_ROSE_GREEN) {
                    return THEME_BLACK_GREEN;
                }
                return themeConfig;
            case 2:
                if (themeConfig == THEME_BLACK_RED || themeConfig == THEME_WHITE_RED) {
                    return THEME_ROSE_RED;
                }
                if (themeConfig == THEME_BLACK_GREEN || themeConfig == THEME_WHITE_GREEN) {
                    return THEME_ROSE_GREEN;
                }
                return themeConfig;
            default:
                return themeConfig;
        }
    }
}
