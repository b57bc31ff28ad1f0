/*
 * Callback reporting a click on a list item by its position.
 */
package com.callerex.yidianhd.interfaces;

public interface Rlv_Item_Listeners {
    void rlv_ItemClick(int position);
}
