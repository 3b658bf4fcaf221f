/*
 * Base RecyclerView adapter holding a context plus optional AdapterView-style click and long-click
 * listeners for subclasses to invoke. By default it reports every position as view type 0 and uses
 * the position as the item id. AbsRecyclerAdapterKt overrides the view type for its footer.
 */
package net.valvarex.widget.recyclerview

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerBaseAdapter<VH : RecyclerView.ViewHolder>(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    var itemClickListener: AdapterView.OnItemClickListener? = null
    var itemLongClickListener: AdapterView.OnItemLongClickListener? = null
    open var context: Context = context
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    /**
     * Returning true marks the long click as consumed, though nothing is done here.
     */
    override fun onItemLongClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
        return true
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setOnItemClickListener(itemClickListener: AdapterView.OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setOnItemLongClickListener(itemLongClickListener: AdapterView.OnItemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
