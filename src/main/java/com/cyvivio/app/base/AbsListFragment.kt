/*
 * Base list fragment that inflates the shared common list layout. It binds that layout in
 * initLayout, obtains the adapter from createAdapter() and then calls initRecyclerView(), so the
 * adapter exists before the list is set up.
 */
package com.cyvivio.app.base

import android.view.View

import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.databinding.FragmentCommonListBinding

/**
 * ListFragment
 */
abstract class AbsListFragment<T> : BaseFragment(), IRecyclerView<T> {

    var binding: FragmentCommonListBinding? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_common_list
    }

    /**
     * 由 createAdapter() 创建的 ListAdapter
     */
    lateinit var adapterKt: AbsRecyclerAdapterKt<T>

    override fun initLayout(view: View?) {
        // Falls back to requireView() when the view argument is null.
        binding = FragmentCommonListBinding.bind(view ?: requireView())
        adapterKt = createAdapter()
        initRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep views alive after its view is destroyed.
        binding = null
    }
}
