/*
 * Lets the user edit the stocks in one watchlist group. NewOptionalPresenter loads the group's
 * stocks into stockList, and StockEditAdapter shows them in a drag-sortable list with one checkbox
 * per row. Selection is kept in each OptionalBean's isSelected flag, and onItemSelected keeps the
 * select-all checkbox in step with it. Dragging, pin-to-top, delete and move-to-group all change
 * stockList locally and pass the new order or the chosen stocks to the presenter. Delete and move
 * results come back through contract callbacks that remove the matching rows. Group tabs are built
 * from the presenter's group query, and picking a tab reloads stockList for that group.
 */
package com.cyvivio.app.main.optional.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.market.warning.activity.DhWarningActivity
import com.cyvivio.app.main.optional.entity.AddOptionalParam
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.app.main.optional.presenter.IViewContract
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.app.widget.ScrollTabView
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.app.widget.dialog.CommonDialog
import com.cyvivio.app.widget.drag.DragSortListView
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils

import java.util.ArrayList
import java.util.LinkedList

import net.valvarex.toolkit.BroadcastRegister
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.KeyMark
import net.valvarex.toolkit.log.LogUtils

/**
 * Implements IViewContract, so the presenter's replies to requestSymbolListByGroupId arrive
 * through showEmptyOptional, showErrorOptional and showOptionalList.
 */
class OptionalListEditFragment : BaseFragment(), IViewContract {
    private var mLivOptional: DragSortListView? = null
    private var mChbCheckAll: CheckBox? = null
    private var mChooseAllView: View? = null
    private var mModifyGroupView: View? = null
    private var mTxtDelete: TextView? = null
    private var mRelativeLayout: RelativeLayout? = null
    private var mRootView: View? = null
    private var mOptionalScrollTabView: ScrollTabView? = null
    private var mPresenter: NewOptionalPresenter? = null
    private var mNoData: TextView? = null
    private var mStockEditAdapter: StockEditAdapter? = null
    /**
     * StockEditAdapter holds this same list instance, so any change here appears after
     * refreshView. Row positions used by dragging and setTop are indexes into this list.
     */
    private val stockList = LinkedList<OptionalBean>()
    /**
     * Id of the group whose stocks are shown. It starts from the "arg" bundle value and changes
     * when a tab is picked or the tabs are rebuilt. showOptionalList drops replies for any other
     * id.
     */
    private var groupId = 0
    private var isMove = false
    /**
     * When this equals "select_all", the first list loaded starts fully selected. onGroupClicked
     * clears it when the group really changes.
     */
    private var mAction: String? = null
    /**
     * Both receivers run the same group query. They are unregistered in onDestroyView.
     */
    private var mOptionalBroadcastRegister: BroadcastRegister? = null
    private var broadcast: BroadcastRegister? = null

    override fun initLayout(view: View?) {
        mLivOptional = view?.findViewById(R.id.liv_optional)
        mChbCheckAll = view?.findViewById<CheckBox>(R.id.chk_check_all)
        mChooseAllView = view?.findViewById(R.id.choose_all_id)
        mTxtDelete = view?.findViewById<TextView>(R.id.txt_delete)
        mRelativeLayout = view?.findViewById(R.id.optional_list_bottom_layout_id)
        mRootView = view?.findViewById(R.id.optional_root_layout_id)
        mModifyGroupView = view?.findViewById(R.id.modify_group_id)
        mOptionalScrollTabView = view?.findViewById(R.id.optionalScrollTabViewId)
        mNoData = view?.findViewById(R.id.tv_option_no_data)
    }


    override fun getLayoutResource() = R.layout.fragment_optional_list_edit

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing "arg" gives 0. initialize still requests that group, but onGroupClicked only
        // requests ids of 1 or more.
        groupId = bundle?.getInt("arg") ?: 0
        mAction = bundle?.getString("action")
    }

    override fun initData() {
        initialize()
        initListeners()

    }


    private fun initialize() {

        // The presenter gets the account's session code. Group and delete results come back
        // through the callbacks below.
        mPresenter = NewOptionalPresenter(
            AccountUtil.getSessionCode(context),
            object : SimpleNewOptionalContract() {
                override fun onQueryGroup(
                    list: MutableList<NewOptionalGroup>,
                    code: Int,
                    message: String?
                ) {
                    // The groups are handed on to doCreateOptionalGroupTitle, which posts and
                    // retries until the fragment reports isInitDone.
                    ThreadUtils.doSync { doCreateOptionalGroupTitle(list) }
                }

                override fun onDeleteStock(
                    groupId: Int,
                    list: MutableList<out SimpleStock>,
                    code: Int,
                    message: String?
                ) {
                    // Only code 0 removes rows. Any other code leaves the list and its selection
                    // as they were.
                    if (code == 0) {
                        deleteLocaleList(list, false)
                        // The select-all box is recomputed from the selected rows that are read
                        // when this posted block runs.
                        post { onItemSelected(getSelectedStockList()) }
                    }
                }
            })
        // The first list request is made before the adapter is set. refreshView skips notifying
        // until both the list view and the adapter exist.
        mPresenter?.requestSymbolListByGroupId(groupId, this)
        mStockEditAdapter = StockEditAdapter(mActivity, stockList)
        mLivOptional?.adapter = mStockEditAdapter
        mOptionalBroadcastRegister = BroadcastRegister.registerLocal(
            context, { _, _ -> mPresenter?.queryGroup() },
            "action.DELETE_OPTIONAL_GROUP"
        )

        broadcast = BroadcastRegister.registerLocal(
            context, {_, _ -> mPresenter?.queryGroup() }, "action.ADD_OPTIONAL_GROUP"
        );

        // The first group query builds the tab bar.
        mPresenter?.queryGroup()
    }


    private fun initListeners() {
        mOptionalScrollTabView?.setOnItemSelectedListener { v, item, index ->
            onGroupClicked(item.name, item.intId, index, v)
        }

        // The surrounding row toggles the checkbox by hand and then applies the new state. With an
        // empty list, selectAll does nothing and onItemSelected clears the box.
        mChooseAllView?.setOnClickListener {
            val checked = mChbCheckAll?.isChecked ?: false
            mChbCheckAll?.isChecked = !checked
            selectAll(mChbCheckAll?.isChecked ?: false)
            onItemSelected(stockList)
        }
        // A direct click has already toggled the box, so its current state is the wanted one.
        mChbCheckAll?.setOnClickListener {
            val isChecked = mChbCheckAll?.isChecked ?: false
            selectAll(isChecked)
            onItemSelected(stockList)
        }
        // The drop listener passes from/to positions in the list, which moveElement applies to
        // stockList.
        mLivOptional?.setDropListener(
            DragSortListView.DropListener { from, to ->
                moveElement(from, to)
            }
        )
        mModifyGroupView?.setOnClickListener {
            val selectedStocks = getSelectedStockList()
            if (selectedStocks.isNotEmpty()) {
                // A default id of -1 means no default group was found, and the current group is
                // then offered as the target.
                val defaultGroupId = NewOptionalPresenter.helper.findDefaultGroupId()
                val addOptionalParams = NewOptionalPresenter.helper.getStocks(groupId, selectedStocks)
                NewOptionalPresenter.helper.modifyOptionalDialog(
                    context,
                    groupId,
                    if (defaultGroupId == -1) groupId else defaultGroupId,
                    addOptionalParams,
                    object : SimpleNewOptionalContract() {
                        override fun onMoveStock(
                            oldGroupId: Int,
                            newGroupId: Int,
                            stocks: MutableList<AddOptionalParam>,
                            code: Int,
                            message: String?
                        ) {
                            if (code == 0) {
                                // When source and target are the same group, the matched rows are
                                // taken out and appended at the end, deselected, in their old
                                // relative order. For example, [A,B,C,D] with B and D moved
                                // becomes [A,C,B,D].
                                deleteLocaleList(stocks, oldGroupId == newGroupId)
                                post { onItemSelected(getSelectedStockList()) }
                            }
                        }
                    })
            } else {
                // With nothing selected, no dialog opens and only a toast is shown.
                toast(getString(R.string.no_any_options))
            }

        }

        mTxtDelete?.setOnClickListener { deleteConfirm() }
    }

    private fun onGroupClicked(groupName: String?, groupId: Int, index: Int, v: View?) {
        // Only a real change of group drops mAction. Re-selecting the same group keeps
        // "select_all".
        if (this.groupId != groupId) {
            mAction = null
        }
        this.groupId = groupId
        // An empty list makes onItemSelected clear the select-all box.
        onItemSelected(listOf())
        // Ids below 1 are not requested, so stockList keeps its previous rows.
        if (groupId >= 1) {
            requestSymbolListByGroupId(groupId)
        }
        // Every tab is reset to normal 13sp text before the clicked one is made bold at 14sp. If v
        // is not an UnderlineTextView, no tab is highlighted.
        for (view in mOptionalScrollTabView?.getTabs() ?: emptyArray()) {
            view.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            view.textSize = 13f
        }
        val textView = v as? UnderlineTextView
        textView?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        textView?.textSize = 14f
    }

    private fun requestSymbolListByGroupId(groupId: Int) {
        mPresenter?.requestSymbolListByGroupId(groupId, this)
    }

    private fun selectAll(isAllSelect: Boolean) {
        // An empty list returns without refreshing.
        if (stockList.size == 0) {
            return
        }
        val size = stockList.size
        for (i in 0 until size) {
            stockList[i].isSelected = isAllSelect
        }
        refreshView()
    }

    /**
     * The local order changes first. The whole new order is then sent along with from and to, so
     * the server gets the list exactly as it is now shown.
     */
    private fun moveElement(from: Int, to: Int) {
        sortLocaleStocks(from, to)
        val list: MutableList<SimpleStock> = mutableListOf()
        for (p in stockList) {
            list.add(p.simpleStock)
        }
        mPresenter?.sortStocks(groupId, list, from, to)
    }

    private fun sortLocaleStocks(from: Int, to: Int) {
        // Removal comes before insertion, so `to` is an index into the shortened list. For
        // example, [A,B,C,D] with from 0 and to 2 becomes [B,C,D], then [B,C,A,D].
        val removed = stockList[from]
        stockList.removeAt(from)
        stockList.add(to, removed)
        refreshView()
        isMove = true
    }

    private fun setResultFor() {

        // Leaving sets RESULT_OK with an empty Intent before finishing the host activity.
        mActivity?.setResult(Activity.RESULT_OK, Intent())
        mActivity?.finish()
    }

    private fun deleteConfirm() {
        val optionals = getSelectedStockList()
        if (optionals.isEmpty()) {
            toast(getString(R.string.no_any_options))
        } else {
            showDeleteDialog(optionals)
        }
    }

    /**
     * Returns new OptionalBean objects that copy only marketId, name and code. Changing them never
     * touches the rows in stockList.
     */
    private fun getSelectedStockList(): List<OptionalBean> {
        val selectedList: MutableList<OptionalBean> = ArrayList()

        for (i in 0 until stockList.size) {
            if (stockList[i].isSelected) {
                val optionalBean = stockList[i]

                val optionalBean1 = OptionalBean().apply {
                    marketId = optionalBean.marketId
                    name = optionalBean.name
                    code = optionalBean.code
                }
                selectedList.add(optionalBean1)
            }
        }
        return selectedList
    }

    private fun showDeleteDialog(optionals: List<OptionalBean>) {
        // Only the positive (right, "delete") button starts the deletion. Cancelling does nothing.
        CommonDialog.Builder(mActivity).setTitle(getString(R.string.optional_group_delete_confirm))
                .setContentGravity(Gravity.CENTER).setLeftButton(R.string.btn_cancel)
                .setRightButton(R.string.delete).setContentLayoutIsVisibility(false).setListener { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        deleteOptions(optionals)
                    }
                }.show()
    }

    /**
     * Sends each copy's simpleStock for the current group. The result comes back in onDeleteStock,
     * which removes the rows locally.
     */
    private fun deleteOptions(listS: List<OptionalBean>) {
        val list: MutableList<SimpleStock> = ArrayList()
        for (bean in listS) {
            list.add(bean.simpleStock)
        }
        mPresenter?.deleteStocks(groupId, list)
    }

    /**
     * Finds the rows whose key appears in `list` (through a map built by TransferUtils) and clears
     * their selection. It removes them, or re-appends them when the move stays in the same group.
     * Entries in `list` that have no matching row are ignored.
     */
    fun deleteLocaleList(list: List<out KeyMark>, isMovingSameGroup: Boolean) {
        post {
            val map = TransferUtils.transferListToMap(list)
            val willDeleteList: MutableList<OptionalBean> = java.util.ArrayList()
            for (p in stockList) {
                if (map[p.key] != null) {
                    willDeleteList.add(p)
                    p!!.isSelected = false
                }
            }
            // The matches are collected first and removed after the loop, so stockList is not
            // changed while it is being iterated.
            stockList.removeAll(willDeleteList)
            if (isMovingSameGroup) {
                stockList.addAll(willDeleteList)
            }
            refreshView()
        }

    }

    /**
     * Posts the refresh. The "no data" text shows exactly when stockList is empty.
     */
    private fun refreshView() {
        post {
            if (mLivOptional != null && mStockEditAdapter != null) {
                mStockEditAdapter?.notifyDataSetChanged()
                mNoData?.visibility =
                    if (null != stockList && stockList.isNotEmpty()) View.GONE else View.VISIBLE
            }
        }

    }


    /**
     * getItemId returns the position, so ids shift whenever rows are reordered or removed.
     */
    private inner class StockEditAdapter(context: Context?, private val mStockList: List<OptionalBean>) :
        BaseAdapter() {
        private val mInflater: LayoutInflater = LayoutInflater.from(context)
        override fun getCount(): Int {
            return mStockList.size
        }

        override fun getItem(position: Int): OptionalBean {
            return mStockList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ViewHolder
            if (null == convertView) {
                // The row is inflated without a parent and reused through the ViewHolder stored in
                // its tag.
                view = mInflater.inflate(R.layout.activity_optional_edit_list_item, null)
                holder = ViewHolder()
                holder.checkboxOperateData = view.findViewById<CheckBox>(R.id.chb_stock_checked)
                holder.txtStockName = view.findViewById<TextView>(R.id.stock_name)
                holder.txtStockCode = view.findViewById<TextView>(R.id.stock_code)
                holder.imgSetTop = view.findViewById<ImageView>(R.id.img_set_top)
                holder.imgMove = view.findViewById<ImageView>(R.id.img_move)
                holder.imgWarning = view.findViewById<ImageView>(R.id.img_warning)
                holder.imgSetTopLayout = view.findViewById(R.id.img_set_top_layout_id)
                holder.imgMoveLayout = view.findViewById(R.id.img_move_layout_id)
                holder.imgWarningLayout = view.findViewById(R.id.img_warning_layout_id)
                holder.stockNameCodeLayout = view.findViewById(R.id.stock_name_code_layout_id)
                holder.imgMark = view.findViewById<ImageView>(R.id.iv_mark)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            // A position past the end of the list yields an empty OptionalBean, so the row shows
            // blank instead of throwing.
            val bean = try {
                mStockList[position]
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                OptionalBean()
            }

            holder.txtStockName?.text = bean.name
            UIUtils.autoFitTextSize(holder.txtStockName, 16f)
            // Futures with a non-empty tradeCode show that code. Any code is then cut at its first
            // ".", so "1234.XY" shows as "1234".
            var code = bean.code ?: ""
            if (Stocks.isFutures(bean.marketId) && !TextUtils.isEmpty(bean.tradeCode)) {
                code = bean.tradeCode
            }
            if (!TextUtils.isEmpty(code) && code.contains(".")) {
                code = code.substring(0, code.indexOf("."))
            }
            holder.txtStockCode?.text = code

            holder.imgMark?.apply {
                val mark = try {
                    mStockList[position].mark
                } catch (e: IndexOutOfBoundsException) {
                    null
                }
                setImageResource(BUtils.getMarkIcon(mark))
            }

            // The old listener is removed before isChecked is set. Otherwise, binding a recycled
            // row would fire the previous row's listener and change that row's bean.
            holder.checkboxOperateData?.setOnCheckedChangeListener(null)
            holder.checkboxOperateData?.isChecked = bean.isSelected

            // The listener captures this position's bean, so a toggle updates that bean and then
            // rechecks the select-all state.
            holder.checkboxOperateData?.setOnCheckedChangeListener(
                    CompoundButton.OnCheckedChangeListener { _, isChecked ->
                        bean.isSelected = isChecked
                        onItemSelected(mStockList)
                    })
            // The position is captured at bind time. Each reorder calls refreshView, which rebinds
            // the rows with their new positions.
            holder.imgSetTop?.setOnClickListener { setTop(position) }
            holder.imgSetTopLayout?.setOnClickListener { setTop(position) }
            holder.imgWarning?.setOnClickListener { toWarningAddition(bean) }
            holder.imgWarningLayout?.setOnClickListener { toWarningAddition(bean) }
            // Setting isChecked here also fires the listener above when the state changes, so the
            // bean is updated and onItemSelected runs by both paths.
            holder.stockNameCodeLayout?.setOnClickListener {
                val oldStatus = holder.checkboxOperateData?.isChecked ?: false
                holder.checkboxOperateData?.isChecked = !oldStatus
                bean.isSelected = !oldStatus
                onItemSelected(mStockList)
            }

            return view
        }

        private inner class ViewHolder {
            var txtStockName: TextView? = null
            var txtStockCode: TextView? = null
            var imgSetTop: ImageView? = null
            var imgMove: ImageView? = null
            var imgWarning: ImageView? = null
            var checkboxOperateData: CheckBox? = null
            var imgMoveLayout: View? = null
            var imgSetTopLayout: View? = null
            var imgWarningLayout: View? = null
            var stockNameCodeLayout:View? = null
            var imgMark: ImageView? = null
        }
    }

    /**
     * The presenter is told first, then the row moves to index 0 locally. For example, [A,B,C]
     * with setTop(2) becomes [C,A,B].
     */
    fun setTop(position: Int) {
        val bean = stockList[position]
        mPresenter?.topStocks(groupId, bean.simpleStock)

        sortLocaleStocks(position, 0)
    }

    private fun toWarningAddition(stock: BaseStock?) {
        context?.let { DhWarningActivity.start(it, stock) }
    }

    /**
     * Returns true when the back key was handled here, after setting the result and finishing the
     * activity. Other keys return false.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultFor()
            return true
        }
        return false
    }

    /**
     * An empty reply clears all rows, whatever groupId it carries.
     */
    override fun showEmptyOptional(groupId: Int) {
        stockList.clear()
        refreshView()
    }

    /**
     * An error reply leaves the current rows as they are.
     */
    override fun showErrorOptional(groupId: Int) {
    }

    override fun showOptionalList(groupId: Int, list: List<OptionalBean>?, isAppend: Boolean) {

        // A reply for a group other than the one now shown is ignored, so a slow answer
        // for a tab the user already left never changes the list of the shown group.
        if (this.groupId != groupId) {
            return
        }
        // A null or empty list clears the rows, as showEmptyOptional does.
        if (list.isNullOrEmpty()) {
            stockList.clear()
            refreshView()
            return
        }

        // The "select_all" action applies only to the group first shown; mAction is cleared
        // when the group changes, so later group switches start with nothing selected.
        val selectedAllStock = "select_all" == mAction
        stockList.clear()
        list.forEach { p ->
            p.isSelected = selectedAllStock
            stockList.add(p)
        }
        // With "select_all", every row is flagged, and the checkbox is checked directly as well as
        // through onItemSelected.
        if (selectedAllStock) {
            onItemSelected(stockList)
            mChbCheckAll?.isChecked = true
        }
        refreshView()
    }

    /**
     * Checks the select-all box only when every item in `optionals` is selected. For example, 3 of
     * 3 selected gives checked, while 2 of 3, 0 of 3 or an empty list gives unchecked.
     */
    private fun onItemSelected(optionals: List<OptionalBean>?) {
        getString(R.string.delete)
        if (optionals.isNullOrEmpty()) {
            post { mChbCheckAll?.isChecked = false }

            return
        }
        val size = optionals.size
        val selectedCount = optionals.filter { it.isSelected }.size
        post {
            if (selectedCount > 0) {
                mChbCheckAll?.isChecked = (size == selectedCount)
            } else {
                mChbCheckAll?.isChecked = false
            }
        }
    }

    /**
     * 生成分组标题栏
     */
    private fun handlerOptionalGroupTitleImpl(groups: List<NewOptionalGroup>?) {
        // A null or empty group list leaves the tabs untouched. Before init is done, the call
        // retries every 500 ms.
        if (!groups.isNullOrEmpty()) {
            if(isInitDone) {
                var index = 0
                val items: ArrayList<ViewItem> = ArrayList<ViewItem>()

                var position = 0
                for (group in groups) {
                    // `index` becomes the position of the current group. If no group matches, it
                    // stays 0, and the first tab is picked.
                    if (group.id == groupId) {
                        index = position
                    }

                    items.add(
                        ViewItem.createItem(
                            group.name ?: "",
                            group.id.toString(),
                            false,

                            )
                    )

                    ++position
                }
                val simpleThis = this
                // Tab clicks take the same path as the listener set in initListeners.
                mOptionalScrollTabView?.addTabs(items) { v, item, position ->
                    simpleThis.onGroupClicked(item.name, item.intId, position, v)
                }
                mOptionalScrollTabView?.setCurrentItem(index)
                // groupId is set before onGroupClicked runs, so that call sees no change of group
                // and keeps mAction, even when it falls back to the first tab.
                groupId = groups[index].id

                // Styles the chosen tab and requests its stock list when its id is 1 or more.
                onGroupClicked(groups[index].name?: "", groups[index].id, index,
                    mOptionalScrollTabView?.getTextViewBy(index))
            } else {
                post({ this.handlerOptionalGroupTitle(groups)}, 500L)
            }
        }
    }

    private fun handlerOptionalGroupTitle(groups: List<NewOptionalGroup>?) {
        handlerOptionalGroupTitleImpl(groups);
    }

    /**
     * Before init is done, the call retries every 200 ms. Once ready, it hands the groups to the
     * title builder, which checks readiness again.
     */
    private fun handlerOptionalGroup(groups: List<NewOptionalGroup>?) {
        if(isInitDone) {
            handlerOptionalGroupTitle(groups)
            LogUtils.DEBUG.d("自选", "分组数：" + groups!!.size);
        } else {
            post({this.handlerOptionalGroup(groups)}, 200L)
        }
    }

    /**
     * The group callback only posts the list. All tab work happens in the retry chain that starts
     * in handlerOptionalGroup.
     */
    private fun doCreateOptionalGroupTitle(groups: MutableList<NewOptionalGroup>) {
        post { handlerOptionalGroup(groups) }
    }

    /**
     * Both receivers are unregistered and cleared, so later group broadcasts no longer start group
     * queries.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mOptionalBroadcastRegister?.unregisterLocal()
        mOptionalBroadcastRegister = null
        if (broadcast != null) {
            broadcast!!.unregisterLocal()
        }
        broadcast = null
    }
}
