/*
 * Stand-in for the kotlin-android-extensions synthetic view properties of layout
 * fragment_dh_limit_up_reason_block, View receivers (the plugin was removed in Kotlin 1.8), written
 * from the app's own uses: each property looks its view up by id in (or as) the receiver view.
 */
package kotlinx.android.synthetic.main.fragment_dh_limit_up_reason_block.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dhuo.zgzbzn.R

/**
 * A missing view or id throws here; the plugin's property gave null.
 */
val View.rv_block: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rv_block)!!

val View.rv_block_tab: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rv_block_tab)!!

val View.tv_no_data: TextView
    get() = findViewById<TextView>(R.id.tv_no_data)!!

val View.srl_reason_block: SwipeRefreshLayout
    get() = findViewById<SwipeRefreshLayout>(R.id.srl_reason_block)!!
