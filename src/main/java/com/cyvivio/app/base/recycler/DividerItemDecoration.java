package com.cyvivio.app.base.recycler;

import androidx.annotation.ColorInt;

/**
 * A coloured line of the given height under every row (see the shared list divider).
 */
public class DividerItemDecoration extends net.valvarex.widget.recyclerview.DividerItemDecoration {

    /**
     * color must be a resolved colour int, not a colour resource id.
     */
    public DividerItemDecoration(@ColorInt int color, int height) {
        super(color, height);
    }
}
