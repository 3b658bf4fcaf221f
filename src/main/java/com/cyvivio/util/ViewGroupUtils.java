package com.cyvivio.util;

import android.view.View;
import android.view.ViewParent;

/**
 * Helpers for walking up the view hierarchy.
 */
public class ViewGroupUtils {

    /**
     * Returns the nearest ancestor assignable to parentType, excluding view itself, or null if
     * none.
     */
    public static<T extends View> T findParentOfType(View view, Class<T> parentType) {
        ViewParent parent = view.getParent();

        // Base case: we've reached the top of the View hierarchy
        if (parent == null) {
            return null;
        }

        if (parentType.isInstance(parent)) {
            return (T) parent;
        }

        // Recursive case: we haven't found the parent yet, so keep climbing!
        if (parent instanceof View) {
            return findParentOfType((View) parent, parentType);
        }

        // A non-View parent, such as the root's view root, ends the search without a match.
        return null;
    }
}
