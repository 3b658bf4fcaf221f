package com.cyvivio.app.main.index.activity;

import android.view.View;

/**
 * Click listener that carries a row holder and four ints (title selected/unselected and background
 * selected/unselected colours). A click restyles every left row through the activity, as the
 * title click set up in createLeftContentUI does.
 */
public final class LeftContentClickListener implements View.OnClickListener {
    public final IndexAddOrModifyActivity activity;

    public final IndexAddOrModifyActivity.LeftViewHolder holder;

    public final int firstValue;

    public final int secondValue;

    public final int thirdValue;

    public final int fourthValue;

    public LeftContentClickListener(IndexAddOrModifyActivity activity, IndexAddOrModifyActivity.LeftViewHolder leftViewHolder, int firstValue, int secondValue, int thirdValue, int fourthValue) {
        this.activity = activity;
        this.holder = leftViewHolder;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override
    public final void onClick(View view) {
        for (IndexAddOrModifyActivity.LeftViewHolder lvh : this.activity.mLeftViewHolderList) {
            this.activity.handleLeftViewHolder(lvh, this.holder, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue);
        }
    }
}
