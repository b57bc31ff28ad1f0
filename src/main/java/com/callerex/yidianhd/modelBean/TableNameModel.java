package com.callerex.yidianhd.modelBean;

/**
 * sqlite_master 中的表名
 */
public class TableNameModel {
    private String name;

    public String getName() {
        return name;
    }
}
