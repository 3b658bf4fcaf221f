/*
 * Receives an activity result's request code, result code and returned Intent.
 */
package net.valvarex.toolkit;

import android.content.Intent;

/**
 * <p>Title: ActivityResultHandler</p>
 */
public interface ActivityResultHandler {
    public void handleActivityResult(int requestCode, int resultCode, Intent data);
}
