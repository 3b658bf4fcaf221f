/*
 * Makes a TextView's link handling pass on taps it does not use: when a finger lift is not
 * consumed by a link, the parent ViewGroup gets performClick, so a tap on blank text area still
 * reaches the parent's click handling. One shared instance comes from getInstance.
 */
package com.cyvivio.common;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {
    private static CustomLinkMovementMethod instance;

    public static CustomLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new CustomLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // 不拦截父view的点击事件(解决widget无文字区域不能接收父view点击事件的问题)
        boolean res=super.onTouchEvent(widget,buffer,event);
        if(!res&&event.getAction() == MotionEvent.ACTION_UP){
            ViewParent parentView = widget.getParent();
            if(parentView instanceof ViewGroup){
                // 使父view有机会触发点击事件
                ((ViewGroup)parentView).performClick();
            }
        }
        // The result from the superclass is returned unchanged, so taps on links still stop here.
        return res;
    }
}
