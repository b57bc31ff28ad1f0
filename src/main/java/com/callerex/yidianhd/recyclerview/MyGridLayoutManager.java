/*
 * A grid layout manager that reports no support for predictive item animations, so RecyclerView
 * runs no predictive pre-layout pass.
 */
package com.callerex.yidianhd.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    //关闭item的预测动画
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
