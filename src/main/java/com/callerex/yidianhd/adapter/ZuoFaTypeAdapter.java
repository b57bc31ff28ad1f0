/*
 * Binds each ZuoFaTypeModel to a row showing its type name above a four-column grid of its ZuoFa
 * entries, and each grid is driven by its own ZuoFaAdapter. When an entry in a grid is clicked,
 * the row's list is replaced with that child adapter's getDatas() result and stored back into
 * mData at the row's position. getDatas() here flattens every row's list, so it reflects those
 * click updates. Each click also stamps MainApplication.lastOperationTime.
 */
package com.callerex.yidianhd.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.R;
import com.callerex.yidianhd.modelBean.ZuoFa;
import com.callerex.yidianhd.modelBean.ZuoFaTypeModel;
import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.DividerItemDecoration;
import com.callerex.yidianhd.util.RecyclerViewItemClick;

import java.util.ArrayList;
import java.util.List;

public class ZuoFaTypeAdapter extends BaseQuickAdapter<ZuoFaTypeModel, BaseViewHolder> {
    private List<ZuoFa> zuoFaList = new ArrayList<>();
    public ZuoFaTypeAdapter(List data) {
        super(R.layout.rv_zuofa_type, data);
    }

    public List<ZuoFa> getDatas() {
        // The same list instance is returned on every call and refilled here, so a caller holding
        // an earlier result sees its contents change on the next call.
        zuoFaList.clear();
        for (ZuoFaTypeModel zuoFaType : mData) {
            if (!Common.isNull(zuoFaType.getList()))
                zuoFaList.addAll(zuoFaType.getList());
        }
        return zuoFaList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZuoFaTypeModel item) {
        final int index = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, item.getTypeName());

        RecyclerView rv = helper.getView(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Added only on the first bind of this view, so a recycled row keeps a single decoration.
        if (rv.getTag(R.id.rv) == null) {
            rv.addItemDecoration(new DividerItemDecoration(mContext, 1, R.color.white,8));
            rv.setTag(R.id.rv, Boolean.TRUE);
        }
        // Rows whose UID Common.isNull reports as null always pass false, while other rows take
        // the shared Common.isSingleSelectForZuoFa flag.
        ZuoFaAdapter zuoFaAdapter = new ZuoFaAdapter(item.getList(), Common.isNull(item.getUID()) ? false : Common.isSingleSelectForZuoFa);
        rv.setAdapter(zuoFaAdapter);
        zuoFaAdapter.setRecyclerViewItemClick(new RecyclerViewItemClick() {
            @Override
            public void onItemClick(int parentPosition, int position) {
                //记录最后操作时间
                MainApplication.lastOperationTime = System.currentTimeMillis();
            }

            @Override
            public void onItemClick(int position) {
                item.setList(zuoFaAdapter.getDatas());
                mData.set(index, item);
                //记录最后操作时间
                MainApplication.lastOperationTime = System.currentTimeMillis();
            }
        });

        zuoFaAdapter.getDatas();
    }
}
