package com.callerex.yidianhd.base;

import android.content.Context;

/**
 * ClassName: BaseView
 * func: View基类
 */
public interface BaseView {

    /**
     * Context of the view, for presenter use.
     */
    Context getContext();

}
