/*
 * A BaseAdapter that shows a mutable list of option groups, each row offering rename and delete.
 * Both actions reject groups whose isDefault is 1, ask for confirmation in a dialog, and then call
 * NewOptionalPresenter. When the result code is 0 and the returned id matches the row, the adapter
 * updates the row's data. UI work (notifyDataSetChanged, toasts, dismissing the dialog) is posted
 * through the supplied handler. addItem and move change the list in place and refresh it at once.
 */
package com.cyvivio.app.main.optional.adapter

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyvivio.R
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.ThemeUtil
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils

class EditGroupAdapter(var context: Context, val handler: Handler,
                       var list: MutableList<NewOptionalGroup>) : BaseAdapter() {
    /**
     * Holds the open rename dialog so the presenter callback can dismiss it after a successful
     * rename. It is cleared to null whenever it is dismissed.
     */
    internal var mRenameGroupDialog: AlertDialog? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return createItemHolder(position, convertView, parent).view
    }

    /**
     * Uses the view-holder pattern: a newly inflated row stores its holder in the view tag, and a
     * recycled row reads the holder back from that tag.
     */
    fun createItemHolder(position: Int, convertView: View?, parent: ViewGroup?): EditGroupVH {
        val holder: EditGroupVH
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_optional_group_edit_list, parent, false)
            holder = EditGroupVH(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as EditGroupVH
        }
        // When the list is empty, the holder is returned without any data bound, so no index
        // lookup is tried.
        if (list.isEmpty()) return holder

        val data = list[position]
        holder.run {
            nameView.text = data.name
            // Listeners are set again on each bind so that a recycled row acts on its current
            // group and not on the one it showed before.
            deleteView.setOnClickListener { delete(data) }
            renameView.setOnClickListener { rename(data) }
        }
        return holder
    }

    private fun rename(data: NewOptionalGroup) {
        if (data.isDefault == 1) {
            CommonUtils.toast(context, R.string.optional_group_can_not_rename)
            return
        }
        val title = UIUtils.getString(context, R.string.optional_group_rename_title)
        // The dialog stored is the second element of the value returned by showCreateGroupDialog.
        // The flag false and the current name are passed along with the title.
        mRenameGroupDialog = NewOptionalPresenter.helper.showCreateGroupDialog(context, title, data.name, false
        ) { text, position, object1 ->
            //position 当前按钮的位置
            if (position == DialogInterface.BUTTON_POSITIVE) {
                // An empty entry sends no request.
                if (!TextUtils.isEmpty(text)) {
                    val sessionCode = AccountUtil.getSessionCode(context)
                    NewOptionalPresenter(sessionCode, object : SimpleNewOptionalContract() {
                        public override fun onModifyGroup(groupId: Int, newGroupName: String, code: Int, message: String?) {
                            if (code == 0) {
                                // The change is applied only if the presenter reports this row's
                                // id.
                                if (data.id == groupId) {//如果是要修改的这个分组
                                    data.name = newGroupName//那么修改分组的名字
                                    handler.post {
                                        notifyDataSetChanged()//刷新界面
                                        CommonUtils.toast(context, R.string.optional_group_rename_success)
                                        // The dialog is dismissed only on success; on failure only
                                        // a toast is shown.
                                        mRenameGroupDialog?.dismiss()
                                        mRenameGroupDialog = null
                                    }
                                }
                            } else {
                                handler.post { CommonUtils.toast(context, R.string.optional_group_rename_failed) }
                            }
                        }
                    }).renameGroup(data.id, text)
                }
            } else {
                // Any button other than the positive one dismisses the dialog and clears the
                // reference.
                mRenameGroupDialog?.dismiss()
                mRenameGroupDialog = null
            }
        }.second
    }

    private fun delete(data: NewOptionalGroup) {
        if (data.isDefault == 1) {
            CommonUtils.toast(context, R.string.optional_group_can_not_delete)
            return
        }
        val title = UIUtils.getString(context, R.string.optional_group_delete)
        val message = UIUtils.getString(context, R.string.optional_group_need_delete_group)
        val cancelText = UIUtils.getString(context, R.string.btn_cancel)
        val confirmText = UIUtils.getString(context, R.string.btn_ok)
        // Chooses the traditional or simplified form of the question suffix, depending on
        // ThemeUtil.isTW.
        val suffix =
                if (ThemeUtil.isTW(context)) {
                    "嗎？"
                } else {
                    "吗？"
                }
        // The group name is wrapped in quotes between the message and the suffix. For a group
        // named Tech this gives message + "Tech" + 吗？.
        val text = "$message\"${data.name}\"$suffix"
        DialogManager.showConfirmDialog(context, text, title, cancelText, confirmText, true
        ) { dialog, which, text ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                val sessionCode = AccountUtil.getSessionCode(context)
                NewOptionalPresenter(sessionCode, object : SimpleNewOptionalContract() {
                    public override fun onDeleteGroup(groupId: Int, code: Int, message: String?) {
                        if (code == 0) {
                            if (data.id == groupId) {//当且仅当删除的是本条分组
                                // The item is removed from the list right away, but the refresh is
                                // posted, so the view updates when the handler runs.
                                list.remove(data)
                                handler.post {
                                    notifyDataSetChanged()
                                    CommonUtils.toast(context, R.string.optional_group_delete_success)
                                }
                            }
                        } else {
                            handler.post { CommonUtils.toast(context, R.string.optional_group_delete_failed) }
                        }
                    }
                }).deleteGroup(data.id)
            }
        }
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is only the position, so it changes when rows are moved or deleted.
        return position.toLong()
    }

    override fun getCount(): Int {
        return list.size
    }

    fun addItem(newItem: NewOptionalGroup) {
        list.add(newItem)
        notifyDataSetChanged()
    }

    /**
     * The item is removed by value and then inserted at the target index. For example, [A,B,C]
     * with move(0,2) becomes [B,C] and then [B,C,A].
     */
    fun move(from: Int, to: Int) {
        val item = list[from]
        list.remove(item)
        list.add(to, item)
        notifyDataSetChanged()
    }

    /**
     * Caches the row's child views; dragView is looked up here but never bound by this adapter.
     */
    class EditGroupVH(var view: View) {
        var nameView: TextView = view.findViewById(R.id.oge_item_group_name_id)
        var deleteView: FrameLayout = view.findViewById(R.id.oge_item_delete_id)
        var renameView: FrameLayout = view.findViewById(R.id.oge_item_rename_id)
        var dragView: FrameLayout = view.findViewById(R.id.oge_item_drag_id)

    }
}
