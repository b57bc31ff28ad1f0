/*
 * Settlement line for one order and one payment subject, with received, change and net amounts.
 * New instances get a fresh UID and take StoreID and user IDs from ToolUtils and Common at
 * construction. AddTime and UpdateTime are set to the creation time. compareTo orders lines by add
 * time, then by subject name.
 */
package com.callerex.yidianhd.entities;

import com.callerex.yidianhd.util.Common;
import com.callerex.yidianhd.util.ToolUtils;

import java.util.Date;

public class OrderJieSuan implements Comparable<OrderJieSuan> {
    public String UID = ToolUtils.getGuid();
    /**
     * /是
     */
    public int StoreID = Common.getStoreID();

    /**
     * OrderID and OrderCode tie this line to its order; both start empty and are not checked here.
     */
    public String OrderID = "";

    public String OrderCode = "";

    public String CWKMID = "";
    /**
     * /是
     */
    public String CWKMName = "";
    /**
     * /是
     */
    public double ShouDaoMoney = 0;
    /**
     * /否
     */
    public double ZhaoLingMoney = 0;
    /**
     * /否
     */
    public double ShiShouMoney = 0;
    /**
     * //否 1:折扣 2:挂帐
     */
    public int JieSuanType = 0;
    /**
     * /否 挂账单位
     */
    public String JieSuanDesc = "";

    public int JieSuanOrder = 0;

    /**
     * Lines start valid; the flag has to be set false explicitly.
     */
    public boolean IsValid = true;

    public String Memo1 = "";

    public String Memo2 = "";
    /**
     * 如果为2,这表示蓝色，后台要加上这个附加
     */
    public String Memo3 = "";

    public String AddUser = Common.getUserID();
    /**
     * /是
     */
    public Date AddTime = new Date();
    /**
     * /否
     */
    public String UpdateUser = Common.getUserID();
    /**
     * /否
     */
    public Date UpdateTime = new Date();

    @Override
    public int compareTo(OrderJieSuan another) {
        // The key is AddTime to the second plus CWKMName, and the fixed-width year-to-second
        // pattern makes text order follow time. Lines added in the same second fall back to
        // CWKMName order, so two lines with equal time and name compare as 0.
        String thisCompare = ToolUtils.dateFormat(this.AddTime, "yyyy-MM-dd HH:mm:ss") + this.CWKMName;
        String otherCompare = ToolUtils.dateFormat(another.AddTime, "yyyy-MM-dd HH:mm:ss") + another.CWKMName;
        return thisCompare.compareTo(otherCompare);
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; a new field must be added here to show up in
        // logs.
        return "OrderJieSuan{" +
                "UID='" + UID + '\'' +
                ", StoreID=" + StoreID +
                ", OrderID='" + OrderID + '\'' +
                ", OrderCode='" + OrderCode + '\'' +
                ", CWKMID='" + CWKMID + '\'' +
                ", CWKMName='" + CWKMName + '\'' +
                ", ShouDaoMoney=" + ShouDaoMoney +
                ", ZhaoLingMoney=" + ZhaoLingMoney +
                ", ShiShouMoney=" + ShiShouMoney +
                ", JieSuanType=" + JieSuanType +
                ", JieSuanDesc='" + JieSuanDesc + '\'' +
                ", JieSuanOrder=" + JieSuanOrder +
                ", IsValid=" + IsValid +
                ", Memo1='" + Memo1 + '\'' +
                ", Memo2='" + Memo2 + '\'' +
                ", Memo3='" + Memo3 + '\'' +
                ", AddUser='" + AddUser + '\'' +
                ", AddTime=" + AddTime +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", UpdateTime=" + UpdateTime +
                '}';
    }
}
