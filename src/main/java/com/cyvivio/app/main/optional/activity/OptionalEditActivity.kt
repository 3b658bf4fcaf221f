/*
 * Hosts an editing screen with two tabs: a RadioGroup switches a ViewSwitcher between child 0
 * (list editing) and child 1 (group editing) and restyles the two tab buttons to mark the active
 * one. The group id and action read from the launching intent in readBundle are passed to both
 * fragments through one shared Bundle. On recreation, fragments already held by the fragment
 * manager are reused instead of being added again. Callers launch it through start(), which uses
 * startActivityForResult with REQCODE_OPTIONAL_EDIT.
 */
package com.cyvivio.app.main.optional.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ViewSwitcher
import com.cyvivio.R
import com.cyvivio.app.base.AppBaseActivity
import com.cyvivio.app.main.optional.fragment.OptionalGroupEditFragment
import com.cyvivio.app.main.optional.fragment.OptionalListEditFragment

class OptionalEditActivity : AppBaseActivity() {
    private var action: String? = null
    private var groupId = 0
    private lateinit var viewSwitcher: ViewSwitcher

    private lateinit var leftRadioButton: RadioButton
    private lateinit var rightRadioButton: RadioButton

    private lateinit var optionalListEditFragment: OptionalListEditFragment
    private lateinit var optionalGroupEditFragment: OptionalGroupEditFragment
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // Action is null when the caller used the two-argument start(); the group id falls back to
        // 0 when the "arg" extra is missing.
        action = intent.getStringExtra("action")
        groupId = intent.getIntExtra("arg", 0)
    }

    override fun initContentView(contentView: View) {
        //获取对应控件
        val optionalTabLayout: RadioGroup = contentView.findViewById(R.id.optional_tab_layout_id)
        viewSwitcher = contentView.findViewById(R.id.optional_view_switcher_id)
        leftRadioButton = contentView.findViewById(R.id.optional_edit_list_id)
        rightRadioButton = contentView.findViewById(R.id.optional_edit_group_id)
        // Any checked id other than the group button, including the list button, shows child 0, so
        // the list page is the fallback tab.
        optionalTabLayout.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.optional_edit_group_id) {
                viewSwitcher.displayedChild = 1
                leftRadioButton.setTypeface(null, Typeface.NORMAL)
                rightRadioButton.setTypeface(null, Typeface.BOLD)
                leftRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                // Passing 0 clears a drawable slot; only the bottom slot gets the underline, so
                // the active tab shows an underline below its text.
                rightRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_shape_underline_checked)
            } else {
                viewSwitcher.displayedChild = 0
                leftRadioButton.setTypeface(null, Typeface.BOLD)
                rightRadioButton.setTypeface(null, Typeface.NORMAL)
                rightRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                leftRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_shape_underline_checked)
            }
        }
        //创建对应的fragment
        val restoredList = supportFragmentManager.findFragmentById(R.id.optional_edit_list_container_id) as? OptionalListEditFragment
        // After a configuration change the fragment manager may already hold both fragments in
        // their containers, and adding new ones would stack duplicates. Both must be found for
        // them to be reused.
        val restoredGroup = supportFragmentManager.findFragmentById(R.id.optional_edit_group_container_id) as? OptionalGroupEditFragment
        if (restoredList != null && restoredGroup != null) {
            optionalListEditFragment = restoredList
            optionalGroupEditFragment = restoredGroup
        } else {
        optionalListEditFragment = OptionalListEditFragment()
        optionalGroupEditFragment = OptionalGroupEditFragment()
        // One Bundle instance is set as the arguments of both fragments, so they receive the same
        // "arg" and "action" keys that the intent used.
        val bundle = Bundle()
        bundle.putInt("arg", groupId)
        bundle.putString("action", action)
        optionalListEditFragment.arguments = bundle
        optionalGroupEditFragment.arguments = bundle

        // commitAllowingStateLoss lets the transaction commit even if the activity state was
        // already saved.
        supportFragmentManager.beginTransaction()
                .add(R.id.optional_edit_list_container_id, optionalListEditFragment)
                .add(R.id.optional_edit_group_container_id, optionalGroupEditFragment)
                .commitAllowingStateLoss()
        }
        // The right-hand text button is labelled in initContentData, and tapping it ends the
        // screen through onRightTextClicked.
        mRightTextView.visibility = View.VISIBLE
        mBackLayout.setOnClickListener { finish() }
    }

    override fun onRightTextClicked() {
        super.onRightTextClicked()
        finish()
    }

    override fun initContentData() {
        setTitle(R.string.editor)
        mRightTextView.setText(R.string.complete)
        mRightTextView.textSize = 14f
        mRightTextView.setTextColor(Color.parseColor("#BE172C"))
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.activity_new_optional_edit
    }

    companion object {
        /**
         * 一键全选
         */
        const val ACTION_SELECT_ALL = "select_all"
        /**
         * Callers compare this code in onActivityResult to recognise results from this screen.
         */
        const val REQCODE_OPTIONAL_EDIT = 2001
        fun start(
                activity: Activity, groupId: Int) {
            // Delegates with a null action, so the fragments get no action string.
            start(activity, groupId, null)
        }

        fun start(
                activity: Activity, groupId: Int, action: String?) {
            val intent = Intent(activity, OptionalEditActivity::class.java)
            intent.putExtra("arg", groupId)
            intent.putExtra("action", action)
            activity.startActivityForResult(intent, REQCODE_OPTIONAL_EDIT)
        }
    }
}
