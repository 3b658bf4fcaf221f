// Stand-in for androidx.viewbinding.ViewBinding (viewbinding runtime not served): a generated binding's root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
