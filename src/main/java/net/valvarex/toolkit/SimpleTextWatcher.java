/*
 * No-op TextWatcher base class: subclasses override only the callbacks they need, and any callback
 * left alone does nothing on each edit.
 */
package net.valvarex.toolkit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * {@link TextWatcher} 的空实现，使用者只重写关心的回调。
 */
public class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
