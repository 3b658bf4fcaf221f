/*
 * Resizes an activity's content view as the visible window area changes, so the layout follows the
 * soft keyboard and the navigation bar. assistActivity builds an instance that takes the first
 * child of the activity's content frame and registers a global layout listener on it. On each
 * layout pass the listener compares the visible display frame with the last height it applied.
 * When that has changed, it sets a new height on the child's FrameLayout params and requests
 * layout. The static helpers read the real screen height and the system bar sizes from Android
 * resources, and release stops further resizing.
 */
package net.valvarex.webs.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import net.valvarex.webs.R;
import net.valvarex.webs.WebManager;

public class AndroidBug5497Workaround {
    
    /**
     * Static, so it is shared by all instances; it is 250 until the first instance is built, and
     * each constructor overwrites it with the larger of the status_height dimen and the notch
     * height.
     */
    public static int mTabHeight = 250;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private final View mChildOfContent;
    /**
     * Holds the last usable height plus mTabHeight; it starts at 0, so the first layout pass
     * always resizes.
     */
    private int usableHeightPrevious;
    private Activity activity;
    
    
    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }
    
    private AndroidBug5497Workaround(Activity activity) {
        this.activity = activity;
        // Requires the content frame to have a first child whose layout params are
        // FrameLayout.LayoutParams, or the cast in this constructor fails.
        FrameLayout content = activity.<FrameLayout>findViewById(android.R.id.content);
        mTabHeight = (int) activity.getResources().getDimension(R.dimen.status_height);
        mTabHeight = Math.max(WebManager.INSTANCE.getINotchHeight(), mTabHeight);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this.getOnGlobalLayoutListener());
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }
    
    private ViewTreeObserver.OnGlobalLayoutListener getOnGlobalLayoutListener() {
        return this::possiblyResizeChildOfContent;
    }
    
    private void possiblyResizeChildOfContent() {
        if (activity == null) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        // Subtracting mTabHeight undoes what was added when the value was stored, so this runs
        // only when the usable height differs from the last one handled.
        if (usableHeightNow != usableHeightPrevious - mTabHeight) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            int bottomHeight = getBottomBarHeight(activity);
            int heightDifference = rootViewHeight - usableHeightNow;
            // A difference above a quarter of the screen means the soft keyboard is shown
            if (heightDifference > (rootViewHeight / 4)) {
                // For example, root 2000 and usable 1200 give a difference of 800, which is above
                // 500, so the height becomes 1200 + mTabHeight.
                frameLayoutParams.height = usableHeightNow + mTabHeight;
            } else if (getPhoneH(activity) - usableHeightNow == bottomHeight) {
                frameLayoutParams.height = rootViewHeight - bottomHeight;
            } else {
                frameLayoutParams.height = rootViewHeight;
            }
            // Needed for the new params height to take effect on the next layout pass.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow + mTabHeight;
        }
    }
    
    /**
     * Height of the visible display frame of the content view.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
    
    public void release() {
        // The listener stays registered but returns at the null check from now on.
        this.activity = null;
    }
    
    /**
     * Real screen height minus the status bar height.
     */
    public static int getPhoneH(Context context) {
        int phoneHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        int statusBar = 0;
        // System dimen lookup; if the id does not resolve, statusBar stays 0 and the full real
        // height is returned.
        int statusbarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusbarHeightId > 0) {
            statusBar = context.getResources().getDimensionPixelSize(statusbarHeightId);
        }
        phoneHeight = dm.heightPixels - statusBar;
        return phoneHeight;
    }
    
    /**
     * Navigation bar height, or 0 if the system has no navigation bar config.
     */
    public static int getBottomBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        // The branch depends on whether the config_showNavigationBar resource id resolves, not on
        // the boolean value it holds.
        int tempIndex = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (tempIndex != 0) {
            int temp = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(temp);
        }
        return result;
    }
}
