/*
 * Lists side dishes, one Dish per row, with name, price and count, formatting both numbers through
 * ToolUtils.formatMoneyString.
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

public class ZKPAdapter extends BaseQuickAdapter<Dish, BaseViewHolder> {

    List<Dish> peicaiList = new ArrayList<>();

    public ZKPAdapter(List data) {
        super(R.layout.rv_zkp, data);
    }

    private int position = 0;


    @Override
    protected void convert(BaseViewHolder helper, Dish item) {

        Logger.w("配菜——" + item.toString());

        // A count that Common.isNull rejects shows as 0. Any other count is parsed to a double
        // before formatting, so it must be numeric; for example, "2" shows " x " followed by the
        // formatted 2.
        String num = Common.isNull(item.getDishNumber()) ? "0" : ToolUtils.formatMoneyString(Double.parseDouble(item.getDishNumber()));
        helper.setText(R.id.tv_name, item.getDishName())
                .setText(R.id.tv_price, "¥ " + ToolUtils.formatMoneyString(item.getSalePrice()))
                .setText(R.id.tv_num, " x " + num);


    }
}
