/*
 * Shows toggleable chips labelled by ZuoFaName, in single-select or multi-select mode. The
 * selection lives in each ZuoFa's isSelected flag inside the adapter's data list. lastPos tracks
 * the last chip clicked, so single-select mode can switch it back off. Each chip click rebinds
 * every row, and getDatas exposes the live list so callers can read which items are selected.
 */
package com.callerex.yidianhd.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.ZuoFa;
import com.callerex.yidianhd.util.RecyclerViewItemClick;

import java.util.ArrayList;
import java.util.List;

public class ZuoFaAdapter extends BaseQuickAdapter<ZuoFa, BaseViewHolder> implements View.OnClickListener {


    private RecyclerViewItemClick recyclerViewItemClick;
    private List<ZuoFa> zuoFaList = new ArrayList<>();
    /**
     * -1 means no chip has been clicked or arrived preselected.
     */
    private int lastPos = -1;
    private boolean isSingleSelectForZuoFa = false;

    public ZuoFaAdapter(List data, boolean isSingleSelectForZuoFa) {
        super(R.layout.dialog_zuofa_kouwei_item, data);
        this.isSingleSelectForZuoFa = isSingleSelectForZuoFa;
        // A chip already selected when the adapter is (re)built counts as the last one clicked.
        for (int i = 0; i < data.size(); i++) {
            // If several items arrive selected, the highest index ends up in lastPos.
            if (((ZuoFa) data.get(i)).isSelected) lastPos = i;
        }
    }

    public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick) {
        this.recyclerViewItemClick = recyclerViewItemClick;
    }


    public List<ZuoFa> getDatas() {
        // Returns the adapter's own list, so the isSelected flags read here reflect every click.
        return mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZuoFa item) {

        final int index = helper.getLayoutPosition();
        helper.itemView.setTag(index);
        // The listener sits on the text view, not the row, and captures index and item at bind
        // time; notifyDataSetChanged below rebinds all rows, so these captures are refreshed after
        // each click.
        helper.getView(R.id.textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, in single-select mode with chip 2 selected and lastPos 2, clicking
                // chip 4 selects 4, toggles 2 off and sets lastPos to 4. Clicking the selected
                // chip again toggles it off and then back on, so it stays selected.
                item.isSelected = !item.isSelected;
                mData.set(index, item);

                //单选模式下切换上一次点击项的选中状态
                if (lastPos != -1 && isSingleSelectForZuoFa) {
                    ZuoFa lastZuoFa = mData.get(lastPos);
                    lastZuoFa.isSelected = !lastZuoFa.isSelected;
                    mData.set(lastPos, lastZuoFa);
                }

                notifyDataSetChanged();
                // The callback receives only the index and must be set before any chip is clicked;
                // lastPos changes after this call, so the callback runs while lastPos still holds
                // the previous chip.
                recyclerViewItemClick.onItemClick( index);
                lastPos = index;
            }
        });

        // Selected chips use shape_click_zuofa with white text; the others use shape_zuofa with
        // the juese color.
        helper.setText(R.id.textview, item.ZuoFaName)
                .setBackgroundRes(R.id.textview, item.isSelected ? R.drawable.shape_click_zuofa : R.drawable.shape_zuofa)
                .setTextColor(R.id.textview, ContextCompat.getColor(mContext, item.isSelected ? R.color.white : R.color.juese));


    }

    @Override
    public void onClick(View v) {
        // Toggles the item at the view's tag and reports its position without notifying, so the
        // chip's look changes only on its next bind; convert sets the tag.
        int pos = (int) v.getTag();
        ZuoFa item = mData.get(pos);
        item.isSelected = !item.isSelected;
        recyclerViewItemClick.onItemClick(pos);
    }
}
