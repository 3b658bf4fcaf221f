package com.cyvivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What the tests read off the program's screens: texts, views and fragments found under a root, list rows. */
public final class Views {
    private Views() {
    }

    /** The text of the view with this id under root (a TextView), or null when there is none. */
    public static String text(Object root, int id) {
        // root must be an Activity or a View; any other type throws ClassCastException.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        // No view with the id, or one that is no TextView, gives null.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The texts of every TextView under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The texts of the shown TextViews with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so none of its texts count; GONE and
        // INVISIBLE alike.
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The first TextView under root that shows this text. */
    public static View findText(View root, String text) {
        // contentEquals compares characters, so styled or spanned text still matches a plain
        // string.
        return find(root, TextView.class, v -> text.contentEquals(v.getText()));
    }

    /** The first view of a type under root. */
    public static <T> T find(View root, Class<T> type) {
        return find(root, type, v -> true);
    }

    private static <T> T find(View root, Class<T> type, java.util.function.Predicate<T> test) {
        // Depth-first with the root itself first: the first match in layout order, or null.
        if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first fragment of a type under a fragment manager, its added fragments' children included. */
    public static <T> T find(FragmentManager fm, Class<T> type) {
        List<T> all = fragments(fm, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The fragments of a type under a fragment manager, its added fragments' children included. */
    public static <T> List<T> fragments(FragmentManager fm, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            // A matching fragment is listed before its children.
            if (type.isInstance(f)) out.add(type.cast(f));
            // Only added fragments are searched further; asking a fragment that is not attached
            // for its child manager throws.
            if (f.isAdded()) out.addAll(fragments(f.getChildFragmentManager(), type));
        }
        return out;
    }

    /** The view holder of a list row as the laid-out list shows it. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measured and laid out at 1080×1920, so rows exist without a window; a row beyond that
        // height has no holder and gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    public static PopupWindow latestPopup() {
        // The last popup the app showed, possibly already dismissed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
