/*
 * Shows a list of ZuoFa entries as toggleable text chips whose highlighted or plain look follows
 * each entry's isSelected flag. Tapping a row flips that flag on the shared ZuoFa object, redraws
 * every row and then passes the position to the RecyclerViewItemClick listener, so the caller can
 * read the chosen entries back through getDatas(). The listener has to be set before rows are
 * bound, because a click handler is attached only while it is non-null. Each view holder draws its
 * text with the ReductoSSK font from the app assets.
 */
package com.callerex.yidianhd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.ZuoFa;
import com.callerex.yidianhd.util.RecyclerViewItemClick;

import java.util.List;

public class DialogZuoFaAdapter extends RecyclerView.Adapter<DialogZuoFaAdapter.MyViewHolder> {
    private Context context;
    private List<ZuoFa> datas;
    private LayoutInflater inflater;
    private RecyclerViewItemClick recyclerViewItemClick;

    public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick) {
        this.recyclerViewItemClick = recyclerViewItemClick;
    }

    public DialogZuoFaAdapter(Context context, List<ZuoFa> datas) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.datas=datas;
        // datas must not be null here, since toString() is called on it while the adapter is being
        // built.
        Log.d("做法",datas.toString());
    }
    /**
     * Keeps the caller's list reference rather than a copy, then rebinds all rows so the chips
     * match the new list.
     */
    public void setDatas(List<ZuoFa> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    public List<ZuoFa> getDatas() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_zuofa_kouwei_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (datas != null && datas.size() != 0) {
            if (datas.get(position).AddMoneyPer > 0) {
                holder.textview.setText(""+ datas.get(position % datas.size()).ZuoFaName);
            } else {
                holder.textview.setText(datas.get(position % datas.size()).ZuoFaName);
            }
        }
        // The selection flag read here picks the background and text colour for this row, so a
        // recycled holder always gets redrawn for its own entry.
        final ZuoFa zf = datas.get(position % datas.size());
        if(zf.isSelected){
            holder.textview.setBackgroundResource(R.drawable.shape_click_zuofa);
            holder.textview.setTextColor(holder.textview.getResources().getColor(R.color.white));
        }else{
            holder.textview.setBackgroundResource(R.drawable.shape_zuofa);
            holder.textview.setTextColor(holder.textview.getResources().getColor(R.color.juese));
        }
        if (recyclerViewItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is toggled on the same object the list holds, so set() writes back
                    // that object; notifyDataSetChanged() redraws the colours before the listener
                    // runs, so the listener already sees the new state.
                    zf.isSelected=!zf.isSelected;
                    datas.set(position % datas.size(), zf);
                    notifyDataSetChanged();
                    recyclerViewItemClick.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never called for it.
        if (datas == null || datas.size() == 0)
            return 0;
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textview;
        public MyViewHolder(View view) {
            super(view);
            textview = view.findViewById(R.id.textview);
          //每一个textview应用适配子体
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/ReductoSSK.ttf");
            textview.getPaint().setTypeface(typeface);
        }
    }
}
