package com.callerex.yidianhd.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.callerex.yidianhd.R;

/**
 * 1px 灰色分隔线。orientation 为线的方向：HORIZONTAL 即竖直列表各项之间的横线。
 */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, int orientation) {
        super(context, orientation == LinearLayoutManager.HORIZONTAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, R.color.hui, 1);
    }
}
