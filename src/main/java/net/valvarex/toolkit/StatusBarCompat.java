/*
 * Colours the Android status bar and switches its icons between dark and light across API levels
 * and vendor systems. compat paints the bar with a colour value: from Lollipop it uses
 * setStatusBarColor, and on the 19–21 range it paints the background of the view the activity
 * returns through IRootView. statusBarMode tries a MIUI reflection hook, then a Flyme one, then
 * the Marshmallow system flag, and reports which one succeeded as 1, 2 or 3, or 0 when none did.
 * compatLightMode and compatDarkMode take a colour resource id, resolve it with getColor and then
 * call compat. transparencyBar and fullScreenByHidingStatus change window flags directly.
 */
package net.valvarex.toolkit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.valvarex.toolkit.listener.IRootView;

/**
 * <p>兼容6.0之前的</p>
 * 状态栏相关兼容处理
 */

public final class StatusBarCompat {
    
    /**
     * Marks "no colour given": on Lollipop and above the bar colour is left alone, and on the
     * 19–21 path the default colour is used instead.
     */
    public static final int INVALID_VAL = Integer.MAX_VALUE;
    
    @SuppressWarnings("deprecation")
    private static final int COLOR_DEFAULT = Color.parseColor("");
    
    private static final String TAG = "StatusBarCompat";
    
    /**
     * Looks up the MIUI dark-mode flag through reflection and calls setExtraFlags with value and
     * mask; passing the flag as the value sets it, and passing 0 clears it. On other systems the
     * lookup throws, which is caught and logged, so the method returns false.
     */
    private static boolean MIUISetStatusBarLightMode(Activity activity,
            boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams
                        .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags",
                        Integer.TYPE, Integer.TYPE);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
                
                // 同时调用系统API设置状态栏字体颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkmode) {
                        // setSystemUiVisibility replaces the whole flag set, so any layout flags
                        // set earlier on the decor view, such as those from transparencyBar, are
                        // dropped.
                        activity.getWindow().getDecorView().setSystemUiVisibility(View
                                .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View
                                .SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
                
            } catch (Exception e) {
                Log.e(TAG, "" + e.toString());
            }
        }
        
        return result;
    }
    
    /**
     * Reads a static dark-icon bit and an instance flags field of the window's LayoutParams
     * through reflection, then ORs the bit in or masks it out. setAttributes is needed because
     * changing lp alone does not update the window. Any missing field throws and makes the method
     * return false.
     */
    private static boolean flymeSetStatusBarLightMode(Window window,
            boolean darkmode) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                Log.e(TAG, "" + e.toString());
            }
        }
        
        return result;
    }
    
    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        int t = (int) (red * a + 0.5);
        red = (int) (green * a + 0.5);
        green = (int) (blue * a + 0.5);
        return 0xff << 24 | t << 16 | red << 8 | green;
    }
    
    public static void compat(Activity activity) {
        compat(activity, INVALID_VAL);
    }
    
    /**
     * statusColor here is a colour value, not a resource id. The cast fails when the activity does
     * not implement IRootView, and that failure is caught and only logged.
     */
    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = statusColor;
            if (color != INVALID_VAL) {
                activity.getWindow().setStatusBarColor(color);
            }
        } else if (UIUtils.isAPILevelIn19_21()) {
            try {
                IRootView iRootView = (IRootView) activity;
                View view = iRootView.getRootView();
                if (view != null) {
                    // 没有指定颜色时使用默认颜色
                    if (statusColor == INVALID_VAL) {
                        statusColor = COLOR_DEFAULT;
                    }
                    view.setBackgroundDrawable(
                            new ColorDrawable(statusColor));
                }
            } catch (Throwable e) {
                Log.d(TAG, "该Activity没有实现IRootView接口", e);
            }
        } else {
            Log.d(TAG, "");
        }
    }
    
    /**
     * Whether or not the icon mode change works, a given colour ends up applied once:
     * statusBarMode colours the bar on success, and this method colours it when the mode is 0.
     */
    public static void compatDarkMode(Activity activity, int statusColor) {
        try {
            // 先设置默认状态栏为深色模式
            int mode = statusBarMode(activity, statusColor, false);
            
            // 如果设置状态栏为黑色字体失败，则使用自定義颜色对状态栏上色
            if (mode == 0 && statusColor != INVALID_VAL) {
                compat(activity, getColor(activity, statusColor));
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Returns the mode code from statusBarMode, with 0 when every method failed or an exception
     * escaped.
     */
    public static int compatLightMode(Activity activity, int statusColor) {
        // 如果该手机是"小米"或”魅族“手机，则将状态栏设置为黑色字体模式
        try {
            return statusBarMode(activity, statusColor, true);
        } catch (Exception e) {
        }
        return 0;
    }
    
    /**
     * hide the title bar without status bar's height
     *
     * @param hide     - false shows the title bar, true hides
     */
    public static void fullScreenByHidingStatus(Activity activity, boolean hide) {
        if (hide) {
            WindowManager.LayoutParams attrs = activity.getWindow()
                    .getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow()
                    .getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow()
                    .clearFlags(
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
    
    @SuppressWarnings("deprecation")
    private static int getColor(Activity activity, int statusColor) {
        return activity.getResources().getColor(statusColor);
    }
    
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    
    /**
     * Colours the bar only after the icon mode was set, and maps INVALID_VAL through unchanged,
     * because resolving it as a resource id would throw.
     */
    private static int statusBarMode(Activity activity, int statusColor,
            boolean isLightMode) {
        
        try {
            int mode = statusBarMode(activity, isLightMode);
            
            // 设置状态栏字体模式成功后，再对状态栏上色
            boolean setFailed = mode == 0;
            if (!setFailed) {
                compat(activity, statusColor == INVALID_VAL ? INVALID_VAL : getColor(activity, statusColor));
            }
            return mode;
        } catch (Exception e) {
        }
        
        return 0;
    }
    
    /**
     * The order matters: the vendor hooks are tried before the system flag, and below Marshmallow
     * with neither vendor hook available the result stays 0.
     */
    private static int statusBarMode(Activity activity, boolean isLightMode) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 存在则表示当前的手机是小米手机，采用小米手机的处理方式
            if (MIUISetStatusBarLightMode(activity, isLightMode)) {
                result = 1;
            } else {
                if (flymeSetStatusBarLightMode(activity.getWindow(), isLightMode)) {
                    result = 2;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 6.0及以上使用系统API
                    activity.getWindow().getDecorView().setSystemUiVisibility(isLightMode ?
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
                    result = 3;
                }
            }
        }
        return result;
    }
    
    /**
     * 将状态栏设置为透明。通常考虑与titleBar或toolBar相结合使用的。
     */
    public static void transparencyBar(Activity activity) {
        
        // FLAG_TRANSLUCENT_STATUS is cleared because it would override setStatusBarColor, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the colour to be drawn. The layout
        // flags let content extend under the now transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(0x00000000);//设置透明
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop there is no bar colour API, so the translucent flag is the only way
            // to let content show through.
            Window win = activity.getWindow();
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    
}
