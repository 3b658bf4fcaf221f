/*
 * Supplies a view that is inflated once and cached, with lifecycle hooks for subclasses and
 * main-thread helpers for posting and toasts. On its first call, `build` inflates the view through
 * `onCreateView`. If that gives a view, `build` runs `onViewCreated` with the bundle from
 * `setArgument`, caches the view, marks the provider ready and runs `initData`. `onViewShown` runs
 * on every `build` call. `removeView` detaches and drops the cached view, so the next `build`
 * inflates it again.
 */
package net.valvarex.toolkit.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

abstract class AbstractViewProvider(val context: Context, val parentView: ViewGroup?) {
    private val masterHandler = Handler(Looper.getMainLooper())
    private var rootView: View? = null
    /**
     * Read only on the first successful `build`, so `setArgument` must come before it.
     */
    private var bundle: Bundle? = null
    var isInitDone:Boolean=false
        /**
         * Never reset after being set in `build`, so it stays true even after `removeView`.
         */
        private set

    /*-------------生命周期-----------------------------------*/
    abstract fun onCreateView(inflater: LayoutInflater): View?
    abstract fun onViewCreated(view: View, bundle: Bundle?)
    open fun onViewShown() {}
    open fun initData() {}
    /*-------------生命周期-----------------------------------*/

    fun build(): View? {
        if(rootView==null){
            val inflater = LayoutInflater.from(context)
            val view = onCreateView(inflater)
            if(null!=view){
                onViewCreated(view,bundle)
                rootView=view
                isInitDone=true
                initData()
            }
            else{
                // A null view leaves the cache empty, so the next `build` call tries to inflate
                // again.
                rootView=null
                Log.e("AbstractViewProvider","AbstractViewProvider provide a null view!")
            }
        }
        // Runs even when inflation failed and `rootView` is null.
        onViewShown()
        return rootView
    }

    fun setDisplayView() { onViewShown() }

    fun setArgument(bundle: Bundle?){ this.bundle=bundle}

    fun getHandler(): Handler {return masterHandler}

    fun getView(): View?{return rootView}

    fun toast(msgId: Int) {
        post {
            Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show()
        }
    }

    fun toast(msg: String?) {
        post {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    open fun refreshView(view: Any?){}

    fun post(runnable: Runnable) {
        masterHandler.post(runnable)
    }

    fun post(first: Long,runnable: Runnable) {
        masterHandler.postDelayed(runnable,first)
    }

    fun removeView() {
        rootView?.apply {
            val p=parent
            // Detaches from the current parent so the view can be re-inflated and added elsewhere.
            if (p is ViewGroup){p.removeView(this@AbstractViewProvider.rootView)}
        }
        rootView=null
    }

    open fun request(){}

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){

    }

}
