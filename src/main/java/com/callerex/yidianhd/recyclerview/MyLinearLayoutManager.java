package com.callerex.yidianhd.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    //关闭item的预测动画
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
