/* Stand-in for androidx.paging (paging-runtime 3.x API), written from the app's own calls. */
package androidx.paging

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over the loaded items, compared with the given item callback when the list
 * changes.
 */
abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    private val differ = AsyncListDiffer(this, diffCallback)

    /** The item at this position, or null if it is not loaded. */
    protected fun getItem(position: Int): T? = differ.currentList.getOrNull(position)

    /**
     * Nothing submits a list to the differ here, so this stub always has no items, unlike the
     * library.
     */
    override fun getItemCount(): Int = differ.currentList.size
}
