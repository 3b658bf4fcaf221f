/*
 * Binds a list of TelItem to clickable rows. Each row shows "name:tel" but reports
 * item.getRealTel() to onConfirm, so the text shown and the value passed on can differ.
 */
package net.valvarex.webs.ui.widget.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.valvarex.webs.R
import net.valvarex.webs.bean.TelItem

class TelAdapter(private val list: List<TelItem>, private val onConfirm: (phone: String) -> Unit) :
    RecyclerView.Adapter<TelAdapter.TelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dz_item_customer_tel, parent, false)
        return TelViewHolder(view, onConfirm)
    }

    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(holder: TelViewHolder, position: Int) {
        val item = list[position]
       holder.bind(item)
    }

    class TelViewHolder(itemView: View, private val onConfirm: (phone: String) -> Unit) : RecyclerView.ViewHolder(itemView) {
        /**
         * If the row layout has no view with this id, the text is skipped but the click still
         * works.
         */
        private var tv : TextView ? = itemView.findViewById<TextView>(R.id.call_popup_phone_id)
        fun bind(item: TelItem) {
            tv?.text = "${item.name}:${item.tel}"
            // The number is read at bind time and captured by the listener. Rebinding a recycled
            // row replaces the listener, so a tap always reports the current item.
            val number = item.getRealTel()
            itemView.setOnClickListener {
               onConfirm.invoke(number)
            }
        }

    }

}
