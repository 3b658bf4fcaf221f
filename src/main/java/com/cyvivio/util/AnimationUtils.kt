/*
 * Helpers that play view animations and change a view's visibility when they end. Most helpers
 * load an XML animation by resource id through startAnimation and pass a listener built on
 * AbsSimpleAnimationListener, which has empty start and repeat callbacks, so only onAnimationEnd
 * needs writing. Visibility changes only in onAnimationEnd, so a hiding helper leaves the view
 * visible while the animation plays. changeViewHeightWithAnimation instead drives the layout
 * height with a ValueAnimator, and performFadeAnimation fades the view and then runs a callback.
 */
package com.cyvivio.util

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.cyvivio.R

class AnimationUtils {

    /**
     * Left abstract so that each subclass must supply onAnimationEnd.
     */
    abstract class AbsSimpleAnimationListener: Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }
    }

    companion object {

        fun startAnimation(context: Context, view: View, resId: Int, listener: Animation.AnimationListener) {
            // loadAnimation returns a new Animation on each call, so setting the listener does not
            // affect other callers.
            val animation = android.view.animation.AnimationUtils.loadAnimation(context, resId)
            animation.setAnimationListener(listener)
            view.startAnimation(animation)
        }

        /**
         * After fade_up ends the view becomes GONE and stops taking space in the layout.
         */
        fun fadeUpAndDisappear(context: Context, view: View) {
            startAnimation(context, view, R.anim.fade_up, object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.GONE
                }
            })
        }

        /**
         * VISIBLE is set only when fade_down ends.
         */
        fun fadeDownAndAppear(context: Context, view: View) {
            startAnimation(context, view, R.anim.fade_down, object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.VISIBLE
                }
            })
        }

        fun fadeOutAndDisappear(context: Context, view: View) {
            startAnimation(context, view, R.anim.alpha_hide, object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.GONE
                }
            })
        }

        fun fadeInAndAppear(context: Context, view: View) {
            startAnimation(context, view, R.anim.alpha_show, object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.VISIBLE
                }
            })
        }

        fun upWordAndAppear(context: Context, view: View) {
            startAnimation(context, view, R.anim.anim_bottom_in, object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.VISIBLE
                }
            })
        }

        fun goDownAndDisappear(context: Context, view: View) {
            startAnimation(context, view, R.anim.anim_bottom_out, object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.GONE
                }
            })
        }

        /**
         * 改变 View 高度并带有动画效果
         */
        fun changeViewHeightWithAnimation(view: View, targetHeight: Int, duration: Long) {

            // The start value is the raw height in the layout params, so MATCH_PARENT or
            // WRAP_CONTENT start from their negative constants and not from the measured size. For
            // example, 200 to 600 over 300 ms moves the height through values in between on each
            // frame.
            val valueAnimator = ValueAnimator.ofInt(view.layoutParams.height, targetHeight)
            valueAnimator.addUpdateListener {
                val animatedValue = it.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = animatedValue
                // Assigning layoutParams again calls requestLayout, so each new height takes
                // effect.
                view.layoutParams = layoutParams
            }
            valueAnimator.duration = duration
            valueAnimator.start()
        }

        /**
         * 执行渐隐动画
         *
         * @param view 执行动画的 view
         * @param duration 动画持续时间(毫秒)
         * @param nextStep 动画执行完毕后的下一步操作
         */
        fun performFadeAnimation(view: View, duration: Long, nextStep: Runnable) {

            // With the default fillAfter of false, the view is drawn fully opaque again after the
            // fade ends, and its visibility is unchanged unless nextStep changes it.
            val alphaAnimation = AlphaAnimation(1f, 0f)

            alphaAnimation.duration = duration
            alphaAnimation.setAnimationListener(object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    // do something after animation.
                    nextStep.run()
                }
            })

            view.startAnimation(alphaAnimation)
        }
    }

}
