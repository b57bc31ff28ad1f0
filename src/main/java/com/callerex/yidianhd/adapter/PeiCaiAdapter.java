/*
 * Shows side dishes with their name, price and quantity, and registers iv_add and iv_reduce for
 * child-click callbacks so the host can change quantities. getDatas() then picks the dishes that
 * have a quantity set.
 */
package com.callerex.yidianhd.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.Dish;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class PeiCaiAdapter extends BaseQuickAdapter<Dish, BaseViewHolder> {
    private int position=0;
    List<Dish> peicaiList=new ArrayList<>();

    public PeiCaiAdapter(List<Dish> data) {
        super(R.layout.rv_peicai, data);
    }

    /**
     * Rebuilds the peicaiList field on each call, so every call returns the same list object and
     * clears what it held before; for example quantities "2.0", null and "0.0" give only the first
     * dish.
     */
    public List<Dish> getDatas() {
        peicaiList.clear();
        for (Dish dish : mData) {
            if(!Common.isNull(dish.getDishNumber())&&!dish.getDishNumber().equals("0.0")){
                Logger.w("配菜选择——"+dish.getDishName()+dish.getDishNumber());
                peicaiList.add(dish);
            }
        }
        return peicaiList;
    }
    @Override
    protected void convert(BaseViewHolder helper, Dish item) {
        Logger.w("配菜——"+item.toString());
        String s;
        // A missing quantity is shown as 0 so that Double.parseDouble always gets a number.
        if(Common.isNull(item.getDishNumber())){
            s="0";
        }else {
            s= item.getDishNumber();
        }
        helper.setText(R.id.tv_name,item.getDishName())
                .setText(R.id.tv_price, "¥ " + ToolUtils.formatMoneyString(item.getSalePrice()))
                .setText(R.id.tv_num, ToolUtils.formatMoneyString(Double.parseDouble(s)))
                .addOnClickListener(R.id.iv_add)
                .addOnClickListener(R.id.iv_reduce);
    }
}
