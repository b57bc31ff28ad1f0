package com.callerex.yidianhd.util;

/**
 * 列表项点击回调，使用处只重写用到的那个
 */
public class RecyclerViewItemClick {

    /**
     * @param type     由哪个列表发出，各适配器自定
     * @param position 位置
     */
    public void onItemClick(int type, int position) {
    }

    public void onItemClick(int position) {
    }
}
