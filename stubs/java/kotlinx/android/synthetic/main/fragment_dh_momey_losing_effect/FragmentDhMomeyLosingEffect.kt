/*
 * Stand-in for the kotlin-android-extensions synthetic view properties of layout
 * fragment_dh_momey_losing_effect (the plugin was removed in Kotlin 1.8), written from the app's own
 * uses: each property looks its view up by id in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_dh_momey_losing_effect

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dhuo.zgzbzn.R

/**
 * Throws without a view or id; the plugin's property gave null.
 */
val Fragment.rv_losing: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rv_losing)!!

val Fragment.tv_fall_over_count: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_fall_over_count)!!

val Fragment.tv_lim_down_broken_count: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_lim_down_broken_count)!!

val Fragment.tv_lim_down_fixed_count: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_lim_down_fixed_count)!!

val Fragment.tv_losing_no_data: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_losing_no_data)!!
