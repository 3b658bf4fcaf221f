/*
 * Shows a privacy-consent dialog that can only be closed through its two buttons, which report
 * agree or refuse to a PrivacyClickListener. initView looks up the views, builds the highlighted
 * main text, applies any stored texts, wires the buttons, then fills a second text with two
 * tappable protocol links. setTitle and setSubmit store their value and also update the view if it
 * has already been found, so they work whether they are called before or after initView.
 */
package com.cyvivio.app.widget.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.cyvivio.R

class PrivacyDialog(context: Context) : BaseDialog(context) {
    private var mContentFunctionView: TextView? = null
    private var mContentView: TextView? = null
    private var mTitleView: TextView? = null
    private var mSubmitView: TextView? = null
    private var mCancelView: TextView? = null
    private var mTitle: CharSequence? = null
    private var mSubmit: CharSequence? = null
    private var mCancel: CharSequence? = null
    private var mContent: CharSequence? = null
    init {
        // With cancelable off, back presses and outside touches do not close the dialog, so the
        // user has to pick a button.
        setCancelable(false)
    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_privacy
    }

    override fun getWidthScale(): Float {
        return 0.85f
    }

    override fun initView() {
        mTitleView = findViewById(R.id.privacy_title_id)
        mContentView = findViewById(R.id.privacy_content_id)
        mContentFunctionView = findViewById(R.id.privacy_content_function_id)
        mSubmitView = findViewById(R.id.privacy_confirm)
        mCancelView = findViewById(R.id.privacy_cancel)
        // initContent has to run before setData, because setData copies the mContent it builds
        // into the content view.
        initContent()
        setData()
        setOnClickListener()
        initContentFunction()

    }


    /**
     * Re-applies values passed to setters before the views existed; a null or empty value leaves
     * the layout's own text in place.
     */
    private fun setData(){
        if (!TextUtils.isEmpty(mTitle)){
            mTitleView?.text = mTitle
        }
        if (!TextUtils.isEmpty(mSubmit)){
            mSubmitView?.text = mSubmit
        }
        if (!TextUtils.isEmpty(mCancel)){
            mCancelView?.text = mCancel
        }
        if (!TextUtils.isEmpty(mContent)){
            mContentView?.text = mContent
        }
    }

    private fun setOnClickListener(){
        // The listener is notified before dismissing; with no listener set, the button just closes
        // the dialog.
        mSubmitView?.setOnClickListener {
            mSubmitListener?.onAgree()
            dismiss()
        }
        mCancelView?.setOnClickListener {
            mSubmitListener?.onRefuse()
            dismiss()
        }
    }

    private var mSubmitListener:PrivacyClickListener? = null

    /**
     * Assembles content2, the service link, content3, the privacy link and content4 by appending,
     * so each call adds another full copy to the view.
     */
    private fun initContentFunction() {
        val service = getString(R.string.service_protocol)
        val serviceProtocol = SpannableString(service)
        val clickService = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The listener tells the links apart by name: "0" is the service protocol and "1"
                // is the privacy protocol.
                mSubmitListener?.onClickProtocol("0")
            }

            override fun updateDrawState(ds: TextPaint) {
                // Links are drawn in btn_blue with the default underline removed.
                ds.color = getColor(R.color.btn_blue)
                ds.isUnderlineText = false
            }
        }

        val privacy = getString(R.string.privacy_protocol)
        val privacyProtocol = SpannableString(privacy)
        val clickPrivacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mSubmitListener?.onClickProtocol("1")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.btn_blue)
                ds.isUnderlineText = false
            }
        }

        // Each span covers its whole string, so any character of the link text triggers it.
        serviceProtocol.setSpan(clickService, 0, service.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        privacyProtocol.setSpan(clickPrivacy, 0, privacy.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        mContentFunctionView?.append(getString(R.string.privacy_dialog_content2))
        mContentFunctionView?.append(serviceProtocol)
        mContentFunctionView?.append(getString(R.string.privacy_dialog_content3))
        mContentFunctionView?.append(privacyProtocol)
        mContentFunctionView?.append(getString(R.string.privacy_dialog_content4))

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mContentFunctionView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Marks each phrase from privacy_dialog_arrays in red bold inside content1; indexOf finds only
     * the first occurrence of each phrase.
     */
    private fun initContent(){
        val content = getString(R.string.privacy_dialog_content1)
        val spannableString = SpannableString(content)

        context.resources.getStringArray(R.array.privacy_dialog_arrays).forEach {
            val start = spannableString.indexOf(it)
            val end = start + it.length
            spannableString.setSpan(ForegroundColorSpan(Color.RED),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mContent = spannableString

    }

    /**
     * Also passes the title to the base class setTitle.
     */
    fun setTitle(title:String):PrivacyDialog{
        super.setTitle(title)
        mTitle = title
        if (!TextUtils.isEmpty(title)){
            mTitleView?.text = title
        }
        return this
    }

    fun setSubmit(submit:CharSequence):PrivacyDialog{
        mSubmit = submit
        if (!TextUtils.isEmpty(submit)){
            mSubmitView?.text = mSubmit
        }
        return this
    }

    /**
     * The color is not stored, so it only affects a title view that has already been looked up.
     */
    fun setTitleColor(color: Int): PrivacyDialog {
        mTitleView?.setTextColor(color)
        return this
    }

    fun setOnPrivacyClickListener(listener: PrivacyClickListener):PrivacyDialog{
        mSubmitListener = listener
        return this
    }
    
    interface PrivacyClickListener{
        fun onAgree()

        fun onRefuse()

        fun onClickProtocol(name:String)
    }
}
