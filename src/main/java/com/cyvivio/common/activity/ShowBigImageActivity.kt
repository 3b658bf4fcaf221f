/*
 * Shows a list of image URLs full screen as swipeable, zoomable pages. Callers launch it through
 * start, which puts the list and a start index into the "arg" and "arg_one" extras. readBundle
 * copies these into urls and position, and they must be filled before initView builds the pager.
 * onPageSelected keeps position equal to the visible page, so the count label and the download
 * button always act on the page shown. Tapping an image closes the screen, running any return
 * transition.
 */
package com.cyvivio.common.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.util.ImageDownloader
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

/**
 * 查看大图页
 */
class ShowBigImageActivity : BaseActivity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this launch from a non-Activity context.
         */
        fun start(context: Context, urls: ArrayList<String>, position: Int) {
            val intent = Intent(context, ShowBigImageActivity::class.java)
            val bundle = Bundle()
            bundle.putStringArrayList("arg", urls)
            bundle.putInt("arg_one", position)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * The context is cast to Activity, so it must be one. position must index urls, because
         * urls[position] becomes the shared element name.
         */
        fun start(context: Context, imageView: ImageView, urls: ArrayList<String>, position: Int) {
            val intent = Intent(context, ShowBigImageActivity::class.java)
            val bundle = Bundle()
            bundle.putStringArrayList("arg", urls)
            bundle.putInt("arg_one", position)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity, imageView, urls[position])
            context.startActivity(intent, compat.toBundle())
        }
    }

    private lateinit var vpPhoto: ViewPager2
    private lateinit var ivDownload: ImageView
    private lateinit var tvCount: TextView
    private lateinit var imgAdapter: BigImageAdapter

    private val urls = mutableListOf<String>()
    /**
     * Index of the current page, read by the count label and the download click.
     */
    private var position = 0

    override fun getLayoutResource(): Int {
        return R.layout.activity_big_image
    }

    /**
     * Window features must be requested before any content view is set, so this comes before
     * super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 启用内容转场动画
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        vpPhoto = findViewById(R.id.vp_photo)
        ivDownload = findViewById(R.id.iv_download)
        tvCount = findViewById(R.id.tv_count)

        // The URL is looked up at click time, so the page currently selected is the one saved.
        ivDownload.setOnClickListener {
            ImageDownloader.downloadAndSaveImage(this, urls[position])
        }

        // With position 2 and five URLs, the label reads "3/5" before the pager exists.
        setShowCount()
        initPhotoViewPager()
    }

    override fun readBundle(bundle: Bundle?) {
        bundle?.let {
            // A missing list leaves urls empty, and a missing index defaults to 0.
            bundle.getStringArrayList("arg")?.let { urls.addAll(it) }
            position = bundle.getInt("arg_one", 0)
        }
    }

    override fun initData() {
    }

    override fun getStartInOutAnimation(): IntArray {
        return intArrayOf()
    }

    override fun getFinishInOutAnimation(): IntArray {
        return intArrayOf()
    }

    private fun initPhotoViewPager() {
        imgAdapter = BigImageAdapter(this)
        // ViewPager2 rejects a limit of 0, hence the floor of 1 for an empty list. With 3 URLs the
        // limit is 3, so pages stay bound once created.
        vpPhoto.offscreenPageLimit = Math.max(urls.size, 1)
        // The callback is registered before the adapter and setCurrentItem, so the initial
        // selection also updates position and the label.
        vpPhoto.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@ShowBigImageActivity.position = position
                setShowCount()
            }
        })
        vpPhoto.adapter = imgAdapter
        imgAdapter.setList(urls)
        vpPhoto.setCurrentItem(position)
    }

    private fun setShowCount() {
        val label = (position+1).toString() + "/" + urls.size.toString()
        tvCount.text = label
    }

    override fun usingWhiteFontOnStatus(): Boolean {
        return true
    }

    /**
     * The adapter keeps its own copy of the URLs; the activity's list reaches it only through
     * setList.
     */
    class BigImageAdapter(private val activity: Activity) : RecyclerView.Adapter<BigImageAdapter.BigImageViewHolder>() {
        private val urls = mutableListOf<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BigImageViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_big_image, parent, false)
            return BigImageViewHolder(activity, root)
        }

        override fun onBindViewHolder(holder: BigImageViewHolder, position: Int) {
            holder.bind(urls[position])
        }

        override fun getItemCount(): Int {
            return urls.size
        }

        fun setList(list: List<String>) {
            urls.clear()
            urls.addAll(list)
            notifyItemRangeChanged(0, urls.size)
        }

        class BigImageViewHolder(private val activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The root of item_big_image must be a PhotoView, or this cast throws.
             */
            private var photoView: PhotoView = itemView as PhotoView

            fun bind(url: String) {
                // The same drawable serves as the placeholder while loading and as the image on
                // failure.
                Glide.with(photoView)
                    .load(url)
                    .error(R.mipmap.data_show)
                    .placeholder(R.mipmap.data_show)
                    .into(photoView)

                photoView.setOnClickListener {
                    ActivityCompat.finishAfterTransition(activity)
                }
            }
        }
    }
}
