/*
 * Lets one object create item views by type and bind each item into a SimpleViewHolder.
 */
package net.valvarex.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface IViewHolder<T> {
    View onCreateView(ViewGroup parent, int type);

    void onBindViewHolder(SimpleViewHolder viewHolder, T o, int position);
}
