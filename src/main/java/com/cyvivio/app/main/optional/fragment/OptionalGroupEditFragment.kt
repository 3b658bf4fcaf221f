/*
 * Shows the user's optional groups in a drag-sort list for reordering, with a button to create new
 * groups, and pins the default group as a greyed, disabled header row above them. initLayout
 * builds the presenter, whose callbacks report failures as toasts. It loads the rows through
 * getDataList, which also records the default group, so that call must run before the header is
 * built. A drop reorders the adapter, then the shared helper, then other components through a
 * local broadcast, then the server through the presenter, using positions shifted past the default
 * group. The list reloads when an ADD_OPTIONAL_GROUP local broadcast arrives, and that receiver is
 * unregistered in onDestroyView.
 */
package com.cyvivio.app.main.optional.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.optional.adapter.EditGroupAdapter
import com.cyvivio.app.main.optional.entity.AddGroupResult
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.app.widget.drag.DragSortListView
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils

import net.valvarex.toolkit.BroadcastRegister
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class OptionalGroupEditFragment : BaseFragment() {

    private var defaultGroup: NewOptionalGroup? = null
    /**
     * Stays -1 until getDataList runs; hasDefaultGroup treats both -1 and 0 as meaning there is no
     * default group.
     */
    private var defaultGroupId = -1
    private var dragSortListView: DragSortListView? = null
    private var dragSortAdapter: EditGroupAdapter? = null

    override fun initLayout(view: View?) {
        /** 添加文本，顶端处理 */
        val title = view?.findViewById<TextView>(R.id.optional_list_top_title_id)
        val totop = view?.findViewById<TextView>(R.id.optional_list_top_totop_id)
        val warning = view?.findViewById<TextView>(R.id.optional_list_top_warning_id)
        val createGroup = view?.findViewById<TextView>(R.id.oge_new_group_id)
        totop?.setText(R.string.optional_rename)
        warning?.setText(R.string.optional_delete)
        warning?.visibility = View.VISIBLE
        title?.setText(R.string.optional_group_name)
        title?.setPadding(UIUtils.dp2px(context, 20f),
                title.paddingTop, title.paddingRight, title.paddingBottom)
        createGroup?.setOnClickListener { newGroup() }

        dragSortListView = view?.findViewById(R.id.oge_list_view_id)
        // Every callback stays silent on success (code 0) except onAddGroup. On failure it toasts
        // the server message, or a local string when that message is null.
        optionalPresenter = NewOptionalPresenter(AccountUtil.getSessionCode(context),
                object : SimpleNewOptionalContract() {
                    override fun onDeleteGroup(groupId: Int, code: Int, message: String?) {
                        if (code != 0) {
                            post {
                                toast(message ?: UIUtils.getString(context, R.string.optional_group_delete_failed))
                            }
                        }
                    }

                    override fun onModifyGroup(groupId: Int, newGroupName: String, code: Int, message: String?) {
                        if (code != 0) {
                            post {
                                toast(message ?: UIUtils.getString(context, R.string.optional_group_rename_failed))
                            }
                        }
                    }

                    override fun onAddGroup(groupName: String, result: AddGroupResult?, code: Int, message: String?) {
                        // On success the create dialog is dismissed and its reference cleared. On
                        // failure the dialog stays open so the user can correct the name and
                        // submit again.
                        post {
                            if (result != null && code == 0) {
                                toast(R.string.optional_group_new_success)
                                mCreateGroupDialog?.dismiss()
                                mCreateGroupDialog = null
                            } else {
                                toast(message ?: UIUtils.getString(context, R.string.optional_group_new_failed))
                            }
                        }
                    }

                    override fun onSortGroup(code: Int, message: String?) {
                        if (code != 0) {
                            post { toast(message ?: UIUtils.getString(context, R.string.optional_group_sort_failed)) }
                        }
                    }
                })

        // getDataList here also fills defaultGroup and defaultGroupId as a side effect, which the
        // next line relies on to draw the header.
        dragSortAdapter = EditGroupAdapter(context, Handler(Looper.getMainLooper()), getDataList())
        // createItemHolder builds a standalone row that becomes the list header. It is added
        // before the adapter is assigned on the next line, since older ListView versions reject
        // addHeaderView after setAdapter.
        setDefaultGroupView(dragSortAdapter?.createItemHolder(0, null, null), defaultGroup)
        dragSortListView!!.adapter = dragSortAdapter
        dragSortListView!!.setDropListener { from: Int, to: Int ->
            dragSortAdapter!!.move(from, to)
            //这里需要更新服务器上的数据
            val list = dragSortAdapter!!.list
            // The server order lists the default group id first, then the rows in their new order.
            // For example, default 5 with rows [7, 9] gives "5,7,9", and an empty list gives "5".
            val sb = StringBuilder(if (hasDefaultGroup()) "$defaultGroupId${if (list.isEmpty()) "" else ","}" else "")
            for ((i, group) in list.withIndex()) {
                sb.append(group.id.toString())
                if (i != list.size - 1) {
                    sb.append(",")
                }
            }
            // Drag positions count only draggable rows, but the helper and broadcast use full-list
            // positions that include the default group. With a default group, from=0 and to=1
            // become nf=1 and nt=2.
            val nf = if (hasDefaultGroup()) from + 1 else from
            val nt = if (hasDefaultGroup()) to + 1 else to
            LogUtils.DEBUG.d("编辑分组", "f=$from, t=$to, nf=$nf, nt=$nt, sb=$sb")
            // By this point the adapter has already moved the row locally. The shared helper and
            // the other components are updated before the server request is sent.
            doUpdateOtherComponent(nf, nt)
            NewOptionalPresenter.helper.moveGroup(nf, nt)
            optionalPresenter!!.moveGroup(sb.toString())
        }

        /** 添加后，notifyDataSetChanged通知刷新即可 */
        broadcast = BroadcastRegister.registerLocal(context, { context: Context?, intent: Intent? ->
            if (dragSortAdapter != null) {
                // getDataList rereads the helper and refreshes the default-group fields, but the
                // header row built in initLayout is not redone.
                dragSortAdapter!!.list = getDataList()
            }
            if (dragSortAdapter != null) {
                dragSortAdapter!!.notifyDataSetChanged()
            }
            // Posted so the scroll runs after the list handles the data change. Because the header
            // occupies one position, count is the index of the last row, where the new group
            // appears.
            dragSortListView!!.post { dragSortListView!!.smoothScrollToPosition(dragSortAdapter!!.count) }
        }, "action.ADD_OPTIONAL_GROUP")
    }

    private fun getDataList(): MutableList<NewOptionalGroup> {
        // map builds a new list, so removing the default group below does not change the helper's
        // own list.
        val list = NewOptionalPresenter.helper.getAllGroup().map { it }.toMutableList()
        val groupId: Int = NewOptionalPresenter.helper.findDefaultGroupId()
        val group: NewOptionalGroup? = NewOptionalPresenter.helper.getGroupById(groupId)
        defaultGroupId = groupId
        defaultGroup = group
        // The default group is removed by equality because it is shown as the fixed header rather
        // than as a draggable row.
        list.remove(group)
        return list
    }

    private fun hasDefaultGroup(): Boolean {
        return defaultGroupId != -1 && defaultGroupId != 0
    }

    /**
     * 设置默认的分组在顶部
     */
    private fun setDefaultGroupView(holder: EditGroupAdapter.EditGroupVH?, group: NewOptionalGroup?) {
        // If group is null, the holder keeps the contents it was created with, but the row is
        // still added as a header.
        if (holder != null) {
            if (group != null) {
                holder.nameView.text = group.name
                // Disabling name, delete and rename, and replacing the three icons with
                // none_editor, makes the default row visibly inert.
                holder.nameView.isEnabled = false
                holder.deleteView.isEnabled = false
                holder.renameView.isEnabled = false
                holder.nameView.setTextColor(Color.parseColor("#DBDBDB"))
                val deleteIcon = holder.deleteView.getChildAt(0) as? ImageView
                deleteIcon?.setImageResource(R.mipmap.none_editor)
                val renameIcon = holder.renameView.getChildAt(0) as? ImageView
                renameIcon?.setImageResource(R.mipmap.none_editor)
                val dragIcon = holder.dragView.getChildAt(0) as? ImageView
                dragIcon?.setImageResource(R.mipmap.none_editor)
            }
            holder.view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dragSortListView?.addHeaderView(holder.view)
        }

    }

    /**
     * 发送本地广播，通知其他组件分组位置的变化
     */
    private fun doUpdateOtherComponent(from: Int, to: Int) {
        // Receivers get "from" and "to" as full-list positions that include the default group.
        val i = Intent("action.MOVE_OPTIONAL_GROUP")
        i.putExtra("from", from)
        i.putExtra("to", to)
        AppUtil.sendLocalBroadcast(BUtils.getApp(), i)
    }

    private var mCreateGroupDialog: AlertDialog? = null
    private var broadcast: BroadcastRegister? = null
    private fun newGroup() {
        val title: String = UIUtils.getString(context, R.string.optional_group_create)
        // showCreateGroupDialog returns a pair whose second element is the dialog, kept so that
        // onAddGroup or the cancel branch can dismiss it.
        mCreateGroupDialog = NewOptionalPresenter.helper.showCreateGroupDialog(context,
                title, "", false) { input, optionId, target ->
            if (optionId == DialogInterface.BUTTON_POSITIVE) {
                //只有分组名不为空才能提交
                if (!TextUtils.isEmpty(input)) {
                    // The dialog is not dismissed here; it closes only when onAddGroup reports
                    // success.
                    optionalPresenter!!.addGroup(input)
                } else {
                    // Empty input is rejected locally with a toast, and the dialog stays open.
                    toast(R.string.optional_group_new_input_empty)
                }
                LogUtils.DEBUG.d("新建分组：" + input)
            } else {
                mCreateGroupDialog?.dismiss()
                mCreateGroupDialog = null
            }
        }.second
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the receiver registered in initLayout, so reloads stop once the view is
        // gone.
        broadcast?.unregisterLocal()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_optional_group_edit

    override fun initData() {

    }

    private var optionalPresenter: NewOptionalPresenter? = null
}
