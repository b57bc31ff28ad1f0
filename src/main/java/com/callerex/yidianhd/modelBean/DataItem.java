/*
 * Holds a name and money string set by the constructor. Both fields stay public and can be
 * reassigned.
 */
package com.callerex.yidianhd.modelBean;

public class DataItem {
    public DataItem(String name, String money) {
        this.name = name;
        this.money = money;
    }
    public String name;
    public String money;
}
