/*
 * Builds the widget layer's common dialog on a Robolectric activity in three forms, a two-button
 * message, a single-button message and an item list, and checks which views each form shows, what
 * a click hands the listener and whether the click closes the dialog.
 */
package net.valvarex.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.valvarex.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The common dialog of the widget layer, inflated from its own layout as the app shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DzCommonDialogTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own created,
     * started and resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(Dialog dialog, int id) {
        // Throws if the id is missing or is not a TextView, which fails the test before any
        // comparison.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void messageDialogShowsItsTextsAndConfirmReachesTheListener() {
        List<Integer> clicks = new ArrayList<>();
        Dialog dialog = new DzCommonDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定删除该分组吗？")
                .setLeftButton("取消")
                .setRightButton("删除")
                .setListener((d, which) -> clicks.add(which))
                .show();

        assertTrue(dialog.isShowing());
        assertEquals("提示", text(dialog, R.id.dialog_title_id));
        assertEquals("确定删除该分组吗？", text(dialog, R.id.dialog_content_text_id));
        assertEquals("取消", text(dialog, R.id.dialog_cancel_id));
        assertEquals("删除", text(dialog, R.id.dialog_confirm_id));
        // A message dialog keeps the item list hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_recycler_id).getVisibility());

        dialog.findViewById(R.id.dialog_confirm_id).performClick();
        // The listener gets the positive-button constant rather than a position, and the dialog
        // closes after the click.
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleButtonDialogStaysOpenAfterConfirm() {
        Dialog dialog = new DzCommonDialog.Builder(activity)
                .setMessage("已是最新版本")
                .setCancelButtonEnable(false)
                .show();

        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_cancel_layout_id).getVisibility());
        // With the cancel button disabled, confirm does not dismiss the dialog.
        dialog.findViewById(R.id.dialog_confirm_id).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void listDialogHidesButtonsAndAnItemClickDismissesWithItsPosition() {
        List<Integer> clicks = new ArrayList<>();
        Dialog dialog = new DzCommonDialog.Builder(activity)
                .setItems(Arrays.asList("拍照", "从相册选择"), (d, which) -> clicks.add(which))
                .show();
        // Lets work posted to the main looper while the dialog was shown run before the list is
        // inspected.
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_button_layout_id).getVisibility());
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.dialog_recycler_id);
        // The RecyclerView only creates its item views during layout, so it is measured 1000 wide
        // exactly and up to 1000 high and then laid out; without this, getChildAt(1) would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 holds the second item, and its text is the row's first child.
        TextView second = (TextView) ((android.view.ViewGroup) list.getChildAt(1)).getChildAt(0);
        assertEquals("从相册选择", second.getText().toString());

        second.performClick();
        // The item listener gets the position, 1 for the second item, and the click closes the
        // dialog.
        assertEquals(Arrays.asList(1), clicks);
        assertFalse(dialog.isShowing());
    }
}
