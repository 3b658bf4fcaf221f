package com.cyvivio.app.main.index.activity;

import android.view.View;

/**
 * Click listener that carries a row holder and four ints. A click passes them, along with the
 * clicked view, to the activity method it calls.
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
        this.activity._lambda$createLeftContentUI$2$IndexAddOrModifyActivity(this.holder, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, view);
    }
}
