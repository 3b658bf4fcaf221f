/*
 * Base for a dialog-style screen where the user searches a block list, ticks blocks, picks an
 * "and"/"or" relation and confirms. readBundle restores the earlier relation and names, initView
 * wires the clicks, the empty adapter, the search box and the radio group, and initData sets up
 * the subclass listener and then requests data. Row taps flip the bean's isSelected, notify the
 * subclass and rebuild the label of picked names. On confirm, the subclass decides what to do and
 * can use getResultIntent, which reads the relation and names back from the subclass.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.dialog.activity.BaseDialogActivity
import com.cyvivio.app.main.market.dh.entity.BlockFilterProvider
import com.cyvivio.databinding.ActivityBlockSearchFilterBinding
import net.valvarex.toolkit.UIUtils

/**
 * 板块筛选界面的抽象类
 */
abstract class AbsBlockFilterActivity<T : BlockFilterProvider> : BaseDialogActivity(),
    View.OnClickListener {

    /**
     * Set in setContentView and cleared in onDestroy, so every use goes through a safe call and
     * does nothing once the activity is destroyed.
     */
    protected var binding: ActivityBlockSearchFilterBinding? = null

    /** 板块列表的适配器 **/
    protected var adapter: AbsRecyclerAdapterKt<T>? = null

    /**
     * 接收外部选择的板块
     */
    protected var filterBlockNames: List<String>? = null

    /**
     * 接收外部筛选布局 板块之间的联系（"and" 为且，其余为或）
     */
    protected var filterType: String? = null

    /**
     * 板块筛选界面选择的结果（板块之间的联系，选择的板块名）以及板块列表
     */
    abstract fun getFilterTypeStr(): String
    abstract fun getSelectedBlockNames(): List<String>
    abstract fun getBlockList(): List<T>

    override fun getLayoutResource(): Int = R.layout.activity_block_search_filter

    /**
     * Ignores layoutResID and inflates through view binding instead; the inner call takes the View
     * overload, so it does not recurse.
     */
    override fun setContentView(layoutResID: Int) {
        binding = ActivityBlockSearchFilterBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
    }

    /**
     * Input keys differ from the result keys: the relation comes in as "arg_two" but goes out as
     * "arg_one". A missing key leaves the field null.
     */
    override fun readBundle(bundle: Bundle?) {
        if (bundle == null) return
        filterType = bundle.getString("arg_two", null)
        filterBlockNames = bundle.getStringArrayList("arg_three")
    }

    override fun initView() {
        binding?.closeLayout?.setOnClickListener(this)
        binding?.ivDelete?.setOnClickListener(this)
        binding?.btnConfirm?.setOnClickListener(this)
        binding?.ivClear?.setOnClickListener(this)

        // 显示板块数据的适配器
        adapter = createListAdapter()
        // The adapter starts with an empty list; the subclass must fill it once block data
        // arrives.
        binding?.rvContent?.adapter = adapter

        initEditText()
        initRadioGroup()
        // Must run after initRadioGroup: checking a button here fires that listener, which colours
        // the buttons and reports the restored relation through onClickOperate.
        initState()
    }

    override fun initData() {
        initDataListener()
        // The subclass listener is set up before the request, so the subclass has its receiving
        // side in place when the data is requested.
        requestBlockData()
    }

    /**
     * 设置进入、退出的动画
     */
    override fun getStartInOutAnimation(): IntArray {
        return intArrayOf(R.anim.alpha_show, R.anim.activity_keep_show)
    }

    override fun getFinishInOutAnimation(): IntArray {
        return intArrayOf(R.anim.alpha_hide, 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            // 关闭界面
            R.id.close_layout -> finish()

            // 清除所有选择的板块
            R.id.iv_delete -> {
                // Clears the flag on every item the adapter currently holds and redraws all rows,
                // then empties the label and lets the subclass drop its own record of picks.
                adapter?.let { adapter ->
                    adapter.list.onEach { it.isSelected = false }
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
                binding?.tvSelectedName?.text = ""
                clearSelectedBlocks()
            }

            // 确认选择的结果
            R.id.btn_confirm -> {
                onClickConfirm()
            }

            // 清除输入框内的内容
            R.id.iv_clear -> binding?.etSearch?.setText("")
        }
    }

    /**
     * 初始化板块数据的监听
     */
    abstract fun initDataListener()

    /**
     * 请求板块数据
     */
    abstract fun requestBlockData()


    /**
     * 搜索框
     */
    private fun initEditText() {
        binding?.etSearch?.addTextChangedListener(object : TextWatcher {

            // Runs on every edit, including the clear button's setText(""), so clearing also
            // re-runs the search with an empty keyword.
            override fun afterTextChanged(s: Editable?) {
                // 展示或者隐藏 清除的按钮
                binding?.ivClear?.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                searchBlock(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * 搜索板块
     * @param keyword 搜索的关键词
     */
    abstract fun searchBlock(keyword: String?)

    /**
     * radioGroup的逻辑
     */
    private fun initRadioGroup() {
        // Both colours are resolved once from theme attributes and captured by the listener below.
        val colorSelected = UIUtils.getColorByAttr(this, R.attr.home_section_title)
        val colorNormal = UIUtils.getColorByAttr(this, R.attr.home_afsa_content)
        binding?.rgLayout?.setOnCheckedChangeListener { _, checkId ->
            val isAnd = checkId == R.id.rb_and
            if (isAnd) {
                // 选中的是 且 的情况
                binding?.rbAnd?.setTextColor(colorSelected)
                binding?.rbOr?.setTextColor(colorNormal)
            } else {
                // 选中的是 或 的情况
                binding?.rbAnd?.setTextColor(colorNormal)
                binding?.rbOr?.setTextColor(colorSelected)
            }
            onClickOperate(isAnd)
        }
    }

    /**
     * 操作的选择改变的回调
     */
    abstract fun onClickOperate(isClickAnd: Boolean)

    /**
     * 创建板块的适配器对象
     */
    private fun createListAdapter(): AbsRecyclerAdapterKt<T> {
        return AbsRecyclerAdapterKt(
            this, R.layout.item_block_filter,
            ArrayList()
        ) { view: View, bean: T, index: Int ->
            val tvName: TextView = view.findViewById(R.id.tv_name)
            // Runs on every bind, so each bind builds a fresh listener holding the row's current
            // bean and index.
            val ivChecked: ImageView = view.findViewById(R.id.iv_block)
            tvName.text = bean.showName
            ivChecked.isSelected = bean.isSelected
            val onItemClickListener = getItemClickListener(bean, ivChecked, index)
            tvName.setOnClickListener(onItemClickListener)
            ivChecked.setOnClickListener(onItemClickListener)
        }
    }

    private fun getItemClickListener(
        bean: T,
        ivChecked: View,
        position: Int,
    ): View.OnClickListener {
        return View.OnClickListener {
            // The new state is the inverse of what the icon shows: if the icon is shown selected,
            // the bean becomes unselected.
            bean.isSelected = !ivChecked.isSelected
            selectedBlock(bean)
            setSelectedBlockText()
            runOnUiThread {
                // Rebinding the row makes the icon show the bean's new isSelected value.
                adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * 选择/取消选择某个板块的回调
     */
    abstract fun selectedBlock(data: T)

    /**
     * 清除所有选择的板块的回调
     */
    abstract fun clearSelectedBlocks()

    /** 设置选择的板块名 **/
    protected fun setSelectedBlockText() {
        // Lists the selected items of getBlockList in order, each followed by two spaces; with A
        // and C selected the label reads "A  C  ", and with none selected it is empty.
        val builder = StringBuffer("")
        getBlockList().forEach {
            if (it.isSelected) {
                builder.append(it.showName + "  ")
            }
        }
        binding?.tvSelectedName?.text = builder
    }


    /**
     * 设置 且、或 的选择
     */
    private fun initState() {
        // A null relation leaves both buttons unchecked, so onClickOperate is not called; any
        // value other than "and" checks "or".
        filterType?.let { type ->
            if (type == "and") {
                // 选择且
                binding?.rbAnd?.isChecked = true
            } else {
                binding?.rbOr?.isChecked = true
            }
        }
    }

    /** 点击确认按钮的回调 **/
    abstract fun onClickConfirm()

    /** 创建返回结果的 Intent **/
    protected fun getResultIntent(): Intent {
        return Intent().apply {
            // The result pairs "arg_one" with the relation and "arg_two" with a copy of the
            // selected names, both taken from the subclass at call time.
            putExtra("arg_one", getFilterTypeStr())
            putStringArrayListExtra("arg_two", ArrayList(getSelectedBlockNames()))
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Dropped after super, so any binding access after this point is a no-op.
        binding = null
    }

}
