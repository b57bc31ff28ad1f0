package com.callerex.yidianhd.util;

import com.callerex.yidianhd.callback.OnNoDoubleClickListener;

/**
 * 防止快速重复点击，同 callback.OnNoDoubleClickListener
 */
public abstract class NoDoubleClickListener extends OnNoDoubleClickListener {
}
