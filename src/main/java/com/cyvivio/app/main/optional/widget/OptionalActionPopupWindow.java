/*
 * Shows a popup of actions for one watchlist row: delete, warning, move to top and select all.
 * show inflates the layout, initLayout wires the buttons to PopupWindowCallback, and the popup is
 * then placed relative to the anchor. Each button reports the row position, or the clicked view
 * for select-all, and then dismisses the popup. PopupWindowBackground paints the bubble shape
 * through CustomBgLinearLayout, which must be the root of popup_optional_action for the cast in
 * initLayout to succeed.
 */
package com.cyvivio.app.main.optional.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvivio.R;
import com.cyvivio.app.widget.AbsCustomCanvas;
import com.cyvivio.app.widget.CustomBgLinearLayout;

import net.valvarex.toolkit.UIUtils;

public class OptionalActionPopupWindow {

    public void show(Context context, View anchor, PopupWindowCallback callback, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_optional_action, null);
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initLayout(window, view, callback, position);
        // Focusable, outside-touchable and a non-null background together let a tap outside the
        // popup dismiss it; the transparent ColorDrawable is needed for that dismissal on older
        // platform versions.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            if (window.isShowing()) {
                window.dismiss();
            }
        });

        // Both sizes are 60dp. showAsDropDown measures from the anchor's bottom-left, so the popup
        // moves up by 1.5 × 60dp and right by half of (screen width − 4 × 60dp). At a density of 3
        // on a 1080px-wide screen, 60dp is 180px, giving x = (1080 − 720) / 2 = 180 and y = −180 −
        // 90 = −270.
        int size = UIUtils.dp2px(context, 60);
        int size2 = UIUtils.dp2px(context, 60);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        window.showAsDropDown(anchor, (width - size2 * 4) / 2, -size - size / 2);
    }

    private void initLayout(PopupWindow window, View rootView, PopupWindowCallback callback, int position) {
        CustomBgLinearLayout linearLayout = (CustomBgLinearLayout) rootView;
        // The fill color from the theme attribute goes on the layout's Paint, which is the paint
        // the background drawer receives.
        linearLayout.getPaint().setColor(UIUtils.getColorByAttr(rootView.getContext(), R.attr.popup_optional_bg));
        linearLayout.setAbsCustomCanvas(new PopupWindowBackground());
        // With a null callback the popup still shows, but none of its buttons respond.
        if (callback != null) {
            rootView.findViewById(R.id.delete_id).setOnClickListener(v -> {
                callback.onDelete(position);
                window.dismiss();
            });
            rootView.findViewById(R.id.optional_list_top_warning_id)
                    .setOnClickListener(v -> {
                        callback.onOpenWarning(position);
                        window.dismiss();
                    });
            rootView.findViewById(R.id.optional_list_top_totop_id).setOnClickListener(v -> {
                callback.onSetupTop(position);
                window.dismiss();
            });
            // Select-all receives the clicked view instead of the row position.
            rootView.findViewById(R.id.select_all_id).setOnClickListener(v -> {
                callback.onSelectAll(v);
                window.dismiss();
            });
        }
    }

    private static class PopupWindowBackground extends AbsCustomCanvas<String> {
        private PopupWindowBackground() {
            super("");
        }

        /**
         * Draws the bubble body and then its downward pointer with the same fill paint; the
         * selected argument is not used.
         */
        @Override
        public void draw(Canvas canvas, Paint paint, View view, String selected) {
            Context context = view.getContext();
            int radius = UIUtils.dp2px(context, 5);
            int size = UIUtils.dp2px(context, 5);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            paint.setStyle(Paint.Style.FILL);
            // The rounded body stops 5dp above the bottom to leave room for the pointer.
            canvas.drawRoundRect(new RectF(0, 0, width, height - size), radius, radius, paint);

            int size2 = UIUtils.dp2px(context, 6);
            int size3 = UIUtils.dp2px(context, 8);
            int size4 = UIUtils.dp2px(context, 10);

            // The pointer's tip is at x = 30dp on the bottom edge and its base spans 24dp to 36dp
            // at 8dp up. The base therefore sits 3dp inside the body, so the two shapes meet
            // without a gap.
            Path path = new Path();
            path.moveTo(size4 * 3, height);
            path.lineTo(size4 * 3 - size2, height - size3);
            path.lineTo(size4 * 3 + size2, height - size3);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Implemented by the list owner; every method runs on a button tap, just before the popup
     * dismisses.
     */
    public interface PopupWindowCallback {
        void onDelete(int position);

        void onSetupTop(int position);

        void onOpenWarning(int position);

        void onSelectAll(View view);
    }
}
