/*
 * Inflates the list footer row, shows one of four loading messages chosen by a state code, and
 * lets callers stack extra views under that message inside the footer's RelativeLayout. The
 * message view and the container are looked up once in the constructor and handed out through
 * getters.
 */
package com.cyvivio.app.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;

public class FooterViewHolder extends RecyclerView.ViewHolder
{
    /**
     * 正在加载更多
     */
    public static final int LOADING = 1;
    /**
     * 无更多失败
     */
    public static final int COMPLETE = 2;
    /**
     * 无更多数据
     */
    public static final int END = 3;
    
    private final TextView footerView;
    private final RelativeLayout layout;

    public FooterViewHolder(Context context)
    {
        // With a null parent, the layout params declared on the root of the inflated layout are
        // dropped, and the RecyclerView supplies its own when the row is attached.
        super(LayoutInflater.from(context).inflate(R.layout.item_foot_list_no_more, null));
        footerView = (TextView) itemView.findViewById(R.id.footer_id);
        layout = (RelativeLayout) itemView.findViewById(R.id.layout);
    }

    /**
     * Any code other than LOADING, COMPLETE or END, for example 0, falls through to the "continue"
     * message.
     */
    public void setLoadState(int state)
    {
        if (LOADING == state)
        {
            footerView.setText(R.string.loading_more);
        } else if (COMPLETE == state)
        {
            footerView.setText(R.string.loading_no_more);
        } else if (END == state)
        {
            footerView.setText(R.string.loading_more_end);
        } else
        {
            footerView.setText(R.string.loading_more_continue);
        }
    }

    public TextView getFooterView()
    {
        return footerView;
    }

    public RelativeLayout getFooterLayout()
    {
        return layout;
    }

    /**
     * 添加其他布局
     */
    public void addOtherFooterView(View view)
    {
        // The view is added before its params are read, because adding it lets the RelativeLayout
        // give it RelativeLayout.LayoutParams; this makes the cast on the next line hold.
        layout.addView(view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the view spans the full width and is as tall
        // as its content.
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // This places the added view directly under the message text. Views added one after
        // another all get the same rule, so they stack in the same spot.
        layoutParams.addRule(RelativeLayout.BELOW, footerView.getId());
        view.setLayoutParams(layoutParams);
    }
}
