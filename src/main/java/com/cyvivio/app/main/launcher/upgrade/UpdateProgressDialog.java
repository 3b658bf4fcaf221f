/*
 * Shows a 0 to 100 progress bar for an update download. setProgress can be called before the
 * dialog is created: the value is kept in progress and applied in onCreate, and after that it goes
 * straight to the bar. The cancel button and the close area share one wrapper that forwards the
 * click to the listener set at that time.
 */
package com.cyvivio.app.main.launcher.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.cyvivio.databinding.DialogUpdateProgressBinding;

/**
 * APK download progress; the cancel button and the close area call the cancel listener.
 */
public class UpdateProgressDialog extends AlertDialog {

    private DialogUpdateProgressBinding binding;
    private View.OnClickListener cancelClickListener;
    private int progress = 0;

    public UpdateProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogUpdateProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.pb.setMax(100);
        binding.pb.setProgress(progress);
        // The wrapper reads cancelClickListener when clicked, so a listener set after onCreate
        // still takes effect; with none set, the click does nothing.
        View.OnClickListener cancel = v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }
        };
        binding.cancel.setOnClickListener(cancel);
        binding.closeId.setOnClickListener(cancel);
        if (getWindow() != null) {
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
    }

    /**
     * @param progress percent, 0 to 100
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (binding != null) {
            binding.pb.setProgress(progress);
        }
    }
}
