/*
 * Keeps an in-memory copy of the user's watchlist groups and their stocks, and drives the dialogs
 * for adding stocks, moving them between groups and creating groups. The group list, an
 * id-to-group map and a deduplicated list of all stocks live in companion fields, so every
 * instance shares them; replace() or the file cache loader fills them, and the mutators edit them
 * in place. Most mutators send a local broadcast from a finally block, so listeners are told even
 * when the edit throws. The dialog flows hand server calls to NewOptionalPresenter and reopen
 * themselves once a new group is created.
 */
package com.cyvivio.app.main.optional.presenter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.cyvivio.R
import com.cyvivio.app.main.api.entity.LimitUpStock
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.optional.entity.AddGroupResult
import com.cyvivio.app.main.optional.entity.AddOptionalParam
import com.cyvivio.app.main.optional.entity.NewOptionalBean
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.app.main.optional.widget.AllGroupGridLayout
import com.cyvivio.app.main.stats.StatisticsPresenter
import com.cyvivio.app.widget.dialog.CommonDialog
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.listener.Callback

import java.util.concurrent.CopyOnWriteArrayList

import net.valvarex.toolkit.BeanCache
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.EncryptUtil
import net.valvarex.toolkit.FileUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.SimpleTextWatcher
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

import org.json.JSONArray

/**
 * Instances hold only the pending create-group dialog; all watchlist data sits in the companion
 * object and is shared across instances.
 */
class NewOptionalHelper {
    /**
     * Set while the create-group input dialog is open, so presenter callbacks can close it after
     * the server creates the group.
     */
    private var mCreateGroupDialog: AlertDialog? = null

    companion object {
        /**
         * Ordered group list; its order is the display order that moveGroup() changes and that
         * getGroup(position) reads.
         */
        private val ALL_GROUP: CopyOnWriteArrayList<NewOptionalGroup> =
            CopyOnWriteArrayList<NewOptionalGroup>()
        /**
         * Union of the stocks of all groups, each equal bean kept once, so a stock held by two
         * groups appears here a single time.
         */
        private val ALL_STOCKS: MutableList<NewOptionalBean> = mutableListOf()
        /**
         * Lookup by group id; it must hold exactly the groups in ALL_GROUP, which is why add,
         * delete and replace update both together.
         */
        private val ALL_GROUP_MAP: MutableMap<Int, NewOptionalGroup> =
            mutableMapOf()
    }

    /**
     * Rebuilds all three shared collections from a full group list; a stock that appears in
     * several groups ends up once in ALL_STOCKS because addStocks skips beans it already holds.
     */
    @Synchronized
    fun replace(list: List<NewOptionalGroup>) {
        ALL_GROUP.clear()
        ALL_GROUP.addAll(list)
        ALL_STOCKS.clear()
        ALL_GROUP_MAP.clear()
        for (g in list) {
            ALL_GROUP_MAP[g.id] = g
            addStocks(g)
        }
    }

    /**
     * Appends to ALL_STOCKS each bean of the group not already present by equals(), keeping the
     * union free of duplicates.
     */
    private fun addStocks(g: NewOptionalGroup) {
        val stocks = g.stocks
        if (stocks.isNotEmpty()) {
            for (bean in stocks) {
                if (!ALL_STOCKS.contains(bean)) {
                    ALL_STOCKS.add(bean)
                }
            }
        }
    }

    /**
     * Expects g to be already gone from ALL_GROUP; otherwise g itself would still hold every bean
     * and nothing would be removed.
     */
    private fun deleteStocks(g: NewOptionalGroup) {
        val stocks = g.stocks
        if (stocks.isNotEmpty()) {
            // Removes these beans from ALL_STOCKS unless another group still holds an equal
            // bean, so shared stocks still appear in getAllStocks() and exist(market, code).
            ALL_STOCKS.removeAll(stocks.filter { b -> ALL_GROUP.none { it.stocks.contains(b) } })
        }
    }

    /**
     * Appends a new group at the end of the list and records it in the map and the stock union
     * before broadcasting its id.
     */
    @Synchronized
    fun add(data: NewOptionalGroup) {
        try {
            checkOptionalGroupCache()
            ALL_GROUP.add(data)
            ALL_GROUP_MAP[data.id] = data
            addStocks(data)
        } finally {
            // Sent from finally, so listeners hear of the new group even if the cache update
            // throws.
            val intent = Intent("action.ADD_OPTIONAL_GROUP")
                .putExtra("arg", data.id)
            AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
        }
    }

    /**
     * Moves a group from one position to another; with [A,B,C], moveGroup(0, 2) removes A to give
     * [B,C] and inserts at 2, giving [B,C,A]. An index past the list throws.
     */
    @Synchronized
    fun moveGroup(from: Int, to: Int) {
        checkOptionalGroupCache()
        val g = ALL_GROUP[from]
        // Removing by value rather than by index deletes the first equal group, so the insert
        // index counts positions after that removal.
        ALL_GROUP.remove(g)
        ALL_GROUP.add(to, g)
    }

    /**
     * Renames the group in place; the broadcast carries the id in "arg" and the new name in
     * "object" and is sent even when no group has that id.
     */
    @Synchronized
    fun modifyGroup(groupId: Int, newGroupName: String) {
        try {
            checkOptionalGroupCache()
            getGroupByIdImpl(groupId)?.name = newGroupName
        } finally {
            val intent = Intent("action.RENAME_OPTIONAL_GROUP")
                .putExtra("arg", groupId)
                .putExtra("object", newGroupName)
            AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
        }
    }

    /**
     * Returns -1 when position is at or past the end of the list or the list is empty.
     */
    @Synchronized
    fun getGroupId(position: Int): Int {
        checkOptionalGroupCache()
        return if (ALL_GROUP.isNotEmpty() && ALL_GROUP.size > position) {
            ALL_GROUP[position].id
        } else -1
    }

    /**
     * Same bounds rule as getGroupId, returning null instead of -1.
     */
    @Synchronized
    fun getGroup(position: Int): NewOptionalGroup? {
        checkOptionalGroupCache()
        return if (ALL_GROUP.isNotEmpty() && ALL_GROUP.size > position) {
            ALL_GROUP[position]
        } else null
    }

    @Synchronized
    fun getGroupById(groupId: Int): NewOptionalGroup? {
        checkOptionalGroupCache()
        return getGroupByIdImpl(groupId)
    }

    /**
     * Reads the map without the cache check, so callers that already ran checkOptionalGroupCache()
     * avoid a second broadcast.
     */
    private fun getGroupByIdImpl(groupId: Int): NewOptionalGroup? {
        return if (ALL_GROUP_MAP.isNotEmpty()) {
            ALL_GROUP_MAP[groupId]
        } else null
    }

    /**
     * Does nothing and sends no broadcast when the id is unknown.
     */
    @Synchronized
    fun deleteGroupById(groupId: Int) {
        checkOptionalGroupCache()
        val g = getGroupByIdImpl(groupId)
        if (g != null) {
            try {
                // The group leaves ALL_GROUP before deleteStocks runs, so its stocks count as
                // orphaned unless another group still holds them.
                ALL_GROUP.remove(g)
                ALL_GROUP_MAP.remove(groupId)
                deleteStocks(g)
            } finally {
                val intent = Intent("action.DELETE_OPTIONAL_GROUP")
                    .putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate or change it without touching the shared list.
     */
    @Synchronized
    fun getAllGroup(): List<NewOptionalGroup> {
        checkOptionalGroupCache()
        return if (ALL_GROUP.isNotEmpty()) {
            ArrayList(ALL_GROUP)
        } else {
            emptyList()
        }
    }

    /**
     * Turns each unique stock into a SimpleStock, converting the text market code to an int with
     * NumberUtils.toInt.
     */
    @Synchronized
    fun getAllStocks(): List<SimpleStock> {
        checkOptionalGroupCache()
        val list = ArrayList<SimpleStock>()
        for (b in ALL_STOCKS) {
            list.add(SimpleStock(NumberUtils.toInt(b.marketCode), b.stockCode))
        }
        return list
    }

    /**
     * 获取分组下同时存在于 list 中的自选股
     *
     * @param groupId 分组ID
     * @param list    新的自选股列表
     */
    @Synchronized
    fun getStocks(groupId: Int, list: List<OptionalBean>): List<AddOptionalParam> {
        // Looks up the group's stocks in a map built from list by market and code, and returns an
        // add parameter for each group stock present in list; an unknown group gives an empty
        // result.
        checkOptionalGroupCache()
        val optionalBeans =
            getGroupByIdImpl(groupId) ?: return emptyList()
        val res = ArrayList<AddOptionalParam>()
        val rtMap = TransferUtils.transferListToMap(list)
        for (bean in optionalBeans.stocks) {
            if (rtMap[
                    Stocks.getKey(
                        NumberUtils.toInt(bean.marketCode),
                        bean.stockCode
                    )
                ] != null
            ) {
                // Null market or stock codes become empty strings, since AddOptionalParam takes
                // non-null values here.
                res.add(
                    AddOptionalParam(
                        groupId,
                        bean.marketCode ?: "", bean.stockCode ?: ""
                    )
                )
            }
        }
        return res
    }

    /**
     * Wraps one stock in a new bean tied to the group and adds it through the shared path.
     */
    @Synchronized
    fun addStock(groupId: Int, market: Int, stockCode: String) {
        addStocksImpl(
            groupId,
            arrayListOf(createNewOptionalBean(groupId, market, stockCode))
        )
    }

    @Synchronized
    fun addStocks(groupId: Int, list: List<NewOptionalBean>) {
        addStocksImpl(groupId, list)
    }

    /**
     * For a known group, beans not yet in the group are put at its front in list order, and beans
     * not yet in the union are appended to ALL_STOCKS; an unknown group changes nothing but still
     * triggers the broadcast.
     */
    private fun addStocksImpl(groupId: Int, list: List<NewOptionalBean>) {
        try {
            checkOptionalGroupCache()
            val g = getGroupByIdImpl(groupId)
            val new1 = ArrayList<NewOptionalBean>()
            val new2 = ArrayList<NewOptionalBean>()
            if (null != g) {
                for (bean in list) {
                    if (!g.stocks.contains(bean)) {
                        new1.add(bean)
                    }
                    if (!ALL_STOCKS.contains(bean)) {
                        new2.add(bean)
                    }
                }
                if (new1.isNotEmpty()) {
                    // Inserting at index 0 puts newly added stocks at the top of the group: adding
                    // [X,Y] to [A,B] gives [X,Y,A,B].
                    g.stocks.addAll(0, new1)
                }
                if (new2.isNotEmpty()) {
                    ALL_STOCKS.addAll(new2)
                }
            }
        } finally {
            val intent = Intent("action.ADD_OPTIONAL_STOCKS")
                .putExtra("arg", groupId)
            AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
        }
    }

    /**
     * A known group loses only its own matching stocks; a groupId of zero or below that matches no
     * group removes the stocks from every group; a positive unknown id does nothing and sends no
     * broadcast.
     */
    @Synchronized
    fun deleteStocks(groupId: Int, list: List<SimpleStock>) {
        checkOptionalGroupCache()
        val g = getGroupByIdImpl(groupId)
        if (null != g && g.stocks != null) {
            try {
                doDeleteStocks(g, list)
            } finally {
                val intent = Intent("action.DELETE_OPTIONAL_STOCKS")
                    .putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        } else if (groupId <= 0) {
            try {
                for (ng in ALL_GROUP) {
                    doDeleteStocks(ng, list)
                }
            } finally {
                val intent = Intent("action.DELETE_OPTIONAL_STOCKS")
                    .putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        }
    }

    /**
     * Matches group beans against list by market and code key, removes them from the group, then
     * drops from ALL_STOCKS only the removed beans that no group still holds.
     */
    private fun doDeleteStocks(g: NewOptionalGroup, list: List<SimpleStock>) {
        val stocks = g.stocks
        val removes = ArrayList<NewOptionalBean>()
        val mOptionalMap = TransferUtils.transferListToMap(list)
        for (b in stocks) {
            if (mOptionalMap[Stocks.getKey(NumberUtils.toInt(b.marketCode), b.stockCode)] != null) {
                removes.add(b)
            }
        }
        // The group is edited first so the check below sees the group's state after removal; a
        // stock still present in another group stays in the union.
        stocks.removeAll(removes)
        ALL_STOCKS.removeAll(removes.filter { b -> ALL_GROUP.none { it.stocks.contains(b) } })
    }

    /**
     * Moves one stock inside a group; a bad index is printed and swallowed, yet the broadcast with
     * from and to is still sent.
     */
    @Synchronized
    fun moveStocks(groupId: Int, from: Int, to: Int) {
        checkOptionalGroupCache()
        val g = getGroupByIdImpl(groupId)
        if (null != g && g.stocks != null) {
            try {
                val stocks = g.stocks
                val item = stocks[from]
                stocks.remove(item)
                stocks.add(to, item)
            } catch (exp: IndexOutOfBoundsException) {
                exp.printStackTrace()
            } finally {
                val intent = Intent("action.MOVE_OPTIONAL_STOCKS")
                    .putExtra("arg", groupId)
                    .putExtra("from", from)
                    .putExtra("to", to)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        }
    }

    /**
     * 将指定股票置顶
     */
    @Synchronized
    fun topStocks(groupId: Int, stock: SimpleStock) {
        // Compares the group bean's text market code with stock.marketId converted to text, so
        // market 1 matches "1" but not "01".
        checkOptionalGroupCache()
        val g = getGroupByIdImpl(groupId)
        if (null != g && g.stocks != null) {
            try {
                var index = 0
                for (b in g.stocks) {
                    if (TextUtils.equals(b.marketCode, stock.marketId.toString())
                        && TextUtils.equals(b.stockCode, stock.code)
                    ) {
                        // Takes the match by the counted index, moves it to position 0, and leaves
                        // the loop at once so iteration does not go on over the list it just
                        // changed.
                        val item = g.stocks[index]
                        g.stocks.remove(item)
                        g.stocks.add(0, item)
                        break
                    }
                    index++
                }
            } finally {
                // Sent even when no stock matched and the order stayed the same.
                val intent = Intent("action.TOP_OPTIONAL_STOCKS")
                    .putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        }
    }

    /**
     * Moves the listed stocks from group groupId to newGroupId: each match leaves the source, and
     * only those not already in the target are put at the target's front. ALL_STOCKS is left alone
     * because the set of stocks does not change.
     */
    @Synchronized
    fun modifyGroupStocks(groupId: Int, newGroupId: Int, stocks: List<AddOptionalParam>) {
        try {
            checkOptionalGroupCache()
            val g = getGroupByIdImpl(groupId)
            val g1 = getGroupByIdImpl(newGroupId)
            val removes = ArrayList<NewOptionalBean>()
            val adds = ArrayList<NewOptionalBean>()
            val mOptionalMap = TransferUtils.transferListToMap(stocks)
            if (null != g && null != g1) {
                for (b in g.stocks) {
                    if (mOptionalMap[Stocks.getKey(NumberUtils.toInt(b.marketCode), b.stockCode)] != null) {
                        removes.add(b)
                        if (!g1.stocks.contains(b)) {
                            adds.add(b)
                        }
                    }
                }
                if (removes.isNotEmpty()) {
                    g.stocks.removeAll(removes)
                    if (adds.isNotEmpty()) {
                        g1.stocks.addAll(0, adds)
                    }
                }
                // Broadcast only when both groups exist; any exception in this method is printed
                // and swallowed, so callers get no error.
                val intent = Intent("action.MOVE_GROUP_OPTIONAL_STOCKS")
                    .putExtra("arg", groupId)
                    .putExtra("arg1", newGroupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a text input dialog for a group name and returns its EditText and dialog; the callback
     * receives the entered text and the button pressed.
     */
    fun showCreateGroupDialog(
        context: Context,
        title: String? = "", content: String? = "",
        clickDismiss: Boolean = true, callback: TCallback<String>?
    ): Pair<EditText, AlertDialog> {
        val hint =
            UIUtils.getString(context, R.string.optional_group_input_name)
        val ok =
            UIUtils.getString(context, R.string.btn_confirm)
        val pair: Pair<EditText, AlertDialog> =
            DialogManager.showInputDialog(
                context,
                title,
                hint,
                content,
                UIUtils.getString(context, R.string.btn_cancel),
                ok,
                true, 5, clickDismiss,
                callback
            )
        val text = pair.first
        // Caps the name at 5 characters by dropping the last one; typing "abcdef" becomes "abcde".
        // setText fires this watcher again, so a pasted 8-character name is cut one character per
        // pass until 5 remain, with a toast each pass.
        text.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val newName = s.toString()
                if (newName.length > 5) {
                    val modify = newName.substring(0, newName.length - 1)
                    text.setText(modify)
                    // Keeps the cursor at the end after the text is replaced.
                    text.setSelection(text.text.length)
                    CommonUtils.ignoreToastFitCenter(context,
                        R.string.optional_group_name_max_length)
                }
            }
        })
        // Delayed so the dialog window exists and can take focus before the keyboard is requested.
        text.postDelayed({ showKeyboard(text) }, 300)
        return pair
    }

    /**
     * Focus must be held before showSoftInput, which will not open the keyboard for an unfocused
     * view.
     */
    private fun showKeyboard(editText: EditText?) {
        if (editText != null) {
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            val imm = editText.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(editText, 0)
        }
    }

    /**
     * Builds a local group from the server's create result, starting with no stocks.
     */
    fun createNewOptionalGroup(result: AddGroupResult): NewOptionalGroup {
        return NewOptionalGroup(
            result.groupId, result.groupName,
            result.customerId, result.orderNo, result.isDefault,
            ArrayList()
        )
    }

    /**
     * The market id is stored as text, matching the string comparisons used in exist() and
     * topStocks().
     */
    private fun createNewOptionalBean(
        groupId: Int, market: Int,
        code: String?
    ): NewOptionalBean {
        return NewOptionalBean(
            1,
            market.toString(), code, 1, groupId
        )
    }

    /**
     * 显示选择分组对话框
     *
     * @param groupId     选中的分组 id
     * @param hideGroupId 需要隐藏的分组 id
     */
    private fun showAllGroupDialog(
        context: Context,
        title: String?,
        groupId: Int,
        hideGroupId: Int,
        callback: TCallback<NewOptionalGroup>?
    ): AlertDialog {
        // Shows a bottom dialog with a create-group entry above a grid of groups, preselecting
        // groupId and hiding hideGroupId. The callback gets which -2 with "createGroup" when the
        // entry is tapped, -3 with "dismiss" on dismiss, and BUTTON_POSITIVE with the checked
        // group on confirm.
        val gridLayout = AllGroupGridLayout(context, groupId, hideGroupId)
        val createGroupTv = TextView(context)
        createGroupTv.text = context.getString(R.string.optional_group_create)
        createGroupTv.compoundDrawablePadding =
            UIUtils.dp2px(context,8F)
        createGroupTv.setCompoundDrawablesWithIntrinsicBounds(
            UIUtils.getResourceIdByAttr(
                context,
                R.attr.optional_edit_group_create_iv
            ), 0, 0, 0
        )
        createGroupTv.setOnClickListener {
            callback?.nextStep(null, -2, "createGroup")
        }
        createGroupTv.textSize = 16F
        createGroupTv.setTextColor(
            UIUtils.getColorByAttr(
                context,
                R.attr.home_section_title
            )
        )
        createGroupTv.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        //让整个内容高度可以滚动
        val scrollView =
            ScrollView(context)
        scrollView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gridLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        container.addView(createGroupTv)
        container.addView(gridLayout)
        // Read after addView, since addView gives the TextView LinearLayout parameters; before
        // that they are null and the margins would not be set.
        val params =
            createGroupTv.layoutParams as? LinearLayout.LayoutParams
        params?.setMargins(
            gridLayout.itemMarginStartEnd,
            gridLayout.itemMarginTopBottom,
            0,
            gridLayout.itemMarginTopBottom
        )
        scrollView.addView(container)
        val dialog = CommonDialog.Builder(context)
            .setTitle(title)
            .setCloseable(true).setConfirmButtonBackgroundColor(Color.TRANSPARENT)
            .setConfirmButtonColor(
                UIUtils.getColorByAttr(
                    context,
                    R.attr.home_section_title
                )
            )
            .setCancelButtonEnable(false).setConfirmTypeface(
                Typeface.create(
                    Typeface.DEFAULT,
                    Typeface.BOLD
                )
            )
            .setRightButton(R.string.complete).setCommonView(scrollView)
            .setBackgroundResId(R.drawable.bg_popup_top_round).setOnDismissListener {
                callback?.nextStep(null, -3, "dismiss")
            }.setListener { di, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback?.nextStep(gridLayout.checkedOptionalGroup, which, "click ok")
                }
                // Every button closes the dialog, not only the confirm button.
                di.dismiss()
            }.create()
        // A BadTokenException from showing on a window that can no longer take a dialog is
        // printed, and the dialog is still returned.
        try {
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
        // Runs after the dialog is laid out: builds the grid items, then fixes the scroll area at
        // 160dp so long group lists scroll inside it.
        scrollView.post {
            //滚动区域固定高度 160dp
            val maxHeight: Int = UIUtils.dp2px(context, 160F)
            gridLayout.create()
            val scrollViewParams = scrollView.layoutParams
            if (scrollViewParams != null) {
                scrollViewParams.height = maxHeight
                scrollView.layoutParams = scrollViewParams
            }
        }
        return dialog
    }

    /**
     * Checks the all-stock union, so the answer is true if any group holds the stock.
     */
    fun exist(market: Int, code: String): Boolean {
        return exist(ALL_STOCKS, market, code)
    }

    /**
     * A positive groupId checks only that group and gives false for an unknown id; zero or below
     * checks every group.
     */
    fun exist(groupId: Int, market: Int, code: String): Boolean {
        checkOptionalGroupCache()
        return if (groupId > 0) {
            val g = getGroupByIdImpl(groupId)
            if (g != null) {
                exist(g.stocks, market, code)
            } else false
        } else exist(market, code)
    }

    /**
     * Linear scan by text equality of market and code; a null or empty list gives false.
     */
    private fun exist(
        list: List<NewOptionalBean>?,
        market: Int,
        code: String?
    ): Boolean {
        if (list != null && list.isNotEmpty()) {
            for (bean in list) {
                if (TextUtils.equals(market.toString(), bean.marketCode) && TextUtils.equals(
                        code,
                        bean.stockCode
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the groupId stored on the first matching bean of the union, or -1; for a stock in
     * several groups this is the group whose bean entered the union first.
     */
    @Synchronized
    fun findGroupId(market: Int, code: String): Int {
        if (ALL_STOCKS.isNotEmpty()) {
            for (bean in ALL_STOCKS) {
                if (TextUtils.equals(market.toString(), bean.marketCode) && TextUtils.equals(
                        code,
                        bean.stockCode
                    )
                ) {
                    return bean.groupId
                }
            }
        }
        return -1
    }

    @Synchronized
    fun findDefaultGroupId(): Int {
        checkOptionalGroupCache()
        for (ng in ALL_GROUP) {
            if (ng != null && ng.isDefault == 1) {
                return ng.id
            }
        }
        return -1
    }

    /**
     * Shows the group picker for adding stocks; confirming sends the stocks to the chosen group
     * through the presenter, and creating a group reopens this same dialog with the new group
     * preselected.
     */
    fun addOptionalDialog(
        context: Context,
        stockList: List<SimpleStock>,
        groupId: Int = 0,
        callback: Callback? = null
    ) {
        val title =
            UIUtils.getString(context, R.string.optional_stocks_adding)
        val sessionCode = AccountUtil.getSessionCode(context)
        // Declared before the presenter so the onAddGroup callback can close the picker once it is
        // assigned below.
        var groupAddStockDialog: AlertDialog? = null
        val presenter =
            NewOptionalPresenter(sessionCode, object : SimpleNewOptionalContract() {
                override fun onAddStock(list: List<NewOptionalBean>, code: Int, message: String?) {
                    CommonUtils.showToast(
                        context,
                        if (code != 0) R.string.optional_add_failed else R.string.optional_add_success
                    )
                    callback?.nextStep(code, message)
                }

                override fun onAddGroup(
                    groupName: String,
                    result: AddGroupResult?,
                    code: Int,
                    message: String?
                ) {
                    CommonUtils.showToast(
                        context,
                        if (code == 0 && result != null) R.string.optional_group_new_success else R.string.optional_group_new_failed
                    )
                    // On success the old picker closes and a new one opens with the new group id
                    // preselected, then the name input dialog is closed; on failure the caller
                    // receives code 1 and the server message.
                    if (result != null && code == 0) {
                        groupAddStockDialog?.dismiss()
                        addOptionalDialog(context, stockList, result.groupId, callback = callback)
                        mCreateGroupDialog?.dismiss()
                        mCreateGroupDialog = null
                    } else {
                        callback?.nextStep(1, message)
                    }
                }
            })

        groupAddStockDialog =
            showAllGroupDialog(context, title, groupId, -1) { group, which, obj ->
                when {
                    //新建分组
                    group == null && which == -2 -> {
                        // Confirming an empty name only shows a toast and keeps the input open;
                        // any other button closes it and passes the button and object to the
                        // caller.
                        mCreateGroupDialog =
                            showCreateGroupDialog(context,
                                UIUtils.getString(context, R.string.optional_group_create),
                                "",
                                callback = TCallback { input, button, obj ->
                                    if (button == DialogInterface.BUTTON_POSITIVE) {
                                        if (!TextUtils.isEmpty(input)) {
                                            presenter.addGroup(input)
                                        } else {
                                            CommonUtils.toast(context, R.string.optional_group_new_input_empty)
                                        }
                                    } else {
                                        mCreateGroupDialog?.dismiss()
                                        mCreateGroupDialog = null
                                        callback?.nextStep(button, obj)
                                    }
                                }).second
                    }
                    group != null && which == DialogInterface.BUTTON_POSITIVE -> {
                        //添加
                        presenter.addStocks(group.id, stockList)
                    }
                    else ->callback?.nextStep(which, obj)
                }
            }
    }

    /**
     * Adds the stocks to the default group; a null market_id on any entry throws
     * NullPointerException before a request is made, and with no default group the id passed is
     * -1.
     */
    fun addOptionByLimitUpStocks(context: Context, stockList: List<LimitUpStock>, callback: Callback? = null){
        val mlist = mutableListOf<SimpleStock>().also {
            for(info in stockList){
                val marketId = info.market_id!!
                val code = info.code
                it.add(SimpleStock(marketId, code))
            }
        }
        val sessionCode = AccountUtil.getSessionCode(context)
        val presenter =
            NewOptionalPresenter(sessionCode, object : SimpleNewOptionalContract() {

                override fun onAddStock(list: List<NewOptionalBean>, code: Int, message: String?) {
                    CommonUtils.showToast(
                        context,
                        if (code != 0) R.string.optional_add_failed else R.string.optional_add_success
                    )
                    callback?.nextStep(code, message)
                }
            })
        presenter.addStocks(findDefaultGroupId(), mlist)
    }

    /**
     * Removes the stocks from the default group with the same conversion and null rule; if no
     * group is default, -1 is passed, which deleteStocks treats as every group.
     */
    fun removeOptionByLimitUpStocks(context: Context, stockList: List<LimitUpStock>, callback: Callback? = null){
        val mlist = mutableListOf<SimpleStock>().also {
            for(info in stockList){
                val marketId = info.market_id!!
                val code = info.code
                it.add(SimpleStock(marketId, code))
            }
        }
        val sessionCode = AccountUtil.getSessionCode(context)
        val presenter =
            NewOptionalPresenter(sessionCode, object : SimpleNewOptionalContract() {
                override fun onDeleteStock(groupId: Int, list: List<SimpleStock>, code: Int, message: String?) {
                    CommonUtils.showToast(
                        context,
                        if (code != 0) R.string.optional_add_failed else R.string.optional_delete_success
                    )
                    callback?.nextStep(code, message)
                }
            })
        presenter.deleteStocks(findDefaultGroupId(), mlist)

    }

    /**
     * Single-stock form that wraps the market and code in a list.
     */
    fun addOptionalDialog(
        context: Context,
        market: Int,
        stockCode: String,
        groupId: Int = 0,
        callback: Callback? = null
    ) {
        addOptionalDialog(
            context,
            listOf<SimpleStock>(SimpleStock(market, stockCode)), groupId,
            callback
        )
    }

    /**
     * Shows the group picker for moving the listed stocks out of sourceGroupId, preselecting
     * targetGroupId and hiding the source; a new group reopens the picker with it as target.
     */
    fun modifyOptionalDialog(
        context: Context,
        sourceGroupId: Int = 0,
        targetGroupId: Int = 0,
        list: List<AddOptionalParam>,
        otherListener: SimpleNewOptionalContract?
    ) {
        val title =
            UIUtils.getString(context, R.string.optional_group_rename)
        var createGroupDialog: AlertDialog? = null
        val sessionCode = AccountUtil.getSessionCode(context)
        val presenter =
            NewOptionalPresenter(sessionCode, object : SimpleNewOptionalContract() {
                override fun onMoveStock(
                    groupId: Int,
                    newGroupId: Int,
                    add: List<AddOptionalParam>,
                    code: Int,
                    message: String?
                ) {
                    val resId =
                        if (code == 0) R.string.optional_group_modify_success else R.string.optional_group_modify_failed
                    // Prefers the server message and falls back to the local success or failure
                    // text.
                    CommonUtils.showToast(context, message?:UIUtils.getString(context,resId))
                    otherListener?.onMoveStock(groupId, newGroupId, add, code, message)
                }

                override fun onAddGroup(
                    groupName: String,
                    result: AddGroupResult?,
                    code: Int,
                    message: String?
                ) {
                    CommonUtils.showToast(
                        context,
                        if (code == 0 && result != null) R.string.optional_group_new_success else R.string.optional_group_new_failed
                    )
                    // A failed group creation only shows the toast; the picker and input dialog
                    // stay open.
                    if (result != null && code == 0) {
                        createGroupDialog?.dismiss()
                        this@NewOptionalHelper.modifyOptionalDialog(context, sourceGroupId, result.groupId, list, otherListener)
                        mCreateGroupDialog?.dismiss()
                        mCreateGroupDialog = null
                    }
                }
            })
        createGroupDialog =
            showAllGroupDialog(context, title, targetGroupId, sourceGroupId) { group, which, obj ->
                if (group == null && which == -2) {
                    //新建分组
                    mCreateGroupDialog =
                        showCreateGroupDialog(context,
                            UIUtils.getString(context, R.string.optional_group_create),
                            "",
                            callback = TCallback { input, button, obj ->
                                if (button == DialogInterface.BUTTON_POSITIVE) {
                                    if (!TextUtils.isEmpty(input)) {
                                        presenter.addGroup(input)
                                    } else {
                                        CommonUtils.toast(context, R.string.optional_group_new_input_empty)
                                    }
                                } else {
                                    mCreateGroupDialog?.dismiss()
                                    mCreateGroupDialog = null
                                }
                            }
                        ).second
                } else if (group != null && which == DialogInterface.BUTTON_POSITIVE) {
                    //修改分组
                    val oldId = sourceGroupId
                    val newId: Int = group.id
                    // Picking the source group again sends no request.
                    if (oldId != newId) {
                        presenter.moveStocks(oldId, newId, list)
                    }

                }
            }
    }

    /**
     * Only asks, by broadcast, for the groups to be loaded; it does not wait, so the calling
     * method goes on with the current, possibly empty, data.
     */
    private fun checkOptionalGroupCache() {
        if (ALL_GROUP.isEmpty()) {
            AppUtil.sendLocalBroadcast(BUtils.getApp(), "action.NO_OPTIONAL_GROUP_CACHE")
        }
    }

    /**
     * 查找第一个自选股，先在默认分组找，然后在其它分组找
     *
     * @return 如果为空，说明本地还没缓存或者本地自选分组为空
     */
    @Synchronized
    fun findFirstStock(): SimpleStock? {
        // Tries the default group first, then each group in list order; returns null when nothing
        // is cached or every group is empty.
        var stock: SimpleStock? = null
        stock = findFirstStockBy(this.getGroupByIdImpl(this.findDefaultGroupId()))
        if (null == stock) {
            if (ALL_GROUP.isNotEmpty()) {
                for (ng in ALL_GROUP) {
                    stock = findFirstStockBy(ng)
                    if (null != stock) {
                        break
                    }
                }
            }
        }
        return stock
    }

    /**
     * Returns the first bean of the group as a SimpleStock, or null for a missing or empty group.
     */
    private fun findFirstStockBy(ng: NewOptionalGroup?): SimpleStock? {
        if (ng != null && ng.stocks != null && ng.stocks.isNotEmpty()) {
            for (b in ng.stocks) {
                return SimpleStock(NumberUtils.toInt(b.marketCode), b.stockCode)
            }
        }
        return null
    }

    /**
     * Saves and loads the group JSON in a per-account file, stored as Base64 text written with
     * GBK.
     */
    class OptionalCache(var array: JSONArray) : BeanCache<NewOptionalGroup>() {
        /**
         * Stores the array on NewOptionalPresenter.cache and writes that instance's file under the
         * current account name; exceptions are logged and not thrown.
         */
        fun write(context: Context, newArray: JSONArray) {
            try {
                NewOptionalPresenter.cache.array = newArray
                NewOptionalPresenter.cache.writeFileCache(context, AccountUtil.getAccount(context))
            } catch (nullExp: NullPointerException) {
                LogUtils.ERROR.e(
                    "NewOptionalHelper\$OptionalCache",
                    "缓存分组数据空异常>>$nullExp"
                )
            } catch (exp: Exception) {
                LogUtils.ERROR.e(
                    "NewOptionalHelper\$OptionalCache",
                    "缓存分组数据其他异常>>$exp"
                )
            }
        }

        @Synchronized
        public override fun writeFileCache(context: Context, fileNameOnly: String) {
            try {
                val fileDir = FileUtils.getFileDir(context, "${fileNameOnly}_optionals.txt")
                val strToEncode: String = EncryptUtil.stringToBase64(array.toString())
                FileUtils.writeFileGBK(
                    fileDir.absolutePath,
                    strToEncode, false
                )
                LogUtils.ERROR.d("NewOptionalHelper\$OptionalCache", "用户${fileNameOnly}写入自选分组缓存完成")
            } catch (e: Exception) {
                val msg = "用户${fileNameOnly}写入自选分组失败，原因>>$e"
                StatisticsPresenter.statisticsMessage(
                    context, msg
                )
                LogUtils.ERROR.e("NewOptionalHelper\$OptionalCache", msg)
            }
        }

        @Synchronized
        override fun readFileCache(context: Context, fileNameOnly: String) {
            // Decodes the file and parses it into groups; only a non-empty result clears beanList
            // and replaces the shared collections, so an empty file leaves the current data as it
            // is.
            try {
                val str =
                    FileUtils.readFileGBK(FileUtils.getFileDir(context, "${fileNameOnly}_optionals.txt").absolutePath)
                if (null != str) {
                    val m: String = EncryptUtil.base64ToString(str.toString())
                    val list = JsonUtil.jsonToBeanList(
                        JSONArray(m),
                        NewOptionalGroup::class.java
                    )
                    if (list != null && list.isNotEmpty()) {
                        beanList.clear()
                        NewOptionalPresenter.helper.replace(list)
                    }
                    LogUtils.ERROR.d(
                        "NewOptionalHelper\$OptionalCache",
                        "读取自选分组完成！$fileNameOnly"
                    )
                } else {
                    LogUtils.ERROR.e(
                        "NewOptionalHelper\$OptionalCache",
                        "读取自选分组失败，原因：没有缓存,$fileNameOnly"
                    )
                }
            } catch (exp: Exception) {
                // Any read, decode or parse failure is logged with the file name and the
                // exception, and the shared data keeps its current contents.
                val msg = "读取自选分组失败，原因" + exp.message + ", " + fileNameOnly
                LogUtils.ERROR.e(
                    "NewOptionalHelper\$OptionalCache",
                    msg, exp
                )
            }
        }
    }
}
