/*
 * Binds saved order records to rv_budan rows, showing each field after a label and registering the
 * search and delete buttons as child clicks for the host's child-click listener.
 */
package com.callerex.yidianhd.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.AccidentSaveModel;

import java.util.List;

public class BuDanAdapter extends BaseQuickAdapter<AccidentSaveModel, BaseViewHolder> {

  private int position = 0;
  public BuDanAdapter(List data) {
    super(R.layout.rv_budan,data);
  }

  @Override protected void convert(BaseViewHolder helper, AccidentSaveModel item) {
    helper.setText(R.id.tv_zt, "台卡号："+item.getZtName()).setText(R.id.tv_code, "订单号："+item.getOrderCode()).setText(R.id.tv_money, "总金额：" + item.getMoney())
        .setText(R.id.tv_payway, "支付方式：" + item.getPayType())
        .setText(R.id.tv_time, "订单时间：" + item.getOrderTime())
        .addOnClickListener(R.id.btn_search).addOnClickListener(R.id.btn_delete);
    String payWay = item.getPayType();
    // For either of the two member-card pay types, the search button is relabelled as a
    // supplementary-order action and the pay type shows a generic member-card label. Every other
    // pay type keeps the query label and its own text.
    if ("联拓富会员卡".equals(payWay)||"微信会员卡".equals(payWay)){
      helper.setText(R.id.btn_search, "补单").setText(R.id.tv_payway, "支付方式：" + "会员卡");
    }else{
      helper.setText(R.id.btn_search, "查询").setText(R.id.tv_payway, "支付方式：" + item.getPayType());
    }
  }
}
