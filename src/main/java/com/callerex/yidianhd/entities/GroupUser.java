/*
 * Shift staff row with empty-string IDs, IsManager false and YouMian zero by default.
 */
package com.callerex.yidianhd.entities;

public class GroupUser {
    //班次配置人员信息表
    public String UID = "";
    public String UserID = "";
    public String TrueName = "";
    public boolean IsManager = false;
    public double YouMian = 0;
}
