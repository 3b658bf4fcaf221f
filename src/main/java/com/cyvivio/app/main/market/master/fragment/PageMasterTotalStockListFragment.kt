/*
 * Narrows the full master pool to a single block before the parent's maxRise ordering. The block
 * comes from the jump data passed under this class's own argument key.
 */
package com.cyvivio.app.main.market.master.fragment

import android.os.Bundle
import com.cyvivio.app.main.market.master.entity.JumpMasterStockPageData
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import net.valvarex.toolkit.NumberUtils

class PageMasterTotalStockListFragment: MasterTotalStockListFragment() {
    companion object {
        private const val ARG_ONE = "arg_one"

        fun newInstance(data: JumpMasterStockPageData?): PageMasterTotalStockListFragment {
            val bundle = Bundle().apply {
                putSerializable(ARG_ONE, data)
            }

            return PageMasterTotalStockListFragment().apply {
                arguments = bundle
            }
        }
    }

    private var data: JumpMasterStockPageData? = null

    override fun readBundle(arguments: Bundle?) {
        // Calls the parent first so that its argument handling still runs before this class reads
        // its own key.
        super.readBundle(arguments)
        arguments?.let {
            data = it.getSerializable(ARG_ONE) as? JumpMasterStockPageData
        }
    }

    override fun handlerNeedUpdateData(list: List<MasterQuotationBean>): List<MasterQuotationBean> {
        val blockId = data?.block?.blockID
        // A null or -1 block ID shows every row; e.g. block 5 keeps rows whose blockId string
        // converts to 5 and drops a row holding "7".
        val filterList = if (blockId == null || blockId == -1) {
            list
        } else {
            list.filter {
                NumberUtils.toInt(it.blockId) == blockId
            }.toMutableList()
        }
        return super.handlerNeedUpdateData(filterList)
    }
}
