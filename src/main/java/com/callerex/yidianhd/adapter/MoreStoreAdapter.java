/*
 * Lists stores by the name Common.getStoreName finds for each store ID, and shows the right-hand
 * icon when isUp() is true. In mode 1 the change_ip view is hidden; in any other mode it is
 * registered for the adapter's child-click callback.
 */
package com.callerex.yidianhd.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.UserInfo;
import com.callerex.yidianhd.util.Common;

import java.util.List;

public class MoreStoreAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    int mode=0;
    public MoreStoreAdapter(List<UserInfo> data,int mode) {
        super(R.layout.rv_item_more_store, data);
        this.mode=mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.setText(R.id.tv_name, Common.getStoreName(item.getStoreID()));
        helper.setVisible(R.id.iv_right,item.isUp());
        if(mode==1){
            helper.setVisible(R.id.change_ip,false);
        }else{
            helper.addOnClickListener(R.id.change_ip);
        }
    }
}
