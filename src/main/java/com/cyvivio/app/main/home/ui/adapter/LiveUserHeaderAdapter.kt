/*
 * Binds a list of avatar image URLs to ImageViews. The sentinel value AVATAR_MORE_URL shows a
 * bundled "more" icon instead of loading a remote image. Every item except the last gets a
 * negative right margin of 2dp, so neighbouring avatars overlap slightly. The adapter keeps the
 * caller's mutable list and reads it by position at bind time, so both addData and any outside
 * change to that list decide what is shown.
 */
package com.cyvivio.app.main.home.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.bumptech.glide.Glide

import net.valvarex.toolkit.UIUtils

class LiveUserHeaderAdapter(
    private val mContext: Context,
    private var mDatas: MutableList<String>
) : RecyclerView.Adapter<LiveUserHeaderAdapter.HeaderHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_live_member_header, parent, false)
        return HeaderHolder(inflate)
    }

    override fun onBindViewHolder(holder: HeaderHolder, position: Int) {
        // The sentinel is matched by string equality, so any entry equal to "avatar_more" shows
        // the icon instead of being loaded.
        if (mDatas[position] == AVATAR_MORE_URL) {
            holder.ivMemberHeader.setPadding(0, 0, 0, 0)
            holder.ivMemberHeader.setImageResource(R.mipmap.icon_avatar_hot_live_more)
        } else {
            // Every other string goes to Glide, and a failed load falls back to the default
            // avatar.
            Glide.with(mContext)
                .load(mDatas[position])
                .error(R.mipmap.icon_default_avatar)
                .into(holder.ivMemberHeader)
        }
        //最后一个不设置
        if (position != mDatas.size - 1) {
            // With 3 items, positions 0 and 1 get a -2dp right margin and position 2 gets zero.
            // The else branch is needed because a recycled holder keeps the margin set for its
            // earlier position.
            setMargins(
                holder.ivMemberHeader, 0, 0, -UIUtils.dp2px(
                    mContext, 2f
                ), 0
            )
        } else {
            setMargins(holder.ivMemberHeader, 0, 0, 0, 0)
        }
    }

    fun addData(headerUrl: String) {
        // Inserting at index 0 puts the newest avatar first. notifyDataSetChanged rebinds every
        // item, which also moves the zero-margin rule to the new last item.
        mDatas.add(0, headerUrl)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    class HeaderHolder : RecyclerView.ViewHolder {
        val ivMemberHeader: ImageView

        constructor(view: View): super(view) {
            // The inflated layout's root view must itself be an ImageView, or this cast throws.
            this.ivMemberHeader = view as ImageView
        }
    }

    private fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        val p = v.layoutParams
        // Margins are applied only when the view's params are MarginLayoutParams. Otherwise the
        // call does nothing.
        if (p is ViewGroup.MarginLayoutParams) {
            p.setMargins(l, t, r, b)
            v.requestLayout()
        }
    }

    companion object {
        const val AVATAR_MORE_URL = "avatar_more"
    }
}
