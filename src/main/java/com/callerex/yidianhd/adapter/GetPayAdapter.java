package com.callerex.yidianhd.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.GetPayModel;

import java.util.List;

/**
 * Shows one payment record with its status text and the two action buttons btn_bu and btn_select.
 */
public class GetPayAdapter extends BaseQuickAdapter<GetPayModel, BaseViewHolder>{

    private int position=0;

    public GetPayAdapter(List<GetPayModel> data) {
        super(R.layout.rv_get_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPayModel item) {
        String status="";//状态
        // Any status other than 0, 1, 6 or 8 leaves the status text empty.
        int type= item.getStatus();//0-未知1-已付款6-已退款8-部分退款
        switch (type){
            case 0:
                status="未知";
                break;
            case 1:
                status="支付成功";
                break;
            case 6:
                status="已退款";
                break;
            case 8:
                status="部分退款";
                break;
        }
        // setGone(id, true) shows the view: status 0 shows btn_select (query first) and status 1
        // shows btn_bu (make up); all other statuses hide both. Every branch sets both buttons,
        // so a recycled row does not keep the state of the previous record.
        if(item.getStatus()==0){
            helper.setGone(R.id.btn_select,true);
            helper.setGone(R.id.btn_bu,false);
        }else if (item.getStatus()==1){
            helper.setGone(R.id.btn_bu,true);
            helper.setGone(R.id.btn_select,false);
        }else{
            helper.setGone(R.id.btn_bu,false);
            helper.setGone(R.id.btn_select,false);
        }

        // Exceptions are caught so a bad record does not crash the list; getAddTime returning
        // null, for example, skips the remaining setters and the click registration.
        try {
            // Pay type 1 is shown as the first label; every other value falls into the second.
            helper.setText(R.id.tv_payway, "平台：" + (item.getPayType() == 1 ? "微支付" : "支付宝"))
                    .setText(R.id.tv_money, "金额：" + item.getShiShouMoney())
                    .setText(R.id.tv_status, "状态：" + status)
                    .setText(R.id.tv_time, "时间：" + item.getAddTime().replace("T", " "))
                    .addOnClickListener(R.id.btn_bu)
                    .addOnClickListener(R.id.btn_select);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
