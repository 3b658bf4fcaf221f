/*
 * Static Android helpers shared across the app. They read package and process state, run view
 * animations, send local broadcasts, open the browser, dialer and settings screens, compare
 * version strings, and wrap AES calls keyed by a password. The largest part is a device ID lookup
 * that keeps one identifier alive across preferences, the cache directory and external storage. It
 * reads those places in a fixed order, falls back to older file formats, and writes back whatever
 * it finds so that later calls hit the first store. The helpers share no mutable state; only the
 * file-name constants and the log tag are common to them.
 */
package com.cyvivio.common;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.DhInvestmentAdviserApplication;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.IndexManager;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.common.listener.Callback;
import com.cyvivio.util.AppUsePermissionsManager;
import com.cyvivio.util.ServerManager;
import com.fx.plusplus.TechIndexLibHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IRefresh;
import net.valvarex.toolkit.log.LogUtils;

/**
 * APP工具类
 */
public class AppUtil {

    public static DhInvestmentAdviserApplication getApp() {
        return DhInvestmentAdviserApplication.getApp();
    }

    /**
     * 获取应用版本
     *
     * @param context 上下文信息
     * @return 版本字符或空字符
     */
    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            // Flag 0 requests no extra package data, since only versionName is read.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty string, not null, is returned when the app's own package cannot be found,
            // so callers can concatenate or compare without a null check.
            return "";
        }
    }

    /**
     * 判断应用是否在前台运行
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isAppOnForeground(Context context) {
        // 获取Activity的管理者
        boolean isOnForeground = false;
        try {
            // Any exception in the lookup is caught below, and the method then reports false, the
            // same as for a background app.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // 获取程序的包名
            String packageName = context.getPackageName();
            if (activityManager != null) {
                // 获取正在运行的进程
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo taskInfo : appProcesses) {
                    // 判断本应用进程是否处于前台
                    if (packageName.equals(taskInfo.processName) &&
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == taskInfo.importance) {
                        isOnForeground = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("AppUtil", "判断应用是否在前台运行时异常，原因是：" + e.getMessage());
        }

        return isOnForeground;
    }

    public static void startAnimationForView(final View target, float from, float to,
                                      long duration, Animation.AnimationListener animationListener) {
        AlphaAnimation mAnimation = new AlphaAnimation(from, to);
        mAnimation.setDuration(duration);
        mAnimation.setAnimationListener(animationListener);
        // Clearing first stops any animation still running on the view, so the new fade starts
        // from `from` instead of mixing with the old one.
        target.clearAnimation();
        target.startAnimation(mAnimation);
    }

    /**
     * 设置对象的动画效果
     */
    public static void startAnimationByRotating(final View target, int fromDegree, int endDegree, long duration) {
        // The rotation property is animated in degrees; for example 0 to 180 turns the view half a
        // turn over `duration` milliseconds.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(target, "rotation", fromDegree, endDegree);
        mAnimator.setDuration(duration);
        mAnimator.start();
    }

    public static ValueAnimator startAnimationByHeight(final View target, int initHeight,
                                                    final int endHeight, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(initHeight, endHeight);
        animator.setDuration(duration);
        // Each frame writes the interpolated int into the layout params and reassigns them,
        // because changing the field alone does not trigger a new layout.
        animator.addUpdateListener(valueAnimator -> {
            Integer value = (Integer)valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            layoutParams.height = value;
            target.setLayoutParams(layoutParams);
        });
        animator.start();
        // The running animator is returned so the caller can cancel it or attach listeners after
        // it has started.
        return animator;
    }

    public static void startAnimationByWidth(final View target, int initWidth,
                                              final int endWidth, long duration) {
        // This overload delegates with a null listener, which the full version skips.
        startAnimationByWidth(target, initWidth, endWidth, duration, null);
    }

    public static void startAnimationByWidth(final View target, int initWidth,
                                              final int endWidth, long duration, Animator.AnimatorListener listener) {
        // This mirrors the height animation but writes layoutParams.width; the target must already
        // have layout params, or the update callback fails on the first frame.
        ValueAnimator animator = ValueAnimator.ofInt(initWidth, endWidth);
        animator.setDuration(duration);
        animator.addUpdateListener(valueAnimator -> {
            Integer value = (Integer)valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            layoutParams.width = value;
            target.setLayoutParams(layoutParams);
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * 获取用户是否登录
     *
     * @param context 上下文信息
     * @return true: 已登录，false: 未登录
     */
    public static boolean isLogin(@NonNull Context context) {
        return AccountUtil.isLogin(context);
    }

    /**
     * 发送本地广播
     * */
    public static void sendLocalBroadcast(@NonNull Context context, @NonNull String broadcastAction) {
        Intent intent = new Intent(broadcastAction);
        // LocalBroadcastManager delivers only inside this process, so the bare action reaches
        // receivers registered through registerLocalBroadcast and no other app.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.sendBroadcast(intent);
    }

    public static void sendLocalBroadcast(Context context, @NonNull Intent intent) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.sendBroadcast(intent);
    }

    /**
     * 注册本地广播
     * */
    public static void registerLocalBroadcast(Context context, BroadcastReceiver receiver, String ...actions) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // All actions go into a single filter, so one receiver gets every listed action; with no
        // actions it is registered but matches nothing.
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        manager.registerReceiver(receiver, intentFilter);
    }

    /**
     * 反注册本地广播
     * */
    public static void unregisterLocalBroadcast(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // This removes the receiver from every filter it was registered with, whatever actions
        // were given.
        manager.unregisterReceiver(receiver);
    }

    /**
     * 获取用户的设备ID
     *
     * @param context 上下文信息
     * @return 返回UUID
     */
    public static String getUUID(Context context) {
        String commandUuid = "";
        String filePath = "";
        String uuid = "";
        // Both the cache copy and the external copy use this name, built from fixed affixes around
        // values taken from APIConfig.
        String fileMD5 = FILE_PREFIX + APIConfig.getUUIDSuffix() + APIConfig.getOrgCode() + FILE_SUFFIX;
        String UUID = PreferencesUtils.getString(context, "sp_data", "device_uuid", "");
        // Dots become underscores, e.g. "com.example.app" becomes "com_example_app"; every stored
        // ID is valid only if it contains this marker.
        String pkgName = context.getPackageName().replace(".","_");
        //不包含包名的UUID视为无效,重新获取
        if (!UUID.contains(pkgName)) {
            UUID = "";
        }
        if (!TextUtils.isEmpty(UUID)) {
            //内存卡下的文件不存在或为空时,写入一份
            writeUUID2SDCard(context, getSDCardPath(context) + fileMD5, UUID);
            return UUID;
        }
        try {
            filePath = getSDCardPath(context);
            commandUuid = context.getCacheDir().getPath() + File.separator;
            // The lookup order is the cache file, then the external file, then legacy files in
            // both places; the first non-empty result wins.
            uuid = readFileContent(commandUuid + fileMD5, "utf-8");
            if (TextUtils.isEmpty(uuid)) {
                //如果缓存目录下找不到文件,则从内存卡下寻找
                uuid = readFileContent(filePath + fileMD5, "utf-8");
                if (!TextUtils.isEmpty(uuid)) {
                    //内存卡下找到文件,拷贝一次到缓存目录
                    writeFile(commandUuid + fileMD5, uuid);
                }
            }
            if (TextUtils.isEmpty(uuid)) {
                //如果上面两个位置都没找到文件,再找一下老版本的UUID文件
                UUID = getOldUUIDFromFile(commandUuid + FILE_NAME, "utf-8");
                if (TextUtils.isEmpty(UUID)) {
                    UUID = getOldUUIDFromFile(filePath + FILE_NAME, "utf-8");
                }
                //将老的UUID存储方式转换为新的方式
                if (!TextUtils.isEmpty(UUID)) {
                    // A legacy ID is upgraded by appending the package marker, e.g. "abc" becomes
                    // "abc-com_example_app", and it is saved in both new-style locations.
                    uuid = UUID + "-" + pkgName;
                    writeFile(filePath + fileMD5, uuid);
                    writeFile(commandUuid + fileMD5, uuid);
                }
            }

            // File content without the package marker is ignored here, which leaves UUID empty so
            // that the finally block creates a fresh one.
            if (uuid.contains(pkgName)) {
                UUID = uuid;
            }
        } catch (Exception e) {
            Log.e("AppUtil", "从文件中读取uuid失败。", e);
        } finally {
            //仍未取得UUID时,生成新的并写入文件
            if (TextUtils.isEmpty(UUID)) {
                // A new ID has the same shape as an upgraded one, random UUID plus "-" plus the
                // marker, so the check at the top accepts it next time.
                UUID = java.util.UUID.randomUUID().toString() + "-" + pkgName;
                writeFile(commandUuid + fileMD5, UUID);
                writeFile(filePath + fileMD5, UUID);
            }
            PreferencesUtils.putString(context, "sp_data", "device_uuid", UUID);
        }
        return UUID;
    }

    private static String getSDCardPath(Context context) {
        // The method returns "" when removable storage is not mounted or the external cache dir is
        // null; otherwise it returns the external storage root with a trailing separator, ready to
        // be prefixed to a file name.
        return (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) || context.getExternalCacheDir() == null ? "" : Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    private static String getOldUUIDFromFile(String path, String charset) {
        try {
            String UUID;
            StringBuilder builder = FileUtils.readFile(path, charset);
            if (builder == null || TextUtils.isEmpty(builder.toString())) {
                return "";
            }
            UUID = builder.toString();
            // Only content ending in one of two fixed suffixes is accepted, and the text before
            // the last '-' is returned, e.g. "a-b-<suffix>" gives "a-b"; anything else gives "".
            return (UUID.endsWith("dz_fyt_adviser") || UUID.endsWith("dz_gdd_adviser")) ? UUID.substring(0, UUID.lastIndexOf('-')) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 读取文件信息
     * */
    public static String readFileContent(String filePath, String charset) {

        // 读取指定的文件
        try {
            // A missing file (null builder) and a read error both end in "", so callers treat
            // "empty" and "absent" the same way.
            StringBuilder builder = FileUtils.readFile(filePath, charset);
            if (builder != null) {
                return builder.toString();
            }
        } catch (Exception ignored) {}

        return "";
    }

    /**
     * 写入文件信息
     * */
    public static void writeFile(String path, String content){
        try {
            // Only runtime exceptions are swallowed, so a failed write leaves the caller with no
            // signal.
            FileUtils.writeFile(path, content);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * 把UUID写到SD卡下,防止用户卸载和清除缓存数据后UUID的丢失
     */
    private static void writeUUID2SDCard(Context context, String fileMD5, String UUID) {
        try {
            // Both storage permissions must be granted; otherwise nothing is written.
            boolean writeAble = PermissionUtils.hasPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean readAble = PermissionUtils.hasPermission((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writeAble && readAble) {
                File file = new File(fileMD5);
                // An existing non-empty file is never overwritten, so the first ID written there
                // stays in place.
                if (!file.exists() || file.length() == 0) {
                    writeFile(fileMD5, UUID);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void startBrowserActivity(Context context,String url,String packageName) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The installed list is built once and shared with setBrowserIntent, so the shell command
        // runs only once per launch.
        List<String> installed = installedList();
        boolean isInstalled;
        if (TextUtils.isEmpty(packageName)) {
            isInstalled = false;
        } else {
            isInstalled = installed.contains(packageName);
        }
        // A requested package that is not installed is handled as if no package had been given.
        if (isInstalled) {//三方浏览器已安装，则使用安装包名自动调用
            setBrowserIntent(context, browserIntent, installed, packageName);
            LogUtils.DEBUG.d(TAG, "packageName=" + packageName + ", isInstalled=" + true);
        } else {//从已安装的浏览器中选择，都没有则使用默认浏览器
            setBrowserIntent(context, browserIntent, installed, null);
        }

        //添加浏览器意图所需的类别
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        browserIntent.addCategory(Intent.CATEGORY_DEFAULT);

        context.startActivity(browserIntent);
    }

    private static void setBrowserIntent(Context context, Intent browserIntent, List<String> installed,String packageName) {
        String activityClazzName = "";
        // With no package requested, the first installed entry in this fixed order is chosen; with
        // a package requested, only an exact match with one of these six sets a class, and any
        // other package leaves the intent untargeted.
        if ((TextUtils.isEmpty(packageName) && installed.contains("com.android.browser")) || TextUtils.equals(packageName,"com.android.browser")) {
            activityClazzName = "com.android.browser.BrowserActivity";
            browserIntent.setClassName("com.android.browser", activityClazzName);
        } else if ((TextUtils.isEmpty(packageName) && installed.contains("com.tencent.mtt")) || TextUtils.equals(packageName,"com.tencent.mtt")) {
            activityClazzName = "com.tencent.mtt.SplashActivity";
            browserIntent.setClassName("com.tencent.mtt", activityClazzName);
        } else if ((TextUtils.isEmpty(packageName) && installed.contains("com.UCMobile")) || TextUtils.equals(packageName,"com.UCMobile")) {
            activityClazzName = "com.UCMobile.main.UCMobile";
            browserIntent.setClassName("com.UCMobile", activityClazzName);
        } else if ((TextUtils.isEmpty(packageName) && installed.contains("sogou.mobile.explorer")) || TextUtils.equals(packageName,"sogou.mobile.explorer")) {
            activityClazzName = "sogou.mobile.explorer.NoDisplayActivity";
            browserIntent.setClassName("sogou.mobile.explorer", activityClazzName);
        } else if ((TextUtils.isEmpty(packageName) && installed.contains("com.android.chrome")) || TextUtils.equals(packageName,"com.android.chrome")) {
            activityClazzName = "com.google.android.apps.chrome.Main";
            browserIntent.setClassName("com.android.chrome", activityClazzName);
        } else if ((TextUtils.isEmpty(packageName) && installed.contains("org.mozilla.firefox")) || TextUtils.equals(packageName,"org.mozilla.firefox")) {
            activityClazzName = "org.mozilla.firefox.App";
            browserIntent.setClassName("org.mozilla.firefox", activityClazzName);
        }
        //指定某些手机的指定浏览器打开

        String msg = "使用指定浏览器：" + (TextUtils.isEmpty(activityClazzName) ? "默认" : activityClazzName);
        LogUtils.DEBUG.d(TAG, msg);
    }


    /**
     * 打开APP详情页
     */
    public static void openAppDetailSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data must be a "package:<name>" URI for the details screen to open on this app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static TextView createFooterView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(R.string.loading_more);
        // The 10dp padding is converted to pixels and rounded by adding 0.5 before truncating; at
        // density 3.0 this gives 30.5, which becomes 30.
        int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()) + 0.5);
        textView.setPadding(0,padding,0,padding);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return textView;
    }

    public static ViewGroup getRefreshView(Context context, final RefreshAndLoadView swipe
            , final Handler handler, final IRefresh refresh) {
        RefreshAndLoadView refreshLayout;
        if (swipe == null) {
            refreshLayout = new RefreshAndLoadView(context);
            // A new layout is made to fill its parent; a passed-in view keeps its own params and
            // only gets the settings below.
            refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            refreshLayout = swipe;
        }
        refreshLayout.setIsEnableLoading(true);
        refreshLayout.setLoading(false);
        // The spinner color comes from the current theme attribute, so it follows whichever theme
        // the context carries.
        refreshLayout.setColorSchemeColors(BUtils.getColorByAttr(context, R.attr.swipe_refresh_color));
        refreshLayout.setBackgroundColor(UIUtils.getColor(context, android.R.color.white));
        RefreshAndLoadView realSwipe = refreshLayout;
        refreshLayout.setOnRefreshListener(() -> {
            if (refresh != null) {
                refresh.onRefresh(realSwipe);
            }

            if (handler != null) {
                // This is a fallback: with a handler, the spinner is stopped after 15 seconds even
                // if the refresh callback never finishes it.
                handler.postDelayed(realSwipe::finishRefreshing, 15000L);
            }
        });

        return refreshLayout;
    }

    private static final String TAG = "AppUtil";
    private static final String FILE_SUFFIX = ".sys";
    private static final String FILE_PREFIX = "_system_imp_data";
    /**
     * FILE_NAME is the legacy device ID file read by getOldUUIDFromFile; the new-style name adds
     * configuration values between the same prefix and suffix.
     */
    private static final String FILE_NAME = FILE_PREFIX + FILE_SUFFIX;

    /**
     * 判断新旧版本号是否有更新
     *
     * @param old 当前版本号
     * @param ne  服务器版本号
     * @return true 服务器版本更新新
     */
    public static boolean bVerGoUp(String old, String ne) {
        boolean flag = false;
        try {
            // Segments are split on dots and compared as integers, so "1.10" counts as newer than
            // "1.9"; a non-numeric segment throws, which is caught and gives false.
            String[] oldArray = old.split("\\.");
            String[] newArray = ne.split("\\.");
            int oLen = oldArray.length;
            int nLen = newArray.length;
            int result;
            if (oLen > nLen) {
                // When the old version has more segments, only the shared ones are compared, and
                // only a strictly higher new segment gives true; for example "1.2.3" against "1.3"
                // is true.
                result = bVerGoUp(oldArray, newArray, nLen);
                if (result == 1) {
                    // new greater than old
                    flag = true;
                }
            } else {
                result = bVerGoUp(oldArray, newArray, oLen);
                if (result == 0) {
                    // Shared segments are equal here, so a longer new version is newer only if one
                    // of its extra segments is above zero; "1.2" against "1.2.1" is true, but
                    // "1.2" against "1.2.0" is false.
                    for (int i = oLen; i < nLen; i++) {
                        if (Integer.parseInt(newArray[i]) > 0) {
                            flag = true;
                            break;
                        }
                    }
                } else if (result == 1) {
                    flag = true;
                }
            }

        } catch (Exception ignored) {
        }
        return flag;
    }

    @SuppressWarnings("SameParameterValue")
    private static int bVerGoUp(String[] old, String[] ne, int same) {
        // The result stays -1 when nothing is compared; each equal segment sets it to 0, a higher
        // new segment returns 1 at once, and the first unequal segment stops the loop.
        int result = -1; // old greater than new
        for (int i = 0; i < same; i++) {
            if (Integer.parseInt(ne[i]) > Integer.parseInt(old[i])) {
                result = 1; // new greater than old
                break;
            }
            if (Integer.parseInt(ne[i]) != Integer.parseInt(old[i])) {
                break;
            }
            result = 0; // new equals old
        }
        return result;
    }

    public static void callCustomerServiceTel(Activity activity){
        // The number comes from ServerManager at the moment of the call, so a changed server value
        // takes effect without a restart.
        AppUtil.call(activity,102,
                ServerManager.INSTANCE.getCustomerServiceTel());
    }

    public static void call(Activity activity,int requestCode,String phoneNum) {
        // The dialer opens with the number filled in; it needs no permission, so the user can
        // call whether or not CALL_PHONE was granted.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An existing "tel:" prefix, checked without regard to case, is kept as is; anything else
        // gets one added, e.g. "12345" becomes "tel:12345".
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.toLowerCase().startsWith("tel:")) {
            intent.setData(Uri.parse(phoneNum));
        } else {
            intent.setData(Uri.parse("tel:" + phoneNum));
        }
        activity.startActivity(intent);

    }

    /**
     * 判断是否activity滑动到底部
     * */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // The list is at the bottom when the visible extent plus the scroll offset reaches the
        // total range; a null view counts as not at the bottom.
        return recyclerView != null
                && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()>=
                recyclerView.computeVerticalScrollRange());
    }

    public static void showSubscribeDialog(Context context,View anchorView) {
        // Only the context is passed on; the shared permissions window is opened with false as its
        // first argument.
        AppUsePermissionsManager.INSTANCE.showCommonPermissionsWindow(false,context);
    }

    public static synchronized int getAppNameResId(@NonNull Context context,int defaultVal) {
        int nameResId;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // labelRes is the app label's resource id as declared in the manifest; defaultVal is
            // returned only if the package lookup throws.
            nameResId = applicationInfo.labelRes;
            return nameResId;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultVal;
        }
    }

    /**
     * 将指标分类写入到系统中
     * @param context 上下文信息
     * @param group 分类信息
     * @param callback 回调
     */
    public static void writeIndexFile(Activity context, Group group, Callback callback) {
        // A null group returns at once, so neither the version file nor the callback is touched.
        if (group == null) {
            return;
        }
        //更新指标文件的版本
        IndexCacheUtils.writeIndexFileVersion(context);
        //更新指标列表
        IndexManager manager = IndexManager.getManager();
        manager.putGroup(context, group, (code, message) -> {
            // The library is reloaded before the callback runs, so the caller's next step already
            // sees the updated indicator list.
            TechIndexLibHelper.reload();
            if (callback != null) {
                callback.nextStep(code, message);
            }
        });
    }

    /**
     * 创建Uri
     *
     * @param context 上下文信息
     * @param file    File文件信息
     * @return 文件的Uri信息
     */
    public static Uri createUri(Context context, File file) {
        // The ".fileProvider" suffix is passed on to FileUtils; it must match the FileProvider
        // authority declared for this app, or the URI cannot be built.
        return FileUtils.createUri(context, file, ".fileProvider");
    }

    public static boolean isInstalled(String packageName){
        List<String> installedList = installedList();
        // An empty list, which is also what a failed shell command returns, makes every package
        // count as not installed.
        return !installedList.isEmpty() && installedList.contains(packageName);
    }

    public static List<String> installedList(){
        try {
            // This runs the package manager shell command for user 0 and reads its standard output
            // line by line.
            Process p = Runtime.getRuntime().exec("pm list package --user 0");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            List<String> installed = new ArrayList<>();
            while ((line = bufferedReader.readLine()) != null) {
                // Each output line has the form "package:<name>", so dropping the first eight
                // characters leaves only the package name.
                installed.add(line.substring(8));
            }
            return installed;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>(0);
    }

    public static String simpleEncryptAES(String pwd,String content){
        if (TextUtils.isEmpty(pwd)) {
            // An empty password returns the input unchanged, so no encryption happens; decryption
            // follows the same rule, which keeps the two methods symmetric.
            return content;
        }
        if(pwd.length()<16){
            // A password shorter than 16 characters is replaced by its MD5 output from EncryptUtil
            // before it is split.
            pwd = EncryptUtil.encryptByMd5(pwd);
        }
        // The first 16 characters of the password and the remaining characters are passed to
        // EncryptUtil as two separate arguments.
        return EncryptUtil.encryptByAes(content,pwd.substring(0,16),pwd.substring(16));
    }

    public static String simpleDecryptAES(String pwd,String secContent){
        if (TextUtils.isEmpty(pwd)) {
            return secContent;
        }
        if(pwd.length()<16){
            pwd = EncryptUtil.encryptByMd5(pwd);
        }
        // Decryption derives both arguments exactly as simpleEncryptAES does, so the same password
        // must be used on both sides.
        return EncryptUtil.decryptByAes(secContent,pwd.substring(0,16),pwd.substring(16));
    }
}
