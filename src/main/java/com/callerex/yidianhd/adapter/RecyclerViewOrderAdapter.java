/*
 * Lists the dishes of an order from a list of OrderZhuoTaiDish, showing each dish's name, quantity
 * with unit, and total price. Each bound row reads DishName, DishNum, UnitName and DishTotalMoney
 * from the entry at its position. A row click is forwarded to the callback with type 1 if a
 * callback was set before binding.
 */
package com.callerex.yidianhd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerex.yidianhd.R;
import com.callerex.yidianhd.entities.OrderZhuoTaiDish;
import com.callerex.yidianhd.util.RecyclerViewItemClick;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.List;

public class RecyclerViewOrderAdapter extends RecyclerView.Adapter<RecyclerViewOrderAdapter.MyViewHolder> {

    private RecyclerViewItemClick recyclerViewItemClick;

    public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick) {
        this.recyclerViewItemClick = recyclerViewItemClick;
    }


    private Context context;

    /**
     * Entries are read by public fields; a null or empty list shows no rows.
     */
    private List<OrderZhuoTaiDish> datas;

    private LayoutInflater inflater;

    public RecyclerViewOrderAdapter(Context context, List<OrderZhuoTaiDish> datas) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
    }

    //刷新数据
    public void setDatas(List<OrderZhuoTaiDish> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.dialog_order_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // getItemCount returns 0 for a null or empty list, so binding only runs with entries
        // present; the lines after this guard read datas directly on that basis.
        if (datas == null || datas.size() == 0) {
        } else {
            // Bound positions are below datas.size(), so the modulo returns the position itself.
            holder.textName.setText(datas.get(position % datas.size()).DishName);
        }
        String units = datas.get(position).UnitName;
        // Quantity text is the formatted DishNum followed directly by UnitName, with no separator
        // between them.
        holder.textNum.setText(ToolUtils.formatMoneyString(datas.get(position).DishNum) + units);
        // Price text is the ¥ sign followed by DishTotalMoney formatted through
        // ToolUtils.formatMoneyString.
        holder.textPrice.setText("¥" + ToolUtils.formatMoneyString(datas.get(position).DishTotalMoney));
        if (recyclerViewItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, so the callback receives the index
                    // this holder was last bound to.
                    recyclerViewItemClick.onItemClick(1, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return (datas == null || datas.size() == 0) ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textName;
        private TextView textNum;
        private TextView textPrice;


        public MyViewHolder(View view) {
            super(view);

            textName = (TextView) view.findViewById(R.id.textName);
            textNum = (TextView) view.findViewById(R.id.textNum);
            textPrice = (TextView) view.findViewById(R.id.textPrice);


            // The font is loaded from assets for each new holder and applied only to the dish
            // name.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/ReductoSSK.ttf");
            textName.getPaint().setTypeface(typeFace);
        }
    }
}
