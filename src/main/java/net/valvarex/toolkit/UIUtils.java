/*
 * Static Android UI helpers: dp/sp/px conversion, theme and resource lookups, color formatting,
 * view sizing and touch-area changes, soft-keyboard handling, and text auto-sizing that shrinks or
 * grows a TextView's font to fit its measured width. Many helpers post their work to the view's
 * message queue, so they run after the pending layout pass, when measured sizes are known; each
 * has a WithoutPost or direct variant that acts at once. Two pieces of static state are shared by
 * all callers: a cached display density, and the public hasNavBar flag, which every keyboard
 * layout listener reads and rewrites. The two cutout queries at the end are instance methods, so
 * they need an instance of the class.
 */
package net.valvarex.toolkit;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;
import net.valvarex.toolkit.log.Utils;

/**
 * description UI工具类
 */
@SuppressWarnings({"unchecked","unused"})
public final class UIUtils {
	// Log tag used by the auto-fit and touch-event helpers.
	private final static String TAG = UIUtils.class.getSimpleName();
	// Display density cached by getDensity; 0 means it has not been read yet, so the first call
	// fills it and later calls return the cached value.
	private static float DENSITY = 0;

	/**
	 * 将以html标签的文本用外部包一层，将生成的字串重新返回。
	 */
	public static String fromHtml(String content, int bgColor, int textColor, int borderColor) {
		// Colors are written as #rrggbb by toStringColor, so any alpha in the int values is
		// dropped.
		String textColorStr = toStringColor(textColor);
		// Wraps the content in a body with inline background and text colors, then a style block
		// that sets the body color, collapses table borders and gives only th cells a 1px border.
		StringBuilder sb = StringBuilderUtils
				.createBuilder("<body  style=\"margin:0;padding:0;background:")
				.append(toStringColor(bgColor))
				.append(";color:")
				.append(textColorStr)
				.append("\"><style>body {color:")
				.append(textColorStr)
				.append("} table {border-collapse: collapse;} th{ border: 1px solid ")
				.append(toStringColor(borderColor))
				.append("; }</style>")
				.append(content)
				.append("</body>");
		return sb.toString();
	}

	/**
	 * 将集合转为字符串，如：[A,B,C] -> A|B|C|
	 */
	public static <T> String toString(List<T> list, String split) {
		// The result is rebuilt from a new builder for each element, and every kept element is
		// followed by the separator, so [A, null, C] with "|" gives "A|C|".
		String sb = "";
		if (list != null && list.size() > 0) {
			for (T t : list) {
				if (t != null) {
					sb = StringBuilderUtils.createBuilder(sb).append(t.toString()).append(split).toString();
				}
			}
		}
		return sb;
	}
	// Registers a listener that reports the soft-keyboard height on each global layout; navHeight
	// is read once here and is not re-read on later layouts.
	public static void addOnGlobalLayoutListener(final View root, final TCallback<Integer> callback){
		final int navHeight = getBottomBarHeight(root.getContext());
		ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				root.getWindowVisibleDisplayFrame(r);
				// The root view's height minus the visible frame's bottom is the height covered at
				// the bottom, by the keyboard and/or the navigation bar.
				int screenHeight = root.getRootView().getHeight();
				int heightDifference = screenHeight - r.bottom;
				// The shared flag turns on when the covered height equals exactly the nav bar
				// height, and off when nothing is covered, so other differences leave it
				// unchanged.
				if (heightDifference == navHeight && !hasNavBar){
					hasNavBar = true;
				} else if (hasNavBar && heightDifference == 0){
					hasNavBar = false;
				}
				// Example: with navHeight 126 and a keyboard of 800 shown above the bar, the
				// difference is 926 and the flag is set, giving 800; with only the bar showing it
				// gives 0.
				int keyboardHeight = heightDifference - (!hasNavBar ? 0 : navHeight);
				if (callback != null) {
					// The callback gets the keyboard height, the visible frame's top and the fixed
					// text "success".
					callback.nextStep(keyboardHeight, r.top, "success");
				}
			}
		};
		root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
		// The listener is kept as the view's tag, replacing any earlier tag, so it can be fetched
		// from the view later to remove it from the ViewTreeObserver.
		root.setTag(listener);
	}
	/**
	 * 当前是否显示导航栏，由布局监听更新
	 */
	public static boolean hasNavBar = true;
	/**将数组转换为List*/
	public static <T> List<T> asList(T... t){
		List<T> list;
		// Null or empty varargs give an empty list; otherwise the elements go into a new
		// ArrayList, which can be resized, unlike the fixed-size list from Arrays.asList.
		if(null == t || t.length < 1){
			list = new ArrayList<T>(0);
		}else{
			list = new ArrayList<T>(t.length);
			list.addAll(Arrays.asList(t));
		}
		return list;
	}
	
	/**自动调整字体拉伸，以适应控件宽度*/
	public static void autoFitTextSize(final TextView tv){
		// Posted so the fit runs after layout, when getMeasuredWidth is set; empty text is
		// skipped. Uses the defaults: shrink only, with a 10sp floor.
		if(tv != null && !TextUtils.isEmpty(tv.getText().toString())){
			tv.post(new Runnable() {
				@Override
				public void run() {
					UIUtils.autoFitTextSizeWithoutPost(tv);
				}
			});
		}
	}
	public static void autoFitTextSize(final TextView tv, final float maxSize){
		// Chains through the three-argument overload, so the text length threshold becomes 6 and
		// the minimum size 10sp.
		autoFitTextSize(tv, maxSize,6);
	}
	/**
	 * @param tv 目标TextView
	 * @param maxSize 最大设置的文本大小
	 * @param minSize 最小设置的文本大小
	 * @param textMinLength 文本最小长度，不超过该长度直接设置为maxSize
	 */
	public static void autoFitTextSize(final TextView tv, final float maxSize, final float minSize, final int textMinLength){
		// Posts a fit with explicit limits; maxSize and minSize are in sp, and the text is grown
		// toward maxSize only when it is longer than textMinLength characters.
		if(tv != null && !TextUtils.isEmpty(tv.getText().toString())){
			tv.post(new Runnable() {
				@Override
				public void run() {
					UIUtils.autoFitTextSizeWithoutPost(tv, maxSize, minSize,textMinLength);
				}
			});
		}
	}
	//最小显示大小默认设置为10
	public static void autoFitTextSize(final TextView tv, final float maxSize, final int textMinLength){
		// Fixes the minimum at 10sp and forwards to the posting four-argument overload.
		autoFitTextSize(tv, maxSize, 10f,textMinLength);
	}
	
	public static void autoFitTextSizeByChecking(TextView tv){
		if(tv != null && !TextUtils.isEmpty(tv.getText().toString())){
			// A positive measured width means layout has already happened, so the fit runs now;
			// otherwise it is posted to run after layout.
			if(tv.getMeasuredWidth() > 0){
				autoFitTextSizeWithoutPost(tv);
			}else{
				autoFitTextSize(tv);
			}
		}
	}
	/**
	 * 自动调整文本框文字大小，使其适应控件宽度
	 */
	public static void autoFitTextSizeWithoutPost(TextView tv){
		// A maxSize of 0 turns off both the initial reset and the grow branch, so the text can
		// only shrink, down to 10sp.
		autoFitTextSizeWithoutPost(tv, 0, 10, 6);
	}

	public static void autoFitTextSizeWithoutPost(TextView tv, float maxSize, float minSize, int textMinLength){
		if(tv == null || TextUtils.isEmpty(tv.getText().toString())){
			return;
		}
		// TextView.setTextSize(float) takes sp; resetting to maxSize first makes each fit start
		// from the same size, not from a size left by an earlier fit.
		if(maxSize > 0f) tv.setTextSize(maxSize);
		Context context = tv.getContext();
		String text = tv.getText().toString();
		int viewWidth = tv.getMeasuredWidth();

		int viewPaddingWidth = tv.getPaddingLeft() + tv.getPaddingRight();
		// From here sizes are in pixels: getTextSize returns px and sizes go down or up in 2px
		// steps, then px2sp converts back before each setTextSize.
		float currentTextSize = tv.getTextSize();
		// Measuring with a copy of the paint means the trial sizes never touch the view's own
		// paint.
		TextPaint textPaintClone = new TextPaint(tv.getPaint());
		textPaintClone.setTextSize(currentTextSize);
		float currentTextLength = textPaintClone.measureText(text);// 文本原始长度
		float minTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minSize, context.getResources().getDisplayMetrics());

		// A zero width (not yet measured) or zero text length skips the fit, so nothing changes.
		if(viewWidth != 0 && currentTextLength != 0f){
			// Shrink when the text plus horizontal padding fills or overflows the view. Example:
			// width 300, padding 20, text 320px at 40px, with width scaling linearly: 38px gives
			// 304, 36px gives 288, 34px gives 272 < 280, so the loop stops at 34px.
			if(currentTextLength + viewPaddingWidth >= viewWidth){
				// 一直循环，逐步调整字体直到满足条件
				while(currentTextLength + viewPaddingWidth >= viewWidth){
					currentTextSize -= 2;
					textPaintClone.setTextSize(currentTextSize);
					currentTextLength = textPaintClone.measureText(text);
					// At or below the minimum the text cannot shrink further: the view is switched
					// to a single line ending in an ellipsis and set to the minimum size.
					if(currentTextSize <= minTextSizePx){
						// 不能完整显示所有字符时，单行显示并在末尾省略
						tv.setSingleLine(true);
						tv.setEllipsize(TextUtils.TruncateAt.END);
						tv.setTextSize(px2sp(context, minTextSizePx));
						break;
					}
				}
				// Continuing the example: 34px is above a 20px minimum (10sp at scaledDensity 2),
				// so px2sp gives (int)(34 / 2 + 0.5) = 17sp.
				if(currentTextSize > minTextSizePx){
					tv.setTextSize(px2sp(context, currentTextSize));// 满足上述条件则设置新字体
				}
			}else if(maxSize > 0f){
				// The grow branch runs only when the text already fits and a maximum was given.
				float maxTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxSize, context.getResources().getDisplayMetrics());
				// Short texts (textMinLength characters or fewer) go straight to the maximum size;
				// longer ones grow step by step.
				if(text.length() > textMinLength){
					// 一直循环，逐步调整字体直到满足条件
					while(currentTextLength + viewPaddingWidth < viewWidth && currentTextSize < maxTextSizePx){
						currentTextSize += 2;
						textPaintClone.setTextSize(currentTextSize);
						currentTextLength = textPaintClone.measureText(text);
					}
					currentTextSize -= 2;
					// The result is never set below the minimum size.
					if(currentTextSize > minTextSizePx){
						tv.setTextSize(px2sp(context, currentTextSize));// 满足上述条件则设置新字体
					}else{
						tv.setTextSize(px2sp(context, minTextSizePx));
					}
				}else{
					tv.setTextSize(px2sp(context, maxTextSizePx));
				}
			}
		}else{
			Log.d(TAG, "不设置缩放字体，跳过");
		}
	}

	/**
	 * 获取视图宽、高比例与设定值的差距<br/>
	 * 返回：first --> 与0.462的差值、 second --> 与9:16的差值
	 * 
	 * @param ctx 上下文信息
	 * @return 视图宽、高比例与设定值的差距
	 */
	public static Pair<Float, Float> calculateWidthHeightRate(Context ctx){
		// Computes width / height in pixels and its distance from two fixed ratios; smaller values
		// mean closer.
		DisplayMetrics d = ctx.getResources().getDisplayMetrics();// 获取屏幕宽高信息
		float def = (d.widthPixels * 1.f) / d.heightPixels;// 获取屏幕宽高比率
		// Example: 1080 x 2340 gives 0.4615, so first is about 0.0005 and second about 0.101.
		float def1 = Math.abs(0.462f - def);
		float def2 = Math.abs(0.5625f - def);
		return new Pair<>(def1, def2);// 这两个数值越小，说明屏幕宽高比率越接近设定值
	}
	/**
	 * 改变目标的高度
	 */
	public static void changeViewHeight(View view,int newHeight){
		// Null view or missing LayoutParams is a silent no-op; setLayoutParams is called again so
		// that a layout request follows the change.
		if(view != null){
			ViewGroup.LayoutParams pLayoutParams = view.getLayoutParams();
			if(pLayoutParams != null){
				pLayoutParams.height = newHeight;
				view.setLayoutParams(pLayoutParams);
			}
		}
	}
	public static void changeViewHeightInPost(View view,int newHeight){
		if (view != null) {
			final View finalView = view;
			final int height = newHeight;
			// Posted so the change applies after the layout pass already queued.
			view.post(new Runnable() {
				@Override
				public void run() {
					changeViewHeight(finalView, height);
				}
			});
		}
		
	}
	/**
	 * 判断设备是否有导航栏，需通过读取property来判定
	 */
	public static boolean checkDeviceHasNavigationBar(Context context){
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		// Starts from the framework's config_showNavigationBar boolean, looked up by name; if that
		// resource is missing the start value stays false.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			// The hidden SystemProperties class is read by reflection; "1" forces false, "0"
			// forces true, and any other value keeps the resource's answer.
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
			// Any reflection failure is only logged, leaving the resource-based result.
			Log.w(TAG,e);
		}
		return hasNavigationBar;
	}
	/**
	 * 关闭键盘
	 * 
	 * @param activity 指定视图对应的Activity对象
	 */
	public static void closeKeyboard(Activity activity){
		// The check is a plain equality on the whole softInputMode value, so only a mode equal to
		// SOFT_INPUT_STATE_HIDDEN alone skips the hide.
		if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			//如果软键盘已经关闭，则不执行
			if (activity.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
        }
	}

	/**
	 * 颜色值转换，格式为：R G B -> #ffffff
	 * 
	 * @param rgbValue RGB数值
	 * @return #ffffff
	 */
	public static String colorParseToHex(String rgbValue){
		try{
			// Expects three decimal numbers split by single spaces, such as "255 0 16", which
			// gives "#FF0010" in upper case.
			String[] values = rgbValue.split(" ");
			return String.format("#%02X%02X%02X", Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]));
		}catch(Exception e){
			// Bad input (missing parts, non-numbers) is logged and an empty string is returned.
			LogUtils.DEBUG.e(e.getMessage());
		}
		return "";
	}
	/**
	 * 复制内容到粘贴板
	 */
	public static void copy2Clipboard(Context context, String content){
		// A missing clipboard service is a silent no-op; the clip carries the fixed label "Label".
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if(cmb != null){
			// 创建一个新的文本clip对象
			ClipData clipData = ClipData.newPlainText("Label", content);
			// 把clip对象放在剪贴板中
			cmb.setPrimaryClip(clipData);
		}
	}
	public static Uri createUri(Context context, File file,String authority){
		return FileUtils.createUri(context, file,authority);
	}

	/**
	 * 删除NotificationChannel
	 * 
	 * @param context 应用上下文
	 * @param channelID ChanelID
	 */
	public static void deleteNotificationChannel(Context context, int channelID) {
		try {
			// The channel id is the package name followed by the number, so 3 in a package named
			// a.b gives "a.b3"; -1 is skipped, and so is anything below API 26.
			if (channelID != -1 && isAPILevelUp26()) {
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.deleteNotificationChannel(context.getPackageName() + channelID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int dp2px(Context context, int dipValue) {
		return dp2px(context, (float) dipValue);
	}

	public static int dp2px(Context context, float dipValue) {
		if (context == null) {
			// With no context the value is returned unconverted, only truncated.
			return (int) dipValue;
		}
		// applyDimension multiplies by density; adding 0.5 before the cast rounds, so 10dp at
		// density 2.75 gives 27.5 and then 28.
		final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
		return (int) (scale + 0.5);
	}
	
	/**
	 * 扩大View的触摸和点击响应范围,最大不超过其父View范围
	 * 
	 * @param view 需要扩大的视图
	 * @param left 向左扩大响应范围
	 * @param top 向上扩大响应范围
	 * @param right 向右扩大响应范围
	 * @param bottom 向下扩大响应范围
	 */
	public static void expandViewTouchDelegate(final View view, final int left, final int top, final int right, final int bottom) {
		if(view == null || view.getParent() == null) return;
		((View) view.getParent()).post(new Runnable() {
			@Override
			public void run() {
				Rect bounds = new Rect();
				view.setEnabled(true);
				view.getHitRect(bounds);

				// Each side is widened by its own amount, so left 10 turns a hit rect starting at
				// x = 50 into one starting at x = 40.
				bounds.top -= top;
				bounds.bottom += bottom;
				bounds.left -= left;
				bounds.right += right;

				// A parent holds one TouchDelegate, so this replaces any delegate set for another
				// child; touches that never reach the parent cannot reach the delegate either.
				TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
				if (View.class.isInstance(view.getParent())) {
					((View) view.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});
	}
	
	public static <T> int find(List<T> list, T t) {
		// Null or empty list or null item gives -1; otherwise indexOf matches by equals and
		// returns the first index.
		if (!(list == null || list.isEmpty() || t == null)) {
			return list.indexOf(t);
		}
		return -1;
	}

	/**
	 * 递归向上查找指定ID的父控件
	 * 
	 * @param view 目标视图
	 * @param parentId 查找ID
	 * @return 查到的父视图，否则返回NULL
	 */
	public static View findParentView(View view, int parentId) {
		// Only ancestors are searched, not the view itself; the walk stops with null at the first
		// parent that is not a ViewGroup.
		ViewParent parent = view.getParent();

		if (parent == null) {
			return null;
		}
		if (!(parent instanceof ViewGroup)) {
			return null;
		}
		ViewGroup viewGroup = (ViewGroup) parent;
		if (viewGroup.getId() == parentId)
			return viewGroup;

		return findParentView(viewGroup, parentId);
	}

	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(String source) {
		// Uses the deprecated one-argument Html.fromHtml, so HTML is parsed with the legacy flags.
		return Html.fromHtml(source);
	}

	/**
	 * 根据数值正负选择颜色，数值非法时返回默认颜色
	 * 
	 * @param context 上下文
	 * @param value 判断的数值
	 * @param positiveAttr 正数对应的颜色属性
	 * @param negativeAttr 非正数对应的颜色属性
	 * @param illegalColor 数值非法时的颜色
	 * @return 目标颜色值
	 */
	public static int getColor(Context context, double value, int positiveAttr, int negativeAttr, int illegalColor) {
		// Both theme colors are resolved before the value check, with DKGRAY for any attribute
		// that is missing.
		int[] colors = getColorsByAttr(context, new int[] { positiveAttr, negativeAttr });
		if (NumberUtils.illegalValue(value)) {
			return illegalColor;
		}
		// ArithmeticUtil.isPositive picks the first color; every other legal value, zero included,
		// gets the second.
		return ArithmeticUtil.isPositive(value) ? colors[0] : colors[1];
	}

	/**
	 * 根据数值正负选择颜色
	 * 
	 * @param context 上下文
	 * @param value 判断的数值
	 * @param colors 依次为正数、非正数、数值非法时的颜色，长度至少为3
	 * @return 目标颜色值
	 */
	public static int getColor(Context context, double value, int[] colors) {
		if (colors == null || colors.length < 3) {
			// Index 2 is read for illegal values, so fewer than three colors is rejected up front.
			throw new IllegalArgumentException("colors.length must >= 3");
		}
		if (NumberUtils.illegalValue(value)) {
			return colors[2];
		}
		return ArithmeticUtil.isPositive(value) ? colors[0] : colors[1];
	}

	/**
	 * 根据资源ID获取指定控件相关颜色值
	 * 
	 * @param context 指定视图对应的Activity对象
	 * @param color 颜色资源ID
	 * @return 目标颜色值
	 */
	public static int getColor(Context context, int color) {
		if (context == null) {
			// A null context yields opaque black.
			return 0xFF000000;
		}
		return context.getResources().getColor(color);
	}

	/**
	 * 根据透明值和颜色获取最终颜色值
	 * 
	 * @param alpha 透明度，取值只能是[0,1]
	 * @param originColor 原始颜色
	 * @return 透明后的颜色值
	 */
	public static int getColorWithAlpha(float alpha, int originColor) {
		// Alpha is clamped to [0, 255]; 0.5 gives (int)127.5 = 127, so 0x7F is put in the top byte
		// and the source alpha is dropped.
		int alpha_int = Math.min(255, Math.max(0, (int) (alpha * 255)));
		return (alpha_int << 24) + (originColor & 0x00FFFFFF);
	}

	public static ColorStateList getColorStateList(Context context, int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// From API 23 the theme is passed so themed color states resolve; earlier platforms
			// use the themeless overload.
			return context.getResources().getColorStateList(id, context.getTheme());
		} else {
			return context.getResources().getColorStateList(id);
		}
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		if (context == null) {
			// Null context falls back to the system display metrics, which do not include
			// app-level overrides.
			return Resources.getSystem().getDisplayMetrics();
		} else {
			return context.getResources().getDisplayMetrics();
		}
	}

	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(Context context, int drawable) {
		if (context == null) {
			return null;
		}
		// Uses the deprecated themeless getDrawable; a null context returns null.
		return context.getResources().getDrawable(drawable);
	}

	public static String getKey(int row, String viewContent) {
		// Builds "content|row", so row 2 of "abc" gives "abc|2".
		return viewContent + "|" + row;
	}

	/**
	 * 获取导航栏高度，设备没有导航栏时返回0
	 * 
	 * @return 导航栏高度
	 */
	public static int getNavigationBarHeight(Context context) {
		int result = 0;
		Resources rs = context.getResources();
		// Nonzero only when the framework dimen exists and checkDeviceHasNavigationBar, including
		// its property override, reports a bar.
		int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
		if (id > 0 && checkDeviceHasNavigationBar(context)) {
			result = rs.getDimensionPixelSize(id);
		}
		return result;
	}
	public static int getBottomBarHeight(Context context) {
		int result = 0;
		Resources rs = context.getResources();
		// Unlike getNavigationBarHeight, this checks only that the config resource exists, not its
		// value or the property override, and then returns the framework bar height.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id != 0) {
			id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
			result = rs.getDimensionPixelSize(id);
		}
		return result;
	}
	/**
	 * 取得Paint高度(不包括leading)<br/>
	 * 单位：像素
	 */
	public static float getPaintHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so bottom minus ascent is the full glyph span; ascent -30 and bottom
		// 8 give 38px.
		return (fm.bottom - fm.ascent);
	}

	/**
	 * 取得文字对应的矩形信息 <br/>
	 * 单位：像素
	 */
	public static Rect getPaintRect(Paint paint, String text) {
		Rect bounds = new Rect();
		// Bounds are the tight box of the drawn glyphs relative to the baseline, so top is usually
		// negative.
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}

	public static int getResourceIdByAttr(Context context, final int attr) {
		final int[] attrs = new int[] { attr };
		TypedArray typedArray = context.obtainStyledAttributes(attrs);
		// An attribute that is missing or not a reference gives 0.
		int resId = typedArray.getResourceId(0, 0);
		// 默认情况下为0
		typedArray.recycle();
		return resId;
	}

	/**
	 * 获取属性对应的资源ID <br/>
	 * 注：该方法如果发生异常，会返回一个数组长度为0的结果集，而不是抛出异常
	 * 
	 * @param context 上下文
	 * @param resources 属性集合
	 * @return 资源ID的数组
	 */
	public static int[] getResourceIds(Context context, int[] resources) {
		try {
			// Resolves the attributes against the current theme; each one that fails gives -1, and
			// an exception gives an empty array.
			TypedArray ar = context.obtainStyledAttributes(resources);
			int len = ar.length();
			int[] resourceIds = new int[len];
			for (int i = 0; i < len; i++) {
				resourceIds[i] = ar.getResourceId(i, -1);
			}
			ar.recycle();
			return resourceIds;
		} catch (Exception e) {
		}
		return new int[] {};
	}

	/**
	 * 根据数组资源id获取资源ID集合
	 * 
	 * @param resources 资源对应信息
	 * @param id 资源ID
	 * @return 对应的ID
	 */
	public static int[] getResourceIds(Resources resources, int id) {
		try {
			// Reads an array resource (such as a typed array of drawables) in order; items that
			// are not references become -1.
			TypedArray array = resources.obtainTypedArray(id);
			int[] picIds = new int[array.length()];
			for (int i = 0; i < picIds.length; i++) {
				picIds[i] = array.getResourceId(i, -1);
			}
			array.recycle();
			return picIds;
		} catch (Exception e) {
		}
		return new int[] {};
	}
	public static String getRootPath() {
		return Utils.getRootPath();
	}

	/**
	 * 屏幕区域，一般用于布局定位
	 */
	public static Rect getScreenRect(Context context) {
		// The rectangle starts at 0,0 and spans the display metrics' width and height in pixels.
		DisplayMetrics metrics = UIUtils.getDisplayMetrics(context);
		return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
	}
	public static Drawable[] getDrawablesByAttr(Context context, int[] attrs){
		// A null attrs array gives null; otherwise each entry is the theme's drawable, or null
		// where the attribute is not defined.
		if (attrs == null) {
			return null;
		}
		TypedArray ar = context.obtainStyledAttributes(attrs);
		int len = attrs.length;
		Drawable[] drawables = new Drawable[len];
		for (int i = 0; i < len; i++) {
			drawables[i] = ar.getDrawable(i);
		}
		ar.recycle();
		return drawables;
	}
	public static Drawable getDrawableByAttr(Context context,int attr){
		Drawable[] drawables = getDrawablesByAttr(context,new int[]{attr});
		// The one-element lookup always returns an array of length 1 for a non-null attrs, so
		// index 0 holds the result.
		if (drawables != null && drawables.length > 0) {
			return drawables[0];
		}
		return null;
	}
	public static int[] getColorsByAttr(Context context, int[] attrs) {
		// With no context every attribute maps to DKGRAY, and a null or empty attrs array still
		// gives one DKGRAY entry.
		if (context == null){
			if (attrs == null || attrs.length == 0) {
				return new int[] { Color.DKGRAY };
			}
			int[] colors = new int[attrs.length];
			for (int i = 0; i < attrs.length; i++) {
				colors[i] = Color.DKGRAY;
			}
			return colors;
		}
		TypedArray ta = context.obtainStyledAttributes(attrs);
		int[] colors = new int[attrs.length];
		for (int i = 0; i < attrs.length; i++) {
			// Missing theme colors also default to DKGRAY, so callers never get a transparent 0
			// for a missing attribute.
			colors[i] = ta.getColor(i, Color.DKGRAY);
		}
		ta.recycle();
		return colors;
	}
	public static int getColorByAttr(Context context, int attr) {
		// Safe to index 0: both branches return at least one element for a one-element request.
		return getColorsByAttr(context, new int[] { attr })[0];
	}


	/**
	 * 获取指定资源ID对应的字串<br/>
	 * 
	 * @param context Activity 对象
	 * @param resourceId 目标资源ID
	 * @return 指定的字串
	 */
	public static String getString(Context context, int resourceId){
		if(context == null) {
			// A null context gives null rather than throwing.
			return null;
		}
		return context.getResources().getString(resourceId);
	}

	/**
	 * 根据字串数组对应的id获取指定的字串数组
	 * 
	 * @param resources 资源对应信息
	 * @param stringId 字串数组对应ID
	 * @return 对应的字串集合
	 */
	public static String[] getStringArray(Resources resources, int stringId) {
		try {
			// Reads a string array via obtainTypedArray, so items that are not strings come back
			// null; any exception gives an empty array.
			TypedArray array = resources.obtainTypedArray(stringId);
			String[] titles = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				titles[i] = array.getString(i);
			}
			array.recycle();
			return titles;
		} catch (Exception e) {
		}
		return new String[] {};
	}
	public static String[] getStrings(Context context, int[] ids) {
		String[] strs = null;
		if (context != null && ids != null) {
			strs = new String[ids.length];
			for (int i = 0; i < ids.length; i++) {
				// An id of 0 maps to an empty string; a null context or ids gives null, not an
				// empty array.
				strs[i] = (ids[i] == 0 ? "" : context.getResources().getString(ids[i]));
			}
		}
		return strs;
	}
	/**
	 * 获取异常信息
	 * 
	 * @return 异常信息描述
	 */
	public static String getThrowableMessage(Throwable e) {
		return StringUtils.getThrowableMessage(e);
	}
	public static float getDensity(Context context){
		// Only the first call reads the display, and it casts the context to Activity, so that
		// first call must pass an Activity; later calls ignore the context.
		if(DENSITY == 0){
			DisplayMetrics metrics = new DisplayMetrics();
			Activity activity = (Activity)context;
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			DENSITY = metrics.density;
		}
		return DENSITY;
	}
	public static float getDimen(Context context,int id){
		// Returns pixels scaled from the dimen resource, or 0 when there is no context.
		return context == null ? 0 : context.getResources().getDimension(id);
	}
	/**
	 * <p>隐藏软键盘</p>
	 */
	public static void hideSoftKeyboard(Activity activity){
		// peekDecorView does not force the decor view to be created; with no decor or no window
		// token nothing is hidden.
		View v = activity.getWindow().peekDecorView();
		if(null != v){
			if(null != v.getWindowToken()){
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if(null != imm){
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
	}

	/**
	 * 是否处于锁屏的受限输入模式
	 * 
	 * @return true：是，false：否
	 */
	public static boolean inKeyguardRestrictedInputMode(Context context){
		KeyguardManager mKeyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
		// A missing service counts as not restricted.
		return mKeyguardManager != null && mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * 初始化无暗背景的PopupWindow
	 * 
	 * @param mActivity Activity对象
	 * @param view 指定视图信息
	 * @return 设置为无暗背景的PopupWindow
	 */
	public static PopupWindow initPopupWindowNoDim(final Activity mActivity, final View view, final boolean outsideTouchable, final PopupWindow.OnDismissListener dismissListener){
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the empty BitmapDrawable gives
		// the popup a non-null background and draws nothing, so no dim or backdrop appears.
		final PopupWindow popupWindow = new PopupWindow(view, -1, -2);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(outsideTouchable);
		// The wrapper calls dismiss again and then forwards to the caller's listener, which may be
		// null.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
		return popupWindow;
	}

	public static PopupWindow initPopupWindowNoDim(final Activity mActivity, final View view, final boolean focusable, final boolean outsideTouchable, final PopupWindow.OnDismissListener dismissListener){
		final PopupWindow popupWindow = new PopupWindow(view, -1, -2);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Same as the overload above, except focus is set by the caller instead of always true.
		popupWindow.setFocusable(focusable);
		popupWindow.setOutsideTouchable(outsideTouchable);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
		return popupWindow;
	}

	/**
	 * 当前版本 >= Android 4.4(API 19)
	 * 
	 * @return true:是，false：否
	 */
	public static boolean isAPILevelUp19(){
		// The API-level checks compare Build.VERSION.SDK_INT against the named version codes.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/**
	 * 当前版本 >= Android 5.0(API 21)
	 * 
	 * @return true:是，false：否
	 */
	public static boolean isAPILevelUp21(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * 当前版本 >= Android 6(API 23)
	 * 
	 * @return true:是，false：否
	 */
	public static boolean isAPILevelUp23(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * 当前版本 >= Android 7.0(API 24)
	 * 
	 * @return true:是，false：否
	 */
	public static boolean isAPILevelUp24(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	/**
	 * 当前版本 >= Android 7.1(API 25)
	 * 
	 * @return true:是，false：否
	 */
	public static boolean isAPILevelUp25(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
	}
	
	/**
	 * 当前版本 >= Android 8.0(API 26)
	 * 
	 * @return true:是，false：否
	 */
	public static boolean isAPILevelUp26(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	/**
	 * 当前版本 >= Android 11(API 30)
	 * 
	 * @return true:是，false：否
	 */
	public static boolean isAPILevelUp30(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
	}

	/**
	 * 当前版本在 API 19(含) 与 API 21(不含) 之间
	 * 
	 * @return true:是，false：否
	 */
	public static boolean isAPILevelIn19_21(){
		// True only on API 19 and 20.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * 应用是否运行在前台
	 * 
	 * @param context 应用上下文信息
	 * @return 是否运行在前台，true：是，false：否
	 */
	public static boolean isAppOnForeground(Context context){
		try{
			ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			String packageName = context.getPackageName();
			// A null service or process list throws here and is caught below, so the result is
			// false.
			Objects.requireNonNull(activityManager);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			Objects.requireNonNull(appProcesses);
			for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses){
				// Foreground means a process named exactly like the package with
				// IMPORTANCE_FOREGROUND; other processes of the app are not matched.
				if(packageName.equals(appProcess.processName)
						&& ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == appProcess.importance){
					return true;
				}
			}
		}catch(Exception e){
			LogUtils.DEBUG.e("UIUtils","判断应用是否在前台运行时异常，原因是：",e);
		}
		return false;
	}

	public static boolean isLengthOverFlow(TextView tv){
		String text = tv.getText().toString();
		int viewWidth = tv.getMeasuredWidth();
		int leftPadding = tv.getPaddingLeft();
		int rightPadding = tv.getPaddingRight();
		Paint paint = tv.getPaint();
		// Measured with the view's own paint; before layout the measured width is 0, so any text
		// with a positive width counts as overflowing.
		float length = paint.measureText(text);// 文本原始长度

		return (leftPadding + rightPadding + length) > viewWidth;
	}
	/**
	 * 判断网络是否联通<br/>
	 * 注：任一网络处于已连接状态即返回true
	 * 
	 * @param context 应用上下文信息
	 * @return 是否联通
	 */
	public static boolean isNetworkAvailable(Context context){
		boolean isAvailable = false;
		ConnectivityManager conManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if(conManager != null){
			// 知道网络连接是否可用
			NetworkInfo[] networkInfos = conManager.getAllNetworkInfo();
			if(networkInfos != null && networkInfos.length > 0){
				for(int i = 0; i < networkInfos.length; i++){
					Log.d("网络管理", String.format("网络状态[%s]，类型[%s]", networkInfos[i].getState().toString(), networkInfos[i].getTypeName()));
					if(networkInfos[i].getState() == NetworkInfo.State.CONNECTED){
						isAvailable = true;
						break;
					}
				}
			}
		}
		return isAvailable;
	}

	/**
	 * 是否滑动到了最底部
	 * 
	 * @param recyclerView 指定的RecyclerView
	 * @return true:滑动到最底部，false：未滑动到最底部
	 */
	public static boolean isSlideToBottom(RecyclerView recyclerView){
		if(recyclerView != null){
			// Bottom is reached when the visible extent plus the scroll offset covers the whole
			// range, e.g. 800 + 1200 >= 2000.
			if(recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()){
				return true;
			}
		}
		return false;
	}
	public static void keepButtonDoNotOverride(final View root, final View subView){
		// The listener is never removed, so it runs on every layout of the root for as long as the
		// view tree lives.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				root.getWindowVisibleDisplayFrame(r);
				int screenHeight = root.getRootView().getHeight();
				int heightDifference = screenHeight - r.bottom;
				// A covered height over 200px is taken as the keyboard being up; anything smaller
				// scrolls the root back to 0.
				if (heightDifference > 200) {
					// Example: covered 900, root 1800, subView 1200, no nav bar: 900 - 600 = 300,
					// so the root scrolls up 300px, just enough for the bottom of a subView that
					// reaches the root's bottom to clear the keyboard.
					int pHeight = heightDifference - (root.getHeight() - subView.getHeight())
							- UIUtils.getNavigationBarHeight(root.getContext());
					if (pHeight > 0) {
						root.scrollTo(0, pHeight);
					}
				} else {
					root.scrollTo(0, 0);

				}

			}
		});
	}

	/**
	 * 移动list中fromIndex位置的元素到toIndex位置
	 * 
	 * @param fromIndex 定位索引
	 * @param toIndex 移动的目标索引
	 * @return 移动成功之后的list
	 */
	public static <T> List<T> move(List<T> list, int fromIndex, int toIndex) {
		try {
			// The insert index counts in the list after removal: [A,B,C,D] moving 1 to 3 removes
			// B, leaving [A,C,D], then gives [A,C,D,B]. Bad indices throw, the exception is
			// swallowed, and the list is returned as it stands.
			list.add(toIndex, list.remove(fromIndex));
		} catch (Exception e) {}
		return list;
	}

	public static float normalizeDegree(float degree) {
		// Java's % keeps the sign, so -30 becomes -30 and then 330, while 725 becomes 5.
		degree = degree % 360;
		if (degree < 0) {
			degree += 360;
		}
		return degree;
	}
	
	public static int px2dp(Context context, int pxValue) {
		return px2dp(context, (float) pxValue);
	}

	public static int px2dp(Context context, float pxValue) {
		if (context == null) return (int) pxValue;
		// Divides by density and rounds: 100px at density 3 gives (int)(33.33 + 0.5) = 33.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int px2sp(Context context, int pxValue) {
		return px2sp(context, (float) pxValue);
	}

	public static int px2sp(Context context, float pxValue) {
		if (context == null) return (int) pxValue;
		// Uses scaledDensity, so the user's font scale is included: 42px at 3.0 gives 14.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 将指定视图从其父视图中移除
	 * 
	 * @param view 需要移除的视图
	 */
	public static void removeParent(View view) {
		if (view == null) {
			return;
		}
		ViewParent parent = view.getParent();
		// Only a ViewGroup parent can remove the child; null or other parents are left alone.
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
	}

	/**
	 * 设置当前视图的所有上层布局均不拦截触摸事件。
	 * 
	 * @param view 当前视图
	 */
	public static void requestDisallowInterceptTouchEventAllViewParent(View view){
		try{
			ViewParent viewParent = view.getParent();
			// Every ancestor up to the root gets the disallow request, each on its own, not only
			// the direct parent.
			do{
				if(viewParent == null) break;
				viewParent.requestDisallowInterceptTouchEvent(true);
				viewParent = viewParent.getParent();
			}while(viewParent != null);
		}catch(Exception e){
			e.printStackTrace();
			Log.i(TAG, "设置当前视图所有上层布局均不拦截触摸事件。");
		}
	}

	/**
	 * 请求目标视图在适当的情况下获取焦点
	 * 
	 * @param view 需要获取焦点的视图
	 */
	public static void requestFocus(View view){
		// In touch mode a plain requestFocus does not focus views that are only focusable outside
		// touch mode, so requestFocusFromTouch is used there.
		if(view.isInTouchMode()){
			view.requestFocusFromTouch();
		}else{
			view.requestFocus();
		}
	}
	
	/**
	 * 还原View Touch事件委托
	 * 
	 * @param view 目标视图
	 */
	public static void restoreViewTouchDelegate(final View view){
		if(view == null || view.getParent() == null) return;
		((View) view.getParent()).post(new Runnable() {
			@Override
			public void run() {
				Rect bounds = new Rect();
				// An empty rect matches no touch, so the replacing delegate passes nothing to the
				// view.
				bounds.setEmpty();
				TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
				if(View.class.isInstance(view.getParent())){
					((View)view.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});
	}

	public static void scaleImage(final Activity activity, final View view, final int imageRes){
		final int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		// A resource that cannot be decoded returns early with no change.
		Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), imageRes);
		if(bm == null){
			return;
		}
		// Scales to screen width keeping the aspect ratio: a 720 x 1280 image on a 1080px screen
		// becomes 1080 x 1920.
		int height = Math.round(screenWidth * bm.getHeight() * 1.f / bm.getWidth());
		final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, screenWidth, height, false);
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The pre-draw listener removes itself on its first pass, so the background is set
				// only once. This check skips the pass if the source bitmap is already recycled.
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				if(scaledBitmap.isRecycled()) return true;
				try{
					int viewHeight = view.getMeasuredHeight();
					// Crops equal bands from top and bottom to the view's height: a 1500px view
					// gives cut 210 and keeps rows 210 to 1710; a view taller than the bitmap
					// gives a negative cut, createBitmap throws, and the uncropped bitmap is used.
					int cutHeight = (scaledBitmap.getHeight() - viewHeight) / 2;
					Bitmap bmp = Bitmap.createBitmap(scaledBitmap, 0, cutHeight, scaledBitmap.getWidth(), scaledBitmap.getHeight() - cutHeight * 2);
					// createBitmap can hand back the source itself when the region is the whole
					// bitmap, so the source is recycled only when a new bitmap was made.
					if (!bmp.equals(scaledBitmap)) {
						scaledBitmap.recycle();
						System.gc();
					}
					BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),bmp);
					view.setBackground(drawable);
				}catch(Exception e){
					view.setBackground(new BitmapDrawable(activity.getResources(), scaledBitmap));
				}
				return true;
			}
		});
	}

	/**
	 * 截屏
	 * 
	 * @param activity 指定屏幕的Activity
	 * @return 指定Activity的屏幕截图
	 */
	public static Bitmap screenShots(Activity activity){
		View view = activity.getWindow().getDecorView();
		// The cached bitmap is copied before the cache is destroyed, so the returned bitmap does
		// not depend on the view's cache.
		view.buildDrawingCache(); // 允许当前窗口保存缓存信息
		view.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(false);
		return bmp;
	}

	/**
	 * 设置指定Handler不可再用 <br/>
	 * 注：通过反射替换Handler所在Looper的消息队列
	 * 
	 * @param msgHandler Handler对象
	 */
	public static void sendCancelConvertMsg(Handler msgHandler) {
		try {
			// Replaces the looper's private mQueue field by reflection with a freshly built
			// MessageQueue, so the handler's looper points at a new, empty queue.
			Field messageQueue = Looper.class.getDeclaredField("mQueue");
			messageQueue.setAccessible(true);
			Class<?> clazzMessageQ = Class.forName("android.os.MessageQueue");
			Constructor<?>[] messageQueueConsts = clazzMessageQ.getDeclaredConstructors();

			for (Constructor<?> constructor : messageQueueConsts) {
				constructor.setAccessible(true);
				Class<?>[] paraClasses = constructor.getParameterTypes();
				for (Class<?> class1 : paraClasses) {
					// Each declared constructor that takes a boolean is called with true and its
					// queue written into the field, so the last match wins; any failure is only
					// printed.
					if (class1.getName().equalsIgnoreCase("boolean")) {
						Object msgQueue = constructor.newInstance(true);
						messageQueue.set(msgHandler.getLooper(), msgQueue);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置ProgressBar的动画<br/>
	 * 
	 * @param context 指定环境
	 * @param pb 指定视图
	 * @param progressId 动画Drawable资源ID
	 */
	@SuppressWarnings("deprecation")
	public static void setProgressBarAnimation(Context context, ProgressBar pb, int progressId){
		// A null context or bar, or an id that is not positive, skips the change.
		if(context == null || pb == null || progressId <= 0){
			return;
		}
		Drawable drawable = context.getResources().getDrawable(progressId);
		Rect rect = pb.getIndeterminateDrawable().getBounds();
		// The new drawable takes the current indeterminate drawable's bounds, so it draws in the
		// same area.
		drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
		pb.setIndeterminateDrawable(drawable);
	}

	public static void setViewHeight(final View view, final int height){
		if (view != null) {
			// Posted so the height is set after the current layout pass; missing LayoutParams are
			// skipped.
			view.post(new Runnable() {
				@Override
				public void run() {
					ViewGroup.LayoutParams l = view.getLayoutParams();
					if (l != null) {
						l.height = height;
						view.setLayoutParams(l);
					}
				}
			});
		}
	}
	/**
	 * 按照宽高比，自动调整View的高度
	 */
	public static void setViewHeightBy(final View soureView, final float whRate){
		// A rate of 0 is rejected up front to avoid a divide by zero; a width still 0 when the
		// task runs leaves the height unchanged.
		if(soureView != null && whRate != 0){
			soureView.post(new Runnable() {
				@Override
				public void run() {
					ViewGroup.LayoutParams l = soureView.getLayoutParams();
					int viewWidth = soureView.getMeasuredWidth();
					if (l != null && viewWidth != 0) {
						// Height is width over the width:height rate, truncated: 1080 at 1.5 gives
						// 720.
						l.height = (int) (viewWidth / whRate);
						soureView.setLayoutParams(l);
					}
				}
			});
		}
	}
	public static void setViewWidth(final View view, final int width){
		if (view != null) {
			// Posted like setViewHeight, changing only the width.
			view.post(new Runnable() {
				@Override
				public void run() {
					ViewGroup.LayoutParams l = view.getLayoutParams();
					if (l != null) {
						l.width = width;
						view.setLayoutParams(l);
					}
				}
			});
		}
	}

	public static void setViewWidthHeight(final View view,final float width,final  float height){
		if (view != null) {
			view.post(new Runnable() {
				@Override
				public void run() {
					// Posted so both sizes are applied together after the queued layout.
					setViewWidthHeightWithoutPost(view, width, height);
				}
			});
		}
	}
	public static void setViewWidthHeightBy(final View soureView, final float width,final float whRate){
		if(width != 0 && whRate != 0){
			// The height is truncated before forwarding: 300 at 1.6 gives 187.5, so 187.
			setViewWidthHeight(soureView,width,(int)(width / whRate));
		}
	}
	public static void setViewWidthHeightWithoutPost(View view, float width, float height){
		if (view != null) {
			ViewGroup.LayoutParams l = view.getLayoutParams();
			if (l != null) {
				// Both floats are truncated toward zero, so 99.9 becomes 99.
				l.width = (int) width;
				l.height = (int) height;
				view.setLayoutParams(l);
			}
		}
	}

	/**
	 * 打开键盘管理器
	 * 
	 * @param context 当前环境信息
	 */
	public static void showSoftInput(Context context){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// toggleSoftInput flips the state: it shows a hidden keyboard and hides a shown one.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示软键盘
	 * 
	 * @param v 指定需要显示软键盘的视图
	 */
	public static void showSoftInput(View v){
		InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null){
			// SHOW_IMPLICIT asks for the keyboard without the user having explicitly requested it,
			// so the input method may decline.
			imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * SP转换为像素 <br/>
	 * 单位：像素
	 */
	public static int sp2px(Context context, float spValue) {
		if (context == null) {
			return (int) spValue;
		}
		// applyDimension for SP uses scaledDensity, then 0.5 is added to round: 14sp at 3.0 gives
		// 42.
		final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
		return (int) (scale + 0.5);
	}

	public static String toStringColor(int intColor) {
		// Each channel becomes lower-case hex padded to two digits, so 0xFF0A0B0C gives "#0a0b0c";
		// alpha is dropped.
		String red = Integer.toHexString(Color.red(intColor));
		String green = Integer.toHexString(Color.green(intColor));
		String blue = Integer.toHexString(Color.blue(intColor));
		if (red.length() == 1) {
			red = "0" + red;
		} else if (red.length() == 0) {
			red = "00";
		}
		if (green.length() == 1) {
			green = "0" + green;
		} else if (green.length() == 0) {
			green = "00";
		}
		if (blue.length() == 1) {
			blue = "0" + blue;
		} else if (blue.length() == 0) {
			blue = "00";
		}
		red = "#" + red + green + blue;
		return red;
	}
	public static void updateLocale(Context context, Locale locale){
		android.content.res.Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		// Changes the resources' own Configuration object, then pushes it back through the
		// deprecated updateConfiguration, which affects only this Resources instance.
		config.setLocale(locale);
		resources.updateConfiguration(config,resources.getDisplayMetrics());
	}

	public int getNotchHeight(Window window){
		// Root insets are null until the decor view is attached, so the result is 0 before then.
		WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
		if (windowInsets == null){
			return 0;
		}
		DisplayCutout displayCutout = windowInsets.getDisplayCutout();
		if (displayCutout != null) {
			if (displayCutout.getBoundingRects() != null) {
				// Uses the API 28 DisplayCutout; the safe inset at the top is returned as the
				// notch height.
				return displayCutout.getSafeInsetTop();
			}
		}
		return 0;
	}

	/**
	 * 判断屏幕中是否有刘海
	 */
	public boolean hasNotchInScreen(Window window){
		// Same inset lookup as getNotchHeight, but it reports whether a cutout object with
		// bounding rects exists rather than its size.
		WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
		if (windowInsets == null){
			return false;
		}
		DisplayCutout displayCutout = windowInsets.getDisplayCutout();
		boolean ret = false;
		if (displayCutout != null) {
			if (displayCutout.getBoundingRects() != null) {
				ret = true;
			}
		}
		return ret;
	}
}
