/*
 * Draws a single-choice list of spec options. convert highlights the row whose layout position
 * equals the stored position, which starts at 0, so the first row begins selected. onClick reads
 * the row's tag, redraws the old and the new row, and reports the choice with code 6 to the
 * registered RecyclerViewItemClick.
 */
package com.callerex.yidianhd.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.entities.GuiGeDishModel;
import com.callerex.yidianhd.util.RecyclerViewItemClick;

import java.util.List;

public class ChooseSpescAdapter  extends BaseQuickAdapter<GuiGeDishModel,BaseViewHolder> implements View.OnClickListener{
    /**
     * Index of the highlighted row; only setPosition, called from onClick, changes it.
     */
    private int position = 0;
    private RecyclerViewItemClick recyclerViewItemClick;

    //setter
    public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick) {
        this.recyclerViewItemClick = recyclerViewItemClick;
    }

    public ChooseSpescAdapter(List data) {
        super(R.layout.dialog_zuofa_kouwei_item,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GuiGeDishModel item) {
        int pos = helper.getLayoutPosition();
        // The tag carries the position into the shared onClick, because this adapter is the single
        // listener for every row.
        helper.itemView.setTag(pos);
        helper.itemView.setOnClickListener(this);
        TextView textView = (TextView) helper.getView(R.id.textview);
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/ReductoSSK.ttf");
        textView.getPaint().setTypeface(tf);
        textView.setText(item.SpecsName);
        if (pos == position){
            textView.setBackgroundResource(R.drawable.shape_click_zuofa);
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            textView.setBackgroundResource(R.drawable.shape_zuofa);
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.juese));
        }
    }

    @Override public void onClick(View v) {
        // The previous row is refreshed before position changes, so convert redraws it plain. For
        // example, moving from 0 to 3 repaints row 0 unselected and then row 3 selected.
        int pos = (int) v.getTag();
        //先更新上一次选中的效果
        notifyItemChanged(position);
        //更新新的选中项
        setPosition(pos);
        //自己更新自己
        notifyItemChanged(pos);
        // There is no null check here, so setRecyclerViewItemClick must be called before the first
        // tap.
        recyclerViewItemClick.onItemClick(6,pos);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
