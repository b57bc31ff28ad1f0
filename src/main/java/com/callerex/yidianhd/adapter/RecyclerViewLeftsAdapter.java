/*
 * Lists dish categories and highlights one selected row. convert styles each row by comparing its
 * layout position with the stored selected position. A single click handler serves all rows: it
 * moves the selection, rebinds the old and new rows, and reports the new position to the callback.
 */
package com.callerex.yidianhd.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.DishType;
import com.callerex.yidianhd.util.RecyclerViewItemClick;

import java.util.List;

public class RecyclerViewLeftsAdapter extends BaseQuickAdapter<DishType, BaseViewHolder> implements View.OnClickListener {

    /**
     * Index of the highlighted row; it starts at 0, so the first category is selected before any
     * click.
     */
    private int position = 0;
    private RecyclerViewItemClick recyclerViewItemClick;

    public RecyclerViewLeftsAdapter( List data) {
        super(R.layout.recycler_item, data);
    }


    public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick) {
        this.recyclerViewItemClick = recyclerViewItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, DishType item) {
        final int layoutPosition = helper.getLayoutPosition();

        TextView textView = helper.getView(R.id.textview);
        textView.setText(item.getTypeName());
        // The tag carries the position that onClick reads back, since one listener instance serves
        // every row.
        helper.itemView.setTag(layoutPosition);
        helper.itemView.setOnClickListener(this);
        if (layoutPosition == position) {

            helper.setBackgroundRes(R.id.rlayout,R.drawable.shape_button_boot_press);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        } else {

            helper.setBackgroundRes(R.id.rlayout,R.drawable.shape_ra_textview);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.hei));

        }

    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        // The previous row is rebound before position changes so its highlight clears, then the
        // new row is rebound; for example, moving from 0 to 3 refreshes only rows 0 and 3.
        notifyItemChanged(position);
        setPosition(pos);
        notifyItemChanged(pos);
        // A callback must be set before any row is clicked; it receives type 1 and the new
        // position.
        recyclerViewItemClick.onItemClick(1, pos);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
