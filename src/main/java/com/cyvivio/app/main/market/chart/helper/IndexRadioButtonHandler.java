/*
 * Keeps a set of index radio buttons and their marker views in step, so that exactly one button is
 * checked and only its marker is shown. add fills two parallel lists, and initIndexButtonListener
 * must run afterwards so that each button gets the shared click listener and its position tag.
 * Clicks that come too soon after the last accepted one do not change the selection.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.view.View;
import android.widget.RadioButton;

import com.cyvivio.app.widget.CustomBgTextView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DelayInterval;

/**
 *  指标单选按钮的帮助类
 */
public class IndexRadioButtonHandler {
    private final DelayInterval mInterval = new DelayInterval();
    /**
     * Both lists are indexed together; entry i of the marker list belongs to button i.
     */
    private final List<RadioButton> mIndexButtonList = new ArrayList<>();
    private final List<CustomBgTextView> mIndexButtonMarkList = new ArrayList<>();

    public void add(RadioButton button, CustomBgTextView view){
        mIndexButtonList.add(button);
        mIndexButtonMarkList.add(view);
    }

    public void initIndexButtonListener(View.OnClickListener mIndexActionListener){
        View.OnClickListener listener = v -> {
            /*
            * 与上次点击间隔足够时才切换
            */
            if (mInterval.beyond()){
                int size = mIndexButtonList.size();
                for (int i = 0; i < size; i++) {
                    RadioButton b = mIndexButtonList.get(i);
                    // Buttons are matched by view id, so two buttons sharing an id would both be
                    // checked.
                    if (b.getId() == v.getId()){
                        b.setChecked(true);
                        mIndexButtonMarkList.get(i).setVisibility(View.VISIBLE);
                    }else {
                        b.setChecked(false);
                        mIndexButtonMarkList.get(i).setVisibility(View.INVISIBLE);
                    }
                }


                // The outer listener is called only for accepted clicks, never for ones dropped by
                // the interval check.
                if (mIndexActionListener != null){
                    mIndexActionListener.onClick(v);
                }
            }else {
                /*
                * 速度太快,保持之前的checked 状态, 只要有标志的，就可以回调了
                */
                try {
                    // The tag holds the position set in the loop below; a button without that tag
                    // throws here, and the exception is caught and printed.
                    RadioButton radioButton = (RadioButton) v;
                    int position = (int) radioButton.getTag();
                    // A RadioButton's own click handling may already have checked it; unchecking
                    // restores the state that the marker still shows.
                    if (mIndexButtonMarkList.get(position).getVisibility() != View.VISIBLE){
                        radioButton.setChecked(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        int position = 0;
        for (RadioButton b : mIndexButtonList) {
            b.setOnClickListener(listener);
            b.setTag(position);
            position++;
        }

        // All markers start hidden, so nothing appears selected until a click or a setChecked
        // call.
        for (CustomBgTextView button : mIndexButtonMarkList) {
            button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回选中的id
     */
    public int getCheckedIndexId(){
        for (RadioButton b : mIndexButtonList) {
            if (b.isChecked()){
                return b.getId();
            }
        }
        // Returns -1 when no button is checked.
        return -1;
    }

    public void setCheckedByIndex(int position) {
        int size = Math.min(mIndexButtonList.size(), mIndexButtonMarkList.size());
        // A negative position passes this check and unchecks everything; for example, -1 never
        // equals any i in 0 to size-1.
        if (position < size){
            for (int i = 0; i < size; i++) {
                mIndexButtonList.get(i).setChecked(i == position);
                mIndexButtonMarkList.get(i).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * 通过 view 获取位置
     */
    private int findIndexByView(View v){
        // Starts at -1 so the first button gives 0; if v is not in the list the result is the last
        // index, and -1 only when the list is empty.
        int position = -1;
        for (RadioButton b : mIndexButtonList) {
            position ++;
            if (b == v){
                break;
            }
        }
        return position;
    }

    /**
     * 通过id设置选中
     */
    public void setCheckedById(int id) {
        // An id that matches no button leaves every button unchecked and every marker hidden.
        int size = Math.min(mIndexButtonList.size(), mIndexButtonMarkList.size());

        for (int i = 0; i < size; i++) {
            RadioButton b = mIndexButtonList.get(i);
            CustomBgTextView v = mIndexButtonMarkList.get(i);
            b.setChecked(b.getId() == id);
            v.setVisibility(b.getId() == id ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void changeRadioButtonState(int id,boolean isShow){
        int size = mIndexButtonList.size();
        for (int i = 0; i < size; i++) {
            RadioButton b = mIndexButtonList.get(i);
            if (id == b.getId()){
                // Shows or hides the button's parent layout rather than the button itself, and
                // stops at the first button with a matching id.
                if (b.getParent() instanceof View){
                    ((View) b.getParent()).setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
                return;
            }
        }
    }
}
